/*
 * Sends an alarm-notification switch setting to the server's SetPushAlarmSwitch method and reports
 * only whether it succeeded. It follows the same path as the other request helpers: a CheckMds
 * request, parsing on a background thread, then error translation. Success gives
 * requestDada.onSuccess(null), and a false flag or an unreadable reply gives
 * requestDada.onFailure.
 */
package com.example.ZhongxingLib.net.cloudsmarttrip;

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
 * 告警通知开关
 */
public class SetPushAlarmSwitch{

    //告警通知开关
    public static void setSetPushAlarmSwitch(final Context context, boolean isUserCache,String alarmData, final IRequestDada requestDada) {
        // The current time in milliseconds goes into the query, so calls made in different
        // milliseconds produce different URLs.
        long timetick = System.currentTimeMillis();

        // Only alarmData passes through the %s placeholder, and it is inserted as given.
        String url = String.format("/GetDateServices.asmx/GetDate?timetick="+String.valueOf(timetick)+"&method=SetPushAlarmSwitch&alarmData=%s", alarmData);

        CheckMds mds = new CheckMds(context);
        mds.checkMds(url, true, isUserCache,false, new ICheckMds.NullCheckMds() {

            @Override
            public void onSuccess(final String json) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonData = new JSONObject(json);
                            boolean success = jsonData.getBoolean("success");
                            if (success) {
                                // Nothing is parsed on success. The callback receives null rather
                                // than an empty list, so a listener must not iterate it.
                                requestDada.onSuccess(null);
                            } else {
                                String errorCode = jsonData.getString("errorCode");
                                String errorInfo = TranslateErrorCode.translateErrorCode(context, errorCode);
                                if (TextUtils.isEmpty(errorInfo)) {
                                    errorInfo = String.format(context.getString(R.string.str_get_fail), context.getString(R.string.str_please_try_again));
                                }
                                // Routed through this listener's onFailure so that server-side and
                                // transport failures both reach requestDada through one method.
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
