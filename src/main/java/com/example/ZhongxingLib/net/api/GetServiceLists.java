/*
 * Fetches the list of available servers and passes it to the caller as a Services list.
 * setServiceUrl can store an address for the next getServiceLists call only; otherwise the
 * built-in full address is used. CheckMds sends the request, and the NullCheckMds below checks the
 * success flag, maps the rows array through transformBeanList and forwards the list or a failure
 * reason to requestDada.
 */
package com.example.ZhongxingLib.net.api;

import android.content.Context;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.Services;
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
 * 服务器列表
 */
public class GetServiceLists {
    /**
     * Holds a one-shot override address; an empty value means the default address is used.
     */
    private static String serviceUrl = "";
        public static void setServiceUrl(String url){
            serviceUrl = url;
        }
    public static void getServiceLists(final Context context, final IRequestDada requestDada) {
        String url = "http://apps.tracker.example/GetDateServices.asmx/getAppUrl";
        if(!TextUtils.isEmpty(serviceUrl)){
            url = serviceUrl;
            // Clearing the override after reading it makes it apply to a single request; later
            // calls go back to the default.
            serviceUrl = "";
        }
        CheckMds checkMds = new CheckMds(context);

        ICheckMds.NullCheckMds iCheckMds;
        iCheckMds = new ICheckMds.NullCheckMds() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    boolean    success     = jsonObject1.getBoolean("success");
                    if (success) {
                        // This service puts its entries under rows, not data as the other GetDate
                        // calls do.
                        JSONArray jsonArray = jsonObject1.getJSONArray("rows");
                        List<Services> servicesList = transformBeanList(jsonArray.toString());
                        requestDada.onSuccess(servicesList);
                    } else {
                        onFailure(NetworkReasonEnums.RETURNFALSE, context.getString(R.string.str_data_load_error));
                    }
                } catch (Exception e) {
                    // Malformed JSON, a missing key or a mapping error ends here as DATA_ERROR.
                    onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(NetworkReasonEnums networkReasonEnums, String reason) {
                requestDada.onFailure(networkReasonEnums, reason);
            }
        };

        // The second flag is false here, while the two GetDate requests in this package pass true.
        checkMds.checkMds(url, false, false, false, iCheckMds);

    }


    /**
     * 将json字符串映射为Services list
     */
    private static List<Services> transformBeanList(String userListJsonResponse) throws Exception {
        try {
            Gson gson = new Gson();
            Type listOfUserEntityType = new TypeToken<Collection<Services>>() {}.getType();
            List<Services> listServiceses = gson.fromJson(userListJsonResponse, listOfUserEntityType);
            return listServiceses;
        } catch (Exception e) {
            throw e;
        }
    }
}
