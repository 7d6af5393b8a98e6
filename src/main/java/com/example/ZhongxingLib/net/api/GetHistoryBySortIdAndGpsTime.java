/*
 * Requests mileage statistics for one sortyId and day and passes the caller a list of Mileage
 * objects. The query is sent through CheckMds with an anonymous callback. Its onSuccess reads the
 * "success" flag and maps the "data" array with Gson. Every failure, from the network, a false
 * flag or a parse error, goes through the callback's onFailure, which forwards it unchanged to
 * requestDada.
 */
package com.example.ZhongxingLib.net.api;

import android.content.Context;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.Mileage;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取车辆里程统计
 */
public class GetHistoryBySortIdAndGpsTime {
    public static void getHistoryBySortIdAndGpsTime(final Context context, String id, String today,final IRequestDada requestDada){
        // The path is relative and both values are put into the query as given.
        String url = String.format("/GetDateServices.asmx/GetDate?method=GetHistoryBySortIdAndGpsTime&sortyId=%s&today=%s", id, today);
        CheckMds checkMds = new CheckMds(context);
        ICheckMds.NullCheckMds iCheckMds;
        iCheckMds = new ICheckMds.NullCheckMds() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getBoolean throws if "success" is missing or not a boolean; the catch below
                    // reports that as DATA_ERROR.
                    boolean success = jsonObject.getBoolean("success");
                    if(success){
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        List<Mileage> beanList = transformBeanList(jsonArray.toString());
                        requestDada.onSuccess(beanList);
                    }else {
                        // This onFailure is the anonymous class's own, so the caller gets it
                        // through the single forwarding method below.
                        onFailure( NetworkReasonEnums.RETURNFALSE,context.getString(R.string.str_data_load_error));
                    }
                } catch (Exception e) {
                    onFailure(NetworkReasonEnums.DATA_ERROR,context.getString(R.string.str_data_format_error));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(NetworkReasonEnums networkReasonEnums, String reason) {
                requestDada.onFailure(networkReasonEnums,reason);
            }
        };

        // The request is sent here; the reply comes back only through iCheckMds.
        checkMds.checkMds(url, true, false, false, iCheckMds);

    }

    /**
     * 将json字符串映射为Mileage list
     */
    private static List<Mileage> transformBeanList(String userListJsonResponse) throws Exception {
        try {
            Gson gson = new Gson();
            // Gson makes an ArrayList for a Collection type, so the result can be assigned to
            // List; any parse exception is rethrown to the caller's catch.
            Type listOfUserEntityType = new TypeToken<Collection<Mileage>>() {}.getType();
            List<Mileage> mileages = gson.fromJson(userListJsonResponse, listOfUserEntityType);
            return mileages;
        } catch (Exception e) {
            throw e;
        }
    }
}
