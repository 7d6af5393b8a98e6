/*
 * Sends a request that sets an authorized account with a name, password and validity window, but
 * only when a previous login is stored. The reply is parsed on a background thread; success is
 * reported with null, failure as a localized message, both through IRequestDada.
 */
package com.example.ZhongxingLib.net.apifreepath;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.User;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.LoginUtils;
import com.example.ZhongxingLib.utils.TranslateErrorCode;

import org.json.JSONObject;

public class SetAuthAccount {

    /**
     * Overwritten on each call with the last stored login and only checked for null here.
     */
    static User user;

    /**
     * beginTime and expirationTime are sent as the given text; no format is checked in this
     * method.
     */
    public static void setSetAuthAccount(final Context context, boolean isExpireMds, String userName, String passWord, String beginTime,String expirationTime,
                              final IRequestDada requestDada) {

        user = LoginUtils.getLastLogin(context);
        // With no stored login nothing is sent and neither requestDada callback is called.
        if (user != null) {
            // All four values are percent-encoded, so a password holding & or = still arrives as
            // one parameter.
            String content = String.format("/GetDateServices.asmx/GetDate?method=SetAuthAccount&userName=%s&passWord=%s&beginTime=%s&expirationTime=%s",
                    Uri.encode(userName), Uri.encode(passWord), Uri.encode(beginTime), Uri.encode(expirationTime));
            CheckMds checkMds = new CheckMds(context);
            checkMds.checkMds(content, true, isExpireMds, false, new ICheckMds.NullCheckMds() {

                @Override
                public void onSuccess(final String result) {
                    // Both requestDada callbacks therefore run on this worker thread.
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                boolean success = jsonObject.getBoolean("success");
                                if (success) {
                                    // throws if the response carries no data array
                                    jsonObject.getJSONArray("data");
                                    // The data array is only checked for presence; its contents
                                    // are not passed on.
                                    requestDada.onSuccess(null);
                                } else {
                                    String errorCode = jsonObject.getString("errorCode");
                                    String message = TranslateErrorCode.translateErrorCode(context, errorCode);
                                    if (TextUtils.isEmpty(message)) {
                                        // Fallback text when the error code has no translation:
                                        // the try-again text fills the get-fail format string.
                                        message = String.format(context.getString(R.string.str_get_fail), context.getString(R.string.str_please_try_again));
                                    }
                                    onFailure(NetworkReasonEnums.RETURNFALSE, message);
                                }

                            } catch (Exception e) {
                                // Reached on text that is not JSON, a missing success key, a
                                // missing data array, or a false reply without errorCode.
                                onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }

                @Override
                public void onFailure(NetworkReasonEnums networkReasonEnums, String reason) {
                    requestDada.onFailure(networkReasonEnums, reason);
                }
            });
        }
    }

}
