/*
 * Sends a request that sets a phone number on a device and returns the device information the
 * server sends back. A stored login is required first. The reply is parsed on a background thread,
 * its data array is mapped by Gson into StatuAndDeviceInfo objects, and that list or a localized
 * failure goes to IRequestDada.
 */
package com.example.ZhongxingLib.net.apifreepath;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.User;
import com.example.ZhongxingLib.entity.freepath.StatuAndDeviceInfo;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.LoginUtils;
import com.example.ZhongxingLib.utils.TranslateErrorCode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetPhone {

    /**
     * Overwritten on each call with the last stored login and only checked for null here.
     */
    static User user;

    public static void setSetPhone(final Context context, boolean isExpireMds, String macid, String phone,
                              final IRequestDada requestDada) {

        user = LoginUtils.getLastLogin(context);
        // With no stored login nothing is sent and neither requestDada callback is called.
        if (user != null) {
            // Both values are percent-encoded, so a phone such as "+1 555" is sent as "%2B1%20555"
            // and keeps its plus sign.
            String content = String.format("/GetDateServices.asmx/GetDate?method=SetPhone&macid=%s&phone=%s", Uri.encode(macid), Uri.encode(phone));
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
                                    // A success reply without a data array throws here and is
                                    // reported as DATA_ERROR.
                                    JSONArray data = jsonObject.getJSONArray("data");
                                    // The array is turned back into text so Gson can map it; an
                                    // empty array gives an empty list.
                                    List<StatuAndDeviceInfo> statuAndDeviceInfos = transformBeanList(data.toString());
                                    requestDada.onSuccess(statuAndDeviceInfos);
                                } else {
                                    String errorCode = jsonObject.getString("errorCode");
                                    String message = TranslateErrorCode.translateErrorCode(context, errorCode);
                                    if (TextUtils.isEmpty(message)) {
                                        // Fallback text when the error code has no translation:
                                        // the try-again text fills the get-fail format string.
                                        message = String.format(context.getString(R.string.str_get_fail), context.getString(R.string.str_please_try_again));
                                    }
                                    // This calls the anonymous class's own onFailure, which
                                    // forwards to requestDada.
                                    onFailure(NetworkReasonEnums.RETURNFALSE, message);
                                }

                            } catch (Exception e) {
                                // Reached on bad JSON, a missing success key or data array, a Gson
                                // mapping error, or a false reply without errorCode.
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

    /**
     * Maps a JSON array string to StatuAndDeviceInfo objects; the anonymous TypeToken subclass
     * keeps the generic element type, which Gson needs to build typed objects rather than maps.
     */
    private static List<StatuAndDeviceInfo> transformBeanList(String userListJsonResponse) throws Exception {
        List<StatuAndDeviceInfo> statuAndDeviceInfos;
        try {
            Gson gson = new Gson();
            Type listOfUserEntityType =
                    new TypeToken<Collection<StatuAndDeviceInfo>>() {
                    }.getType();
            statuAndDeviceInfos = gson.fromJson(userListJsonResponse, listOfUserEntityType);

            return statuAndDeviceInfos;
        } catch (Exception e) {
            // Parse errors are rethrown unchanged, so the caller's catch turns them into
            // DATA_ERROR.
            throw e;
        }
    }

}
