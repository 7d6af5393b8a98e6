/*
 * Sends a password reset to the server at baseUrl, using the phone number and new password held in
 * a RegistersCloud plus a verification code, and reports the outcome through IRequestDada. Unlike
 * the status lookup, the response is parsed directly inside the CheckMds success callback, with no
 * extra thread.
 */
package com.example.ZhongxingLib.net.cloudcarnanny;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.cloudcarnanny.RegistersCloud;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.TranslateErrorCode;

import org.json.JSONObject;

public class ResetPassWordWMS {


    public static void resetPassWordWMS(final Context context, final String baseUrl, final RegistersCloud registersCloud, final String messageCode, final IRequestDada requestDada) {
        // Each query value is URI-encoded, while baseUrl is inserted as-is ahead of the fixed
        // service path.
        String url = String.format("%s/GetDateServices.asmx/GetDate?method=ResetPassWordWMS&messageCode=%s&telNumber=%s&password=%s", baseUrl, Uri.encode(messageCode), Uri.encode(registersCloud.getPhone()), Uri.encode(registersCloud.getPwd()));
        CheckMds checkMds = new CheckMds(context);
        checkMds.checkMds(url, false, false, false, new ICheckMds.NullCheckMds() {
            @Override
            public void onSuccess(final String result) {
                //接口数据解析
                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    boolean success = jsonResponse.getBoolean("success");
                    if (success) {
                        // Success carries no payload, so callers receive null instead of a list.
                        requestDada.onSuccess(null);

                    } else {
                        //错误码
                        String errorCode = jsonResponse.getString("errorCode");
                        // An untranslated errorCode gives an empty message, which falls back to
                        // the generic failure text with a retry hint.
                        String errorMessage = TranslateErrorCode.translateErrorCode(context, errorCode);
                        if (TextUtils.isEmpty(errorMessage)) {
                            errorMessage = String.format(context.getString(R.string.str_get_fail),
                                    context.getString(R.string.str_please_try_again));
                        }
                        onFailure(NetworkReasonEnums.RETURNFALSE, errorMessage);
                    }
                } catch (Exception e) {
                    String errorMessage = context.getString(R.string.str_data_format_error);
                    // Unparseable text or a missing success or errorCode field ends here as
                    // DATA_ERROR, routed through the same forwarder as transport failures.
                    onFailure(NetworkReasonEnums.DATA_ERROR, errorMessage);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(NetworkReasonEnums networkReasonEnums, String response) {
                requestDada.onFailure(networkReasonEnums, response);
            }
        });
    }
}
