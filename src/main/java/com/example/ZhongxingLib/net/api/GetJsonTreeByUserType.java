/*
 * Loads the vehicle organisation tree for the product type of the locally stored car and passes it
 * to the caller as a JsonTreeByUserType list. CarInfoUtils supplies the car record, and CheckMds
 * sends the request and calls back the NullCheckMds below. That callback checks the success flag,
 * maps the data array through transformBeanList and forwards the list or a failure reason to
 * requestDada.
 */
package com.example.ZhongxingLib.net.api;

import android.content.Context;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.CarInfo;
import com.example.ZhongxingLib.entity.JsonTreeByUserType;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.CarInfoUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取车辆组织树
 */
public class GetJsonTreeByUserType {
    public static void getJsonTreeByUserType(final Context context, final IRequestDada requestDada) {
        String  url;
        CarInfo carInfo;
        carInfo = CarInfoUtils.getCarInfo(context);
        // With no stored car nothing is sent and neither callback on requestDada fires, so a
        // caller waiting for a result gets none.
        if (carInfo != null) {

            // The product type fills the mactypeId query parameter, so the tree returned depends
            // on the stored car.
            url = String.format("/GetDateServices.asmx/GetDate?method=getJsonTreeByUserType&mactypeId=%s", carInfo.getProduct_type());


            CheckMds checkMds = new CheckMds(context);
            ICheckMds.NullCheckMds iCheckMds;
            iCheckMds = new ICheckMds.NullCheckMds() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(result);
                        boolean               success     = jsonObject1.getBoolean("success");
                        if (success) {
                            JSONArray jsonArray = jsonObject1.getJSONArray("data");
                            List<JsonTreeByUserType> beanListByCustomId = transformBeanList(jsonArray.toString());
                            requestDada.onSuccess(beanListByCustomId);
                        } else {
                            // A false success flag means the server answered without data; it is
                            // reported as RETURNFALSE, separate from parse errors.
                            onFailure(NetworkReasonEnums.RETURNFALSE, context.getString(R.string.str_data_load_error));
                        }
                    } catch (Exception e) {
                        // Covers a missing success key or data array, malformed JSON and Gson
                        // mapping errors, all reported as DATA_ERROR.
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
    }

    /**
     * 将json字符串映射为JsonTreeByUserType list
     */
    private static List<JsonTreeByUserType> transformBeanList(String userListJsonResponse) throws Exception {
        try {
            Gson                     gson = new Gson();
            Type                     listOfUserEntityType = new TypeToken<Collection<JsonTreeByUserType>>() {}.getType();
            List<JsonTreeByUserType> jsonTreeByUserType = gson.fromJson(userListJsonResponse, listOfUserEntityType);
            return jsonTreeByUserType;
        } catch (Exception e) {
            throw e;
        }
    }
}
