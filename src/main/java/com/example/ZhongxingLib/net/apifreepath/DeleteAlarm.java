/*
 * Sends a delete request for one alarm, chosen by id, and reports the result to the caller's
 * IRequestDada. The path is built from the id and handed to CheckMds.checkMds, whose anonymous
 * NullCheckMds reads the JSON reply. A true "success" calls onSuccess with null, a false one turns
 * "errorCode" into a message, and unparseable text becomes DATA_ERROR; each failure goes through
 * the local onFailure to requestDada.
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

public class DeleteAlarm {
    public static void deleteAlarm(final Context context, final String id,
                                   final IRequestDada requestDada) {
        final String regex = "/GetDateServices.asmx/GetDate?method=DeleteAlarm&id=%s";

        // String.format inserts the id's string form as given, so id "42" yields
        // "...method=DeleteAlarm&id=42" and a null id becomes the text "null".
        final String requestUrl = String.format(regex, id);


        CheckMds checkMds = new CheckMds(context);
        checkMds.checkMds(requestUrl, true, false, false, new ICheckMds.NullCheckMds() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean isSuccess = jsonObject.getBoolean("success");
                    String errorMsg = "";
                    if (isSuccess) {
                       // A delete returns no payload, so null is the only value passed on success.
                       requestDada.onSuccess(null);
                    } else {
                        String errorCode = jsonObject.getString("errorCode");
                        errorMsg = TranslateErrorCode.translateErrorCode(context, errorCode);
                        // If the code has no translation, a generic "failed, please try again"
                        // text is built instead, so the caller never gets an empty message.
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = String.format(context.getString(R.string.str_get_fail), context.getString(R.string.str_please_try_again));
                        }
                        onFailure(NetworkReasonEnums.RETURNFALSE, errorMsg);
                    }
                } catch (Exception e) {
                    // This also catches a missing "success" or "errorCode" key, and any exception
                    // thrown by requestDada.onSuccess inside the try, all reported as DATA_ERROR.
                    onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(NetworkReasonEnums errorEnums, String msg) {
                requestDada.onFailure(errorEnums, msg);
            }
        });
    }

}
