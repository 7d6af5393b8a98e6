/*
 * Retrieves the app home-page carousel list and delivers it as a list of image URL strings. The
 * URL carries the request time, the language and the user name of the last saved login. CheckMds
 * performs the request, and its success reply is parsed on a new thread. Each element of the data
 * array contributes its ImgUrl in array order, and a false success flag or any malformed element
 * fails the whole call.
 */
package com.example.ZhongxingLib.net.oldapi;

import android.content.Context;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.User;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.LoginUtils;
import com.example.ZhongxingLib.utils.TranslateErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取app轮播列表
 */

public class GetAppHomeTopListNeedMDS {

    public static void getAppHomeTopList(final Context context, String language, final IRequestDada requestDada) {
        // Depends on a login previously stored by LoginUtils.saveLogin, because its user name is
        // sent as serverTag.
        User lastLogin = LoginUtils.getLastLogin(context);
        String url = "GetDateServices.asmx/GetDate?method=GetAppHomeTopList&timetick=" + System.currentTimeMillis() + "&language=" + language + "&serverTag=" + lastLogin.getUserName();

        CheckMds mds = new CheckMds(context);
        mds.checkMds(url, true, true, false, new ICheckMds.NullCheckMds() {
            @Override
            public void onSuccess(final String json) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonData = new JSONObject(json);
                            boolean success = jsonData.getBoolean("success");
                            if (success) {
                                JSONArray data = jsonData.getJSONArray("data");
                                // Example: data [{"ImgUrl":"a"},{"ImgUrl":"b"}] yields the list
                                // ["a", "b"], and an empty array yields an empty list.
                                int leng = data.length();
                                List<String> list = new ArrayList<>();
                                for (int i = 0; i < leng; i++) {
                                    // An element that is not a JSON object makes the cast throw,
                                    // and a missing ImgUrl makes getString throw. Either is caught
                                    // below and reported as DATA_ERROR, and items already
                                    // collected are discarded.
                                    JSONObject jsonObject1 = (JSONObject) data.opt(i);
                                    String imgUrl=jsonObject1.getString("ImgUrl");
                                    list.add(imgUrl);
                                }
                                requestDada.onSuccess(list);
                            } else {
                                String errorCode = jsonData.getString("errorCode");
                                String errorInfo = TranslateErrorCode.translateErrorCode(context, errorCode);
                                if (TextUtils.isEmpty(errorInfo)) {
                                    errorInfo = String.format(context.getString(R.string.str_get_fail), context.getString(R.string.str_please_try_again));
                                }
                                onFailure(NetworkReasonEnums.RETURNFALSE, errorInfo);
                            }
                        } catch (Exception e) {
                            onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void onFailure(NetworkReasonEnums reasonEnums, String message) {
                requestDada.onFailure(reasonEnums, message);
            }
        });
    }
}
