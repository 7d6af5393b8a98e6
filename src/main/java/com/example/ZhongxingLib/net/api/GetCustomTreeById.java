/*
 * Fetches the Bean records for an id from the GetDate web service and returns them to the caller
 * as a list. The request is sent only when a saved login exists. It is passed to CheckMds with an
 * anonymous callback, which checks the success flag, converts the data array through
 * transformBeanList and reports the list or a failure reason to requestDada.
 */
package com.example.ZhongxingLib.net.api;

import android.content.Context;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.Bean;
import com.example.ZhongxingLib.entity.User;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.LoginUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCustomTreeById {

    /**
     * Shared by every call and overwritten on each one; it is used only to decide whether the
     * request is sent.
     */
    static User user;
    public static void getCustomTreeById(final Context context,String id, final IRequestDada requestDada){
        user = LoginUtils.getLastLogin(context);
        // With no saved login the method returns without calling requestDada, so the caller gets
        // neither success nor failure.
        if(user!=null) {
            // The current time in milliseconds goes in as timetick, so repeated requests for the
            // same id differ in their query string.
            String command = "/GetDateServices.asmx/GetDate?timetick=" + String.valueOf(System.currentTimeMillis()) + "&method=GetCustomTreeById&id=" + id;
            CheckMds checkMds = new CheckMds(context);
            checkMds.checkMds(command, true, false, false, new ICheckMds.NullCheckMds() {
                @Override
                public void onSuccess(String data) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        boolean success = jsonObject.getBoolean("success");
                        if (success) {
                            JSONArray record = jsonObject.getJSONArray("data");
                            List<Bean> beanList = transformBeanList(record.toString());
                            requestDada.onSuccess(beanList);
                        } else {
                            // This calls the callback's own onFailure, which forwards to
                            // requestDada, so every error path reaches the caller the same way.
                            onFailure(NetworkReasonEnums.RETURNFALSE, context.getString(R.string.str_data_load_error));
                        }
                    } catch (Exception e) {
                        // A missing key, a data value that is not an array, or a Gson parse error
                        // all end up here as DATA_ERROR.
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
    }

    //GSON转换
    private static List<Bean> transformBeanList(final String userListJsonResponse)throws Exception {
        try {
            final Gson gson = new Gson();
            // Gson is asked for a Collection of Bean, but the result is assigned to a List, so the
            // object Gson builds must also be a List.
            final Type listOfUserEntityType = new TypeToken<Collection<Bean>>(){}.getType();

            final List<Bean> beanList= gson.fromJson(userListJsonResponse, listOfUserEntityType);

            return beanList;
        } catch (Exception e) {
            throw e;
        }
    }





}
