/*
 * Sends a request that sets a device's insurance time and reports only whether it worked to an
 * IRequestDada callback. The reply is parsed directly inside CheckMds's success callback with no
 * extra thread, and the third checkMds argument is fixed at false.
 */
package com.example.ZhongxingLib.net.apifreepath;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.TranslateErrorCode;

import org.json.JSONObject;

/**
 *
 * 设置保险时间
 */
public class ModifyInsuranceTime {
    public static void modifyInsuranceTime(final Context context,String macid, String insuranceTime, final IRequestDada requestDada) {
        // Both values are percent-encoded, so an & or a space in the time stays inside its own
        // parameter.
        String content = String.format("/GetDateServices.asmx/GetDate?method=ModifyInsuranceTime&macid=%s&insuranceTime=%s", Uri.encode(macid), Uri.encode(insuranceTime));

        CheckMds checkMds = new CheckMds(context);
        checkMds.checkMds(content, true, false, false, new ICheckMds.NullCheckMds() {

            @Override
            public void onSuccess(final String result) {
                // Callbacks run on whichever thread CheckMds uses to deliver result.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {

                        // Success carries no data; the callback receives null, so callers must not
                        // read its argument.
                        requestDada.onSuccess(null);

                    } else {
                        String errorCode = jsonObject.getString("errorCode");
                        String message = TranslateErrorCode.translateErrorCode(context, errorCode);
                        if (TextUtils.isEmpty(message)) {
                            // Used when the error code has no translation: the try-again text is
                            // inserted into the get-fail format string.
                            message = String.format(context.getString(R.string.str_get_fail), context.getString(R.string.str_please_try_again));
                        }
                        onFailure(NetworkReasonEnums.RETURNFALSE, message);
                    }
                } catch (Exception e) {
                    // Reached on text that is not JSON, a missing success key, or a false reply
                    // without errorCode.
                    onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(NetworkReasonEnums networkReasonEnums, String reason) {
                requestDada.onFailure(networkReasonEnums, reason);
            }
        });
    }
}
