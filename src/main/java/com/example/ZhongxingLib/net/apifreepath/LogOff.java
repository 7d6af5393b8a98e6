/*
 * Sends a request whose method name the caller chooses and reports only whether it succeeded, with
 * no data. Unlike the two list requests, it always passes true where they pass refreshMds. It also
 * parses the result inside the callback itself, without starting a new thread.
 */
package com.example.ZhongxingLib.net.apifreepath;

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
 * 描述：注销用户
 */
public class LogOff {

    /**
     * The method argument becomes the query's method value; for example, method X gives
     * /GetDateServices.asmx/GetDate?method=X.
     */
    public static void logOff(final Context context, String method,
                                   final IRequestDada requestDada) {
        // 请求附加参数
        String apiParams = String.format("/GetDateServices.asmx/GetDate?method=%s",
                method);
        CheckMds checkMds = new CheckMds(context);
        checkMds.checkMds(apiParams, true,true, false, new ICheckMds.NullCheckMds() {
            @Override
            public void onSuccess(final String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    boolean success = obj.getBoolean("success");
                    if (success) {
                        // Success carries no payload, so requestDada.onSuccess receives null.
                        requestDada.onSuccess(null);

                    } else {
                        // A missing errorCode throws and is reported as DATA_ERROR by the catch.
                        String errorCode = obj.getString("errorCode");
                        String transform = TranslateErrorCode.translateErrorCode(context, errorCode);
                        if (TextUtils.isEmpty(transform)) {
                            transform = String.format(context.getString(R.string.str_get_fail), context.getString(R.string.str_please_try_again));
                        }
                        onFailure(NetworkReasonEnums.RETURNFALSE, transform);
                    }
                } catch (Exception e) {
                    // Exceptions from parsing or from requestDada.onSuccess end here.
                    onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(NetworkReasonEnums reasonEnums, String reason) {
                requestDada.onFailure(reasonEnums, reason);
            }
        });
    }

}
