/*
 * Fetches the GpsUserDefence record for a mac id and map type from the GetDate web service and
 * hands it to the caller. The query goes to CheckMds with an anonymous callback. The callback
 * checks the success flag, parses the data object through transformBeanList and reports either a
 * one-element list or a failure reason to requestDada.
 */
package com.example.ZhongxingLib.net.api;

import android.content.Context;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.GpsUserDefence;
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

public class GetGpsUserDefence {

    public static void getGpsUserDefence(final Context context, String macid, String mapType, final IRequestDada requestDada){
        // The language is fixed to cn, while mapType is copied into the query as given.
        String command = String.format("/GetDateServices.asmx/GetDate?method=GetGpsUserDefence&macid=%s&language=cn&mapType=%s",macid,mapType);
        CheckMds checkMds = new CheckMds(context);
        checkMds.checkMds(command, true, false, false, new ICheckMds.NullCheckMds() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // getJSONObject throws when data is missing or is not an object, and the
                        // catch below reports that as DATA_ERROR.
                        JSONObject record = jsonObject.getJSONObject("data");
                        GpsUserDefence beanList = transformBeanList(record.toString());
                        List<GpsUserDefence> list =new ArrayList<GpsUserDefence>();
                        // requestDada is always handed a list, which here holds exactly one
                        // record.
                        list.add(beanList);
                        requestDada.onSuccess(list);
                    } else {
                        // A false flag gets the same format-error text as a parse failure, so only
                        // the reason, RETURNFALSE or DATA_ERROR, tells the two apart.
                        onFailure(NetworkReasonEnums.RETURNFALSE, context.getString(R.string.str_data_format_error));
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
    private static GpsUserDefence transformBeanList(final String userListJsonResponse)throws Exception {
        try {
            final Gson gson = new Gson();
            // The token names a single GpsUserDefence, not a collection, because the response data
            // is one object.
            final Type listOfUserEntityType = new TypeToken<GpsUserDefence>(){}.getType();

            final GpsUserDefence beanList= gson.fromJson(userListJsonResponse, listOfUserEntityType);

            return beanList;
        } catch (Exception e) {
            // Rethrown unchanged, so the caller's catch turns it into DATA_ERROR.
            throw e;
        }
    }
}
