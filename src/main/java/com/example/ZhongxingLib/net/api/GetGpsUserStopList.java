/*
 * Fetches all vehicles' stored stop points for a sort id and passes them to the caller as a
 * GpsUserStopList list. CheckMds sends the request and calls back the NullCheckMds below, whose
 * onSuccess checks the success flag, maps the data array through transformBeanList and forwards
 * either the list or a failure reason to requestDada.
 */
package com.example.ZhongxingLib.net.api;

import android.content.Context;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.GpsUserStopList;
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
 * 获取所有车辆历史停留点
 */
public class GetGpsUserStopList {
    public static void getGpsUserStopList(final Context context, String sortid, final String mapType, final String language, final IRequestDada requestDada) {
        // Arguments are inserted as-is, so a null value shows up in the query as the text null.
        String       url = String.format("/GetDateServices.asmx/GetDate?method=GetGpsUserStopList&sortid=%s&mapType=%s&language=%s", sortid, mapType, language);
        CheckMds     checkMds = new CheckMds(context);
        ICheckMds.NullCheckMds iCheckMds;
        iCheckMds = new ICheckMds.NullCheckMds() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    // A missing success key throws and is reported as DATA_ERROR rather than
                    // RETURNFALSE.
                    boolean    success     = jsonObject1.getBoolean("success");
                    if (success) {
                        JSONArray jsonArray = jsonObject1.getJSONArray("data");
                        // An empty data array maps to an empty list, which is still delivered
                        // through onSuccess.
                        List<GpsUserStopList> gpsUserStopLists = transformBeanList(jsonArray.toString());
                        requestDada.onSuccess(gpsUserStopLists);
                    } else {
                        onFailure(NetworkReasonEnums.RETURNFALSE, context.getString(R.string.str_data_load_error));
                    }
                } catch (Exception e) {
                    // requestDada.onSuccess sits inside the try, so an exception from the caller's
                    // handler is also reported here as DATA_ERROR.
                    onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(NetworkReasonEnums networkReasonEnums, String reason) {
                requestDada.onFailure(networkReasonEnums, reason);
            }
        };

        checkMds.checkMds(url, true, false, false, iCheckMds);
    }


    /**
     * 将json字符串映射为GpsUserStopList list
     */
    private static List<GpsUserStopList> transformBeanList(String userListJsonResponse) throws Exception {
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the element type at runtime so Gson builds
            // GpsUserStopList objects.
            Type listOfUserEntityType = new TypeToken<Collection<GpsUserStopList>>() {}.getType();
            List<GpsUserStopList> gpsUserStopLists = gson.fromJson(userListJsonResponse, listOfUserEntityType);
            return gpsUserStopLists;
        } catch (Exception e) {
            throw e;
        }
    }
}
