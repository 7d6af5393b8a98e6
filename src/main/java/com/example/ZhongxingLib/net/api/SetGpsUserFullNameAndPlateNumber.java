/*
 * Submits a vehicle's user-defined details (mac id, full name, plate number, contact name, contact
 * phone and picture) as one query string and turns the JSON reply into a callback. The request
 * goes through CheckMds, and its result reaches the caller's IRequestDada only through the
 * anonymous callback. A reply whose "success" is true yields an empty list. A false flag or an
 * unparsable reply becomes a DATA_ERROR failure.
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

/**
 * 作用：设置首页车辆用户自定义资料
 */
public class SetGpsUserFullNameAndPlateNumber {
    /**
     * @param context
     * @param serourl   未使用
     * @param gpsUserFullNameAndPlateNumber 要提交的车辆资料
     * @param requestDada
     */
    public static void setGpsUserFullNameAndPlateNumber(final Context context, final String serourl, final GpsUserFullNameAndPlateNumber gpsUserFullNameAndPlateNumber, final IRequestDada requestDada) {

        // The path has no host part and the serourl argument is not used in it. Each getter's
        // value is placed into the pattern as-is, and a null value becomes the text "null".
        String url = String.format(
                "/GetDateServices.asmx/GetDate?method=SetGpsUserFullNameAndPlateNumber&macid=%s&fullName=%s&plateNumber=%s&LinkName=%s&LinkTel=%s&MactypePic=%s",
                gpsUserFullNameAndPlateNumber.getMacId(),
                gpsUserFullNameAndPlateNumber.getFullName(),
                gpsUserFullNameAndPlateNumber.getPlateNumber(),
                gpsUserFullNameAndPlateNumber.getLinkName(),
                gpsUserFullNameAndPlateNumber.getLinkTel(),
                gpsUserFullNameAndPlateNumber.getMactypePic()
        );

        CheckMds check = new CheckMds(context);
        check.checkMds(url, true, false, false, new ICheckMds.NullCheckMds() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject obj = new JSONObject(data);
                    // getBoolean throws if "success" is missing or not a boolean, so such a reply
                    // ends in the catch block below.
                    boolean success = obj.getBoolean("success");
                    if (success) {
                        // The list is always empty, so the caller learns only that the call
                        // succeeded.
                        List<GpsUserFullNameAndPlateNumber> dataList = new ArrayList<GpsUserFullNameAndPlateNumber>();
                        requestDada.onSuccess(dataList);
                    }else {
                        // This calls the anonymous callback's own onFailure, which forwards to
                        // requestDada.
                        onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_opera_fail));
                    }
                } catch (Exception e){
                    onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(NetworkReasonEnums reason, String info) {
                requestDada.onFailure(reason, info);
            }
        });
    }

    /**
     * Parses body with Gson as one GpsUserFullNameAndPlateNumber object, not a list, and rethrows
     * any parsing exception unchanged.
     */
    private static GpsUserFullNameAndPlateNumber transformBeanList(String body) throws Exception {
        try {
            Gson gson = new Gson();
            Type listType = new TypeToken<GpsUserFullNameAndPlateNumber>() {}.getType();
            GpsUserFullNameAndPlateNumber bean = gson.fromJson(body, listType);
            return bean;
        } catch (Exception e) {
            throw e;
        }
    }
}
