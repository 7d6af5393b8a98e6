/*
 * Sends a request that updates a device's scheduled start (time, repeat and enabled flags) and
 * reports the outcome to an IRequestDada callback. The query path is built from the
 * AppointmentStart fields and handed to CheckMds, whose raw string reply is parsed on a new
 * background thread. A true "success" yields a one-element list holding the caller's own
 * AppointmentStart. A false flag or an unreadable reply becomes a localized failure.
 */
package com.example.ZhongxingLib.net.apifreepath;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.freepath.AppointmentStart;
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

import org.json.JSONObject;

public class ModifyGpsAppointmentStart {

    public static void modifyGpsAppointmentStart(final Context context, boolean isExpireMds, final AppointmentStart appointmentStart, final IRequestDada requestDada) {
        // Every field goes through encode, so a time such as "08:00&x" is sent as "08%3A00%26x"
        // and cannot split or add query parameters.
        String content = String.format("/GetDateServices.asmx/GetDate?method=ModifyGpsAppointmentStart&macid=%s&id=%s&appointmentTime=%s&isRepeat=%s&isEnabled=%s",
                encode(appointmentStart.Macid), encode(appointmentStart.Id), encode(appointmentStart.AppointmentTime),
                encode(appointmentStart.IsRepeat), encode(appointmentStart.IsEnabled));
        CheckMds checkMds = new CheckMds(context);
        // The caller's isExpireMds is passed through as the third argument; the other flags are
        // fixed for this request.
        checkMds.checkMds(content, true, isExpireMds, false, new ICheckMds.NullCheckMds() {

            @Override
            public void onSuccess(final String result) {
                // Parsing runs on a fresh thread, so both requestDada callbacks fire on that
                // worker thread, not on the thread that delivered result.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                List<AppointmentStart> appointmentStarts = new ArrayList<AppointmentStart>();
                                // The reply's payload is not read: the list handed back holds the
                                // very object the caller passed in.
                                appointmentStarts.add(appointmentStart);
                                requestDada.onSuccess(appointmentStarts);
                            } else {
                                // A false reply must carry errorCode; if it is missing, getString
                                // throws and the catch reports DATA_ERROR instead.
                                String errorCode = jsonObject.getString("errorCode");
                                String message = TranslateErrorCode.translateErrorCode(context, errorCode);
                                if (TextUtils.isEmpty(message)) {
                                    // When the code has no translation, a generic message is built
                                    // by inserting the try-again text into the get-fail format
                                    // string.
                                    message = String.format(context.getString(R.string.str_get_fail), context.getString(R.string.str_please_try_again));
                                }
                                // This calls the anonymous class's own onFailure, so the failure
                                // reaches requestDada by the same path as a transport failure.
                                onFailure(NetworkReasonEnums.RETURNFALSE, message);
                            }

                        } catch (Exception e) {
                            // Reached on text that is not JSON, a missing or non-boolean success
                            // key, or a false reply without errorCode.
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

    private static String encode(Object value) {
        // String.valueOf lets non-string fields such as the flags be encoded; a null field is sent
        // as the text "null".
        return Uri.encode(String.valueOf(value));
    }

    private static List<AppointmentStart> transformBeanList(String userListJsonResponse) throws Exception {
        List<AppointmentStart> appointmentStarts;
        try {
            Gson gson = new Gson();
            Type listOfUserEntityType =
                    new TypeToken<Collection<AppointmentStart>>() {
                    }.getType();
            appointmentStarts = gson.fromJson(userListJsonResponse, listOfUserEntityType);
            return appointmentStarts;
        } catch (Exception e) {
            throw e;
        }
    }
}
