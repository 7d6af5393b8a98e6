/*
 * Reports one electronic-eye record to a server address supplied by the caller and passes the
 * result to an IRequestDada. insertEye builds an absolute query URL from serviceUrl and passes it
 * to CheckMds with a callback. The callback parses the JSON reply. On success it gives onSuccess a
 * null result. On a false flag it turns errorCode into a message through TranslateErrorCode, and
 * falls back to a generic retry text when that message is empty.
 */
package com.example.ZhongxingLib.net.apiedog;

import android.content.Context;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.TranslateErrorCode;

import org.json.JSONObject;

/**
 * 作用：用户实时上报电子眼接口
 */
public class InsertEye {

    /**
     * @param context
     * @param serviceUrl 服务器地址
     * @param uuid       用户uuid
     * @param data       电子眼信息字符串
     * @param requestDada
     */
    public static void insertEye(final Context context, final String serviceUrl, final String uuid, final String data, final IRequestDada requestDada) {

        String url = String.format("%s/GetDateServices.asmx/GetDate?method=InsertEye&uuid=%s&data=%s",
                serviceUrl, uuid, data);

        CheckMds check = new CheckMds(context);
        check.checkMds(url, false, false, false, new ICheckMds.NullCheckMds() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject obj = new JSONObject(data);
                    boolean success = obj.getBoolean("success");
                    if (success) {
                        requestDada.onSuccess(null);
                    } else {
                        String errorCode = obj.getString("errorCode");
                        String errorStr = TranslateErrorCode.translateErrorCode(context, errorCode);
                        // An empty translation falls back to the str_get_fail pattern filled with
                        // str_please_try_again.
                        if (TextUtils.isEmpty(errorStr)) {
                            errorStr = String.format(
                                    context.getString(R.string.str_get_fail),
                                    context.getString(R.string.str_please_try_again));
                        }
                        onFailure(NetworkReasonEnums.RETURNFALSE, errorStr);
                    }
                } catch (Exception e) {
                    onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(NetworkReasonEnums reason, String info) {
                requestDada.onFailure(reason, info);
            }
        });
    }
}
