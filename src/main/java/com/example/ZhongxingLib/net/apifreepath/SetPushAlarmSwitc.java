/*
 * Sends a request that sets one push alarm switch and returns the switch states the server replies
 * with. The alarm type becomes the query parameter name and the switch its value. The reply is
 * parsed on a background thread, and a data array holding a single null becomes an empty list
 * before the result or a localized failure goes to IRequestDada.
 */
package com.example.ZhongxingLib.net.apifreepath;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.freepath.PushAlarmSwitc;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.TranslateErrorCode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetPushAlarmSwitc {

    public static void setSetPushAlarmSwitc(final Context context, boolean isExpireMds, final String strAlarmType, String strAlarmSwitch, final IRequestDada requestDada) {
        // The current time in milliseconds makes each request's URL different; strAlarmType is the
        // parameter name, so type "x" and switch "1" add "&x=1".
        String content = String.format("/GetDateServices.asmx/GetDate?timetick="+
                System.currentTimeMillis()+"&method=SetPushAlarmSwitch&%s=%s", Uri.encode(strAlarmType), Uri.encode(strAlarmSwitch));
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
                                JSONArray data = jsonObject.getJSONArray("data");
                                List<PushAlarmSwitc> pushAlarmSwitcList = new ArrayList<>();
                                // An array holding one null serializes as "[null]"; that case is
                                // kept as an empty list instead of being passed to Gson, which
                                // would add a null element.
                                if(!data.toString().equals("[null]")){
                                    pushAlarmSwitcList.addAll(transformBeanList(data.toString())) ;
                                }
                                // The list passed on is empty or holds the parsed switches.
                                requestDada.onSuccess(pushAlarmSwitcList);
                            } else {
                                String errorCode = jsonObject.getString("errorCode");
                                String message = TranslateErrorCode.translateErrorCode(context, errorCode);
                                if (TextUtils.isEmpty(message)) {
                                    // Fallback text when the error code has no translation: the
                                    // try-again text fills the get-fail format string.
                                    message = String.format(context.getString(R.string.str_get_fail), context.getString(R.string.str_please_try_again));
                                }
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

    /**
     * Maps a JSON array string to PushAlarmSwitc objects; the anonymous TypeToken subclass keeps
     * the element type so Gson builds typed objects rather than maps.
     */
    private static List<PushAlarmSwitc> transformBeanList(String userListJsonResponse) throws Exception {
        List<PushAlarmSwitc> pushAlarmSwitcs;
        try {
            Gson gson = new Gson();
            Type listOfUserEntityType =
                    new TypeToken<Collection<PushAlarmSwitc>>() {
                    }.getType();
            pushAlarmSwitcs = gson.fromJson(userListJsonResponse, listOfUserEntityType);
            return pushAlarmSwitcs;
        } catch (Exception e) {
            // Rethrown unchanged, so the caller's catch reports the mapping error as DATA_ERROR.
            throw e;
        }
    }

}
