/*
 * Fetches a device's historical track for a time range and map type: the query string goes to
 * CheckMds, and a successful response is parsed on a new worker thread into a list of TrackList. A
 * body with success true yields the parsed "data" array, or an empty list when that array is
 * [null]; success false turns errorCode into a message through TranslateErrorCode, with a generic
 * fallback. Server errors and parse errors both go through the callback's own onFailure, which
 * forwards them to the caller's IRequestDada.
 */
package com.example.ZhongxingLib.net.apifreepath;

import android.content.Context;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.freepath.TrackList;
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
 * 描述：根据设备编号及时间查询历史轨迹
 */
public class GetTrackLis {

    /**
     * 描述：
     * @param macId：设备编号,mapType:地图类型,beginTime:开始时间,endTime:结束时间,requestDada
     */
    public static void getGetTrackLis(final Context context, boolean refreshMds, String macId, String beginTime,String endTime,String mapType,
                                      final IRequestDada requestDada) {
        // 请求附加参数
        String apiParams = String.format("/GetDateServices.asmx/GetDate?method=GetTrackList&macid=%s&beginTime=%s&endTime=%s&mapType=%s", macId, beginTime,endTime,mapType);


        // A new CheckMds is made for each call and is given the full query string built above.
        CheckMds checkMds = new CheckMds(context);
        checkMds.checkMds(apiParams, true,refreshMds, false, new ICheckMds.NullCheckMds() {
            @Override
            public void onSuccess(final String result) {
                // Parsing runs on a new thread, so requestDada.onSuccess and any failure raised
                // inside run() are called from that thread, not from the one that delivered the
                // result.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject obj = new JSONObject(result);
                            boolean success = obj.getBoolean("success");
                            if (success) {
                                JSONArray data = obj.getJSONArray("data");
                                List<TrackList> list = new ArrayList<TrackList>();
                                // A server array holding only null prints as [null]; skipping it
                                // leaves an empty list instead of a list with one null element. An
                                // empty array [] still goes through Gson and also gives an empty
                                // list.
                                if (!data.toString().equals("[null]")) {
                                    list.addAll(transformBeanList(data.toString()));
                                }
                                requestDada.onSuccess(list);

                            } else {
                                // getString throws if errorCode is absent; the exception lands in
                                // the catch below and is reported as DATA_ERROR instead.
                                String errorCode = obj.getString("errorCode");
                                String transform = TranslateErrorCode.translateErrorCode(context, errorCode);
                                if (TextUtils.isEmpty(transform)) {
                                    // Used when the code has no translation: the fail string is
                                    // formatted with the try-again string.
                                    transform = String.format(context.getString(R.string.str_get_fail), context.getString(R.string.str_please_try_again));
                                }
                                onFailure(NetworkReasonEnums.RETURNFALSE, transform);
                            }
                        } catch (Exception e) {
                            // Catches JSON and Gson errors, and also anything thrown by
                            // requestDada.onSuccess, and reports all of them as DATA_ERROR.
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
    private static List<TrackList> transformBeanList(String list) throws Exception {
        try {
            Gson gson = new Gson();

            // Gson builds an ArrayList for a Collection type, so the result can be held as a List.
            Type listType = new TypeToken<Collection<TrackList>>() {
            }.getType();

            List<TrackList> beanList = gson.fromJson(list, listType);

            return beanList;

        } catch (Exception e) {
            throw e;
        }
    }

}
