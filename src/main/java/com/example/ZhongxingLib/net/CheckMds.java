/*
 * Builds the full URL for a GetDate-style request, sends it through the inherited getHttp, and
 * decides how the reply reaches the NullCheckMds callback. A relative path gets the last login's
 * service URL, every URL gets a timestamp parameter, and required requests also carry the login's
 * mds value. When mds is required and the reply says success false with errorCode "403",
 * Login.reLogin runs and, if it succeeds, the same request is sent again. Transport failures
 * become LOCREASON and unparsable replies become DATA_ERROR.
 */
package com.example.ZhongxingLib.net;

import android.content.Context;
import android.util.Log;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.User;
import com.example.ZhongxingLib.net.apicommon.Login;
import com.example.ZhongxingLib.utils.LoginUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

 public class CheckMds extends BaseHttp {
    public static final String errorCode = "errorCode";
    private Context context;
    /**
     * Rebuilt from scratch on every call and read only while building and logging, so it holds the
     * URL of the most recent request.
     */
    String url1 = "";

    public CheckMds(Context context) {
        this.context = context;
    }

    /**
     * isOriginalData skips all parsing, isNeedMds adds mds and turns on the 403 check, and
     * isExpireMds is only forwarded to getHttp.
     */
    public synchronized void checkMds(final String url, final boolean isNeedMds, final boolean isExpireMds, final boolean isOriginalData, final ICheckMds.NullCheckMds checkMds) {
        String addr = "";
        User user = LoginUtils.getLastLogin(context);
        // A URL that already contains "://" is used as given. With no saved login, addr stays
        // empty and a relative path is sent unchanged.
        if (user != null && !url.contains("://")) {
            addr = user.getServiceUrl();
        }
        url1 = "";
        url1 = addr + url;
        //防止数据缓存
        if (!url1.contains("?")) {
            url1 += "?timeunuseful=" + System.currentTimeMillis();
        } else {
            url1 += "&timeunuseful=" + System.currentTimeMillis();
        }
        if (isNeedMds) {
            // With no saved login, no mds is added, even for a request that needs it.
            if (user != null) url1 += "&mds=" + user.getMds();
        }
        // 查询参数可能含有密码和凭据，只记录路径
        Log.e("======**********======", url1.substring(0, url1.indexOf('?')));
        getHttp(context, url1, isExpireMds, new IHttpRequestCallback() {
            @Override
            public void onFailure(Exception arg0, String arg1) {
                // The exception and its message are dropped, so every transport failure reaches
                // the caller as LOCREASON with one generic string.
                checkMds.onFailure(NetworkReasonEnums.LOCREASON, context.getString(R.string.str_network));
            }

            @Override
            public void onSuccess(final String result) {
                if (isOriginalData) {
                    checkMds.onSuccess(result);
                } else {
                    if (isNeedMds) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // getBoolean throws JSONException when "success" is missing or is not
                            // a boolean, which leads to the DATA_ERROR branch.
                            boolean isSuccess = jsonObject.getBoolean("success");
                            if (!isSuccess) {    //验证失败
                                // Only "403" starts a relogin. Any other code is passed on as a
                                // normal reply so the calling api class can map it. A missing
                                // errorCode throws and ends as DATA_ERROR.
                                if (jsonObject.getString(errorCode).equals("403")) {
                                    Login.reLogin(context, new IRequestDada() {
                                        @Override
                                        public void onSuccess(List result) {
                                            // The retry rebuilds from the original url, not url1,
                                            // so it gets a fresh timestamp and the renewed mds. It
                                            // sets isExpireMds to true.
                                            checkMds(url, isNeedMds, true, false, checkMds);
                                        }

                                        @Override
                                        public void onFailure(NetworkReasonEnums networkReasonEnums, String reason) {
                                            switch (networkReasonEnums) {
                                                case PWDERR:
                                                    break;
                                            }
                                            // Every relogin failure, PWDERR included, reaches the
                                            // caller unchanged.
                                            checkMds.onFailure(networkReasonEnums, reason);
                                        }
                                    });
                                } else {
                                    checkMds.onSuccess(result);
                                }
                            } else { //登陆凭据有效并且没有过期
                                checkMds.onSuccess(result);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            checkMds.onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));
                        }
                    } else {   //不用验证
                        checkMds.onSuccess(result);
                    }
                }
            }
        });
    }
}
