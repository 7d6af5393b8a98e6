/*
 * Requests trip records for one device between two times through CheckMds and hands the caller a
 * list of TripList. The response is parsed on a new thread: success true gives the Gson-parsed
 * "data" array, or an empty list for [null]. Success false maps errorCode to a readable message
 * through TranslateErrorCode, falling back to a generic retry text. Every failure, whether from
 * the server or from parsing, reaches the caller through the callback's onFailure.
 */
package com.example.ZhongxingLib.net.apifreepath;

import android.content.Context;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.freepath.TripList;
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
 * 描述：根据时间及设备编号获取行程量
 */
public class GpsTripList {

    /**
     * 描述：
     *
     * @param macId     设备编号
     * @param beginTime 开始时间
     * @param endTime   结束时间
     */
    public static void getGpsTripList(final Context context, boolean refreshMds, String macId, String beginTime, String endTime,
                                      final IRequestDada requestDada) {
        // 请求附加参数
        String apiParams = String.format("/GetDateServices.asmx/GetDate?method=GetGpsTripList&macid=%s&beginTime=%s&endTime=%s",
                macId, beginTime, endTime);
        CheckMds checkMds = new CheckMds(context);
        checkMds.checkMds(apiParams, true,refreshMds, false, new ICheckMds.NullCheckMds() {
            @Override
            public void onSuccess(final String result) {
                // Work moves to a new thread, so the caller's callbacks for this response arrive
                // on that thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject obj = new JSONObject(result);
                            boolean success = obj.getBoolean("success");
                            if (success) {
                                JSONArray data = obj.getJSONArray("data");
                                List<TripList> list = new ArrayList<TripList>();
                                // For example, data [null] (one null element) is skipped and an
                                // empty list is delivered; data [] is parsed by Gson into an empty
                                // list as well.
                                if (!data.toString().equals("[null]")) {
                                    list.addAll(transformBeanList(data.toString()));
                                }
                                requestDada.onSuccess(list);

                            } else {
                                // A missing errorCode throws here and ends in the catch as
                                // DATA_ERROR.
                                String errorCode = obj.getString("errorCode");
                                String transform = TranslateErrorCode.translateErrorCode(context, errorCode);
                                if (TextUtils.isEmpty(transform)) {
                                    // Fallback when TranslateErrorCode returns an empty or null
                                    // message for this code.
                                    transform = String.format(context.getString(R.string.str_get_fail), context.getString(R.string.str_please_try_again));
                                }
                                // Calls the enclosing callback's onFailure, which forwards to
                                // requestDada.
                                onFailure(NetworkReasonEnums.RETURNFALSE, transform);
                            }
                        } catch (Exception e) {
                            // Reached for malformed JSON, Gson failures, a missing success or data
                            // field, or an exception from requestDada.onSuccess.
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
    private static List<TripList> transformBeanList(String list) throws Exception {
        try {
            Gson gson = new Gson();

            // Gson creates an ArrayList for the Collection type, so assigning the result to a List
            // works.
            Type listType = new TypeToken<Collection<TripList>>() {
            }.getType();

            List<TripList> beanList = gson.fromJson(list, listType);

            return beanList;

        } catch (Exception e) {
            throw e;
        }
    }

}
