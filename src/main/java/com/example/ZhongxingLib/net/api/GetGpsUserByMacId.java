/*
 * Looks up the GpsUserFullNameAndPlateNumber record for a mac id through the GetDate web service
 * and delivers it to the caller. Unlike the tree request, there is no login check and no
 * timestamp. The anonymous callback passed to CheckMds checks the success flag, parses the data
 * object with transformBeanList and reports either a one-element list or a failure reason to
 * requestDada.
 */
package com.example.ZhongxingLib.net.api;

import android.content.Context;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.GpsUserFullNameAndPlateNumber;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetGpsUserByMacId {

    public static void getGpsUserFullNameAndPlateNumber(final Context context, String macid,final IRequestDada requestDada){
        String command = String.format("/GetDateServices.asmx/GetDate?method=GetGpsUserByMacId&macid=%s",macid);
        CheckMds checkMds = new CheckMds(context);
        checkMds.checkMds(command, true, false, false, new ICheckMds.NullCheckMds() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // Here data must be a JSON object; an array or a missing key throws and is
                        // reported as DATA_ERROR.
                        JSONObject record = jsonObject.getJSONObject("data");
                        GpsUserFullNameAndPlateNumber beanList = transformBeanList(record.toString());
                        // The single parsed record is wrapped in a new list, so requestDada
                        // receives a list, as with the tree request.
                        List<GpsUserFullNameAndPlateNumber> list =new ArrayList<GpsUserFullNameAndPlateNumber>();
                        list.add(beanList);
                        requestDada.onSuccess(list);
                    } else {
                        // A false success flag is reported as RETURNFALSE with the load-error
                        // text, through this callback's own onFailure.
                        onFailure(NetworkReasonEnums.RETURNFALSE, context.getString(R.string.str_data_load_error));
                    }
                } catch (Exception e) {
                    onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(NetworkReasonEnums reason, String error_msg) {
                requestDada.onFailure(reason, error_msg);
            }
        });
    }

    //GSON转换
    private static GpsUserFullNameAndPlateNumber transformBeanList(final String userListJsonResponse)throws Exception {
        try {
            final Gson gson = new Gson();
            // The token names a single object, not a collection, to match the one JSON object that
            // is passed in.
            final Type listOfUserEntityType = new TypeToken<GpsUserFullNameAndPlateNumber>(){}.getType();

            final GpsUserFullNameAndPlateNumber beanList= gson.fromJson(userListJsonResponse, listOfUserEntityType);

            return beanList;
        } catch (Exception e) {
            // Rethrown unchanged, so the catch in onSuccess turns any parse error into DATA_ERROR.
            throw e;
        }
    }
}
