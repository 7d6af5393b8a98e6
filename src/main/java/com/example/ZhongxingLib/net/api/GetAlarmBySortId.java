/*
 * Fetches a page of alarms for one id through the mds-checked GetDate service, limited by pageSize
 * and minTime. The reply's "data" array is turned into AlarmBySortId objects with Gson and handed
 * to IRequestDada. A success false reply becomes RETURNFALSE, and a malformed reply becomes
 * DATA_ERROR.
 */
package com.example.ZhongxingLib.net.api;

import android.content.Context;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.AlarmBySortId;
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

public class GetAlarmBySortId {

    public static void getAlarmBySortId(final Context context, String id, int pageSize, String minTime, final IRequestDada requestDada) {
        // id goes under the query key sortyId. id and minTime are inserted without encoding, so
        // they must already be URL-safe.
        String url = String.format("/GetDateServices.asmx/GetDate?method=GetAlarmBySortId&sortyId=%s&pageSize=%s&minTime=%s", id, pageSize, minTime);
        CheckMds checkMds = new CheckMds(context);
        checkMds.checkMds(url, true, false, false, new ICheckMds.NullCheckMds() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {  //返回的有数据才展示
                        // A missing "data" key throws into the catch as DATA_ERROR; an empty array
                        // yields an empty list.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        List<AlarmBySortId> list = transformBeanList(jsonArray.toString());
                        requestDada.onSuccess(list);
                    } else {
                        // Every refusal is reported with one fixed load-error message.
                        onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.str_data_load_error));
                    }
                } catch (Exception e) {
                    onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(NetworkReasonEnums networkReasonEnums, String reason) {
                requestDada.onFailure(networkReasonEnums, reason);
            }
        });
    }




    /**
     * Converts the array text with Gson and a TypeToken for the generic list type, rethrowing any
     * exception as is.
     */
    private static List<AlarmBySortId> transformBeanList(String userListJsonResponse) throws Exception {
        try {
            Gson gson = new Gson();
            Type listOfUserEntityType = new TypeToken<Collection<AlarmBySortId>>() { }.getType();
            List<AlarmBySortId> alarmBySortIds = gson.fromJson(userListJsonResponse, listOfUserEntityType);
            return alarmBySortIds;
        } catch (Exception e) {
            throw e;
        }
    }
}
