/*
 * Fetches alarms for a customer id, a time value and a classify value through the mds-checked
 * GetDate service. The reply's "data" array is turned into AlarmByCustidAndClassify objects with
 * Gson. A success false reply becomes RETURNFALSE with a load-error message, and any parsing
 * problem becomes DATA_ERROR.
 */
package com.example.ZhongxingLib.net.api;

import android.content.Context;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.AlarmByCustidAndClassify;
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

public class GetAlarmByCustidAndClassify {

    public static void getAlarmByCustidAndClassify(final Context context, String custid, int time, int classify, final IRequestDada requestDada) {
        // custid is inserted without encoding, so it must already be URL-safe; the ints are
        // formatted as decimals. Example: custid "12", time 3, classify 1 gives
        // "...&custid=12&time=3&classify=1".
        String url = String.format("/GetDateServices.asmx/GetDate?method=GetAlarmByCustidAndClassify&custid=%s&time=%s&classify=%s", custid, time, classify);
        CheckMds checkMds = new CheckMds(context);
        checkMds.checkMds(url, true, false, false, new ICheckMds.NullCheckMds() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {  //返回的有数据才展示
                        // The array is serialized back to text so Gson can bind it to the entity
                        // class. A missing "data" key throws into the catch, and an empty array
                        // gives an empty list to onSuccess.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        List<AlarmByCustidAndClassify> list = transformBeanList(jsonArray.toString());
                        requestDada.onSuccess(list);
                    } else {
                        // The server's reason is not read; every refusal gets the same load-error
                        // text.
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
     * Gson needs the TypeToken to know the element type of the generic collection. Exceptions are
     * rethrown to the caller's catch, which reports DATA_ERROR.
     */
    private static List<AlarmByCustidAndClassify> transformBeanList(String userListJsonResponse) throws Exception {
        try {
            Gson gson = new Gson();
            Type listOfUserEntityType = new TypeToken<Collection<AlarmByCustidAndClassify>>() { }.getType();
            List<AlarmByCustidAndClassify> alarmByCustidAndClassifies = gson.fromJson(userListJsonResponse, listOfUserEntityType);
            return alarmByCustidAndClassifies;
        } catch (Exception e) {
            throw e;
        }
    }
}
