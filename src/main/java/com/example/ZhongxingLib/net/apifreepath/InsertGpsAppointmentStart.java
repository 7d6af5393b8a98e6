/*
 * Creates a scheduled remote-start entry for a device and returns the caller's AppointmentStart
 * with the server-assigned Id filled in. The four fields are URL-encoded into the query path and
 * sent through CheckMds with the caller's refreshMds flag. The response is parsed on a new thread.
 * transformBeanList turns the data array into AppointmentStart beans, and the first bean's Id is
 * copied onto the object passed in. Results from parsing reach requestDada from that thread, while
 * request failures come through CheckMds's failure path.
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：远程启动预约
 */
public class InsertGpsAppointmentStart {

    public static void insertGpsAppointmentStart(final Context context, boolean refreshMds, final AppointmentStart appointmentStart,
                                          final IRequestDada requestDada) {
        //请求附加参数
        String apiParams = String.format("/GetDateServices.asmx/GetDate?method=InsertGpsAppointmentStart&macid=%s&appointmentTime=%s&isRepeat=%s&isEnabled=%s",
                Uri.encode(appointmentStart.Macid), Uri.encode(appointmentStart.AppointmentTime), Uri.encode(appointmentStart.IsRepeat), Uri.encode(appointmentStart.IsEnabled));

        CheckMds checkMds = new CheckMds(context);
        checkMds.checkMds(apiParams, true,refreshMds, false, new ICheckMds.NullCheckMds() {
            @Override
            public void onSuccess(final String result) {
                // A new thread is started for each response, and the requestDada calls made during
                // parsing run on it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject obj = new JSONObject(result);
                            boolean success = obj.getBoolean("success");
                            if (success) {
                                JSONArray data = obj.getJSONArray("data");
                                // The array is turned back into a JSON string so Gson can parse
                                // it. A malformed element throws and is reported as DATA_ERROR.
                                List<AppointmentStart> appointmentStarts = transformBeanList(data.toString());
                                // With an empty array the Id of the passed object is left as it
                                // was, yet success is still reported.
                                if(appointmentStarts.size()!= 0){
                                    // This changes the caller's object in place. Only the first
                                    // returned entry is used, and any others are ignored.
                                    appointmentStart.Id = appointmentStarts.get(0).Id;
                                }
                                List<AppointmentStart> appointmentStartList = new ArrayList<>();
                                // On success the list always has exactly one element, the same
                                // instance that was passed in.
                                appointmentStartList.add(appointmentStart);
                                requestDada.onSuccess(appointmentStartList);

                            } else {
                                String errorCode = obj.getString("errorCode");
                                String transform = TranslateErrorCode.translateErrorCode(context, errorCode);
                                if (TextUtils.isEmpty(transform)) {
                                    transform = String.format(context.getString(R.string.str_get_fail), context.getString(R.string.str_please_try_again));
                                }
                                // This forwards to the outer onFailure, which hands the reason to
                                // requestDada.
                                onFailure(NetworkReasonEnums.RETURNFALSE, transform);
                            }
                        } catch (Exception e) {
                            onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));

                            e.printStackTrace();
                        }
                    }
                }).start();

            }

            @Override
            public void onFailure(NetworkReasonEnums reasonEnums, String reason) {
                requestDada.onFailure(reasonEnums, reason);
            }
        });
    }

    /**
     * 解析
     */
    private static List<AppointmentStart> transformBeanList(String list) throws Exception {
        try {
            Gson gson = new Gson();

            // TypeToken keeps the element type, so Gson produces AppointmentStart instances; the
            // result is assigned as a List.
            Type listType = new TypeToken<Collection<AppointmentStart>>() {
            }.getType();

            List<AppointmentStart> beanList = gson.fromJson(list, listType);

            return beanList;

        } catch (Exception e) {
            // Rethrown unchanged into run's catch, where it becomes DATA_ERROR.
            throw e;
        }
    }

}
