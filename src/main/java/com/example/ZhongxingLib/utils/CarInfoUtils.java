/*
 * Keeps a single cached CarInfo as a Gson JSON string under the key carInfo in the private
 * preferences file carInfo. Both save methods overwrite that one slot, getCarInfo reads it back or
 * returns null, and removeCacheCarInfo clears it. Writes use commit, so each write finishes before
 * its method returns.
 */
package com.example.ZhongxingLib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.ZhongxingLib.entity.CarInfo;
import com.example.ZhongxingLib.entity.GpsUserFullNameAndPlateNumber;
import com.example.ZhongxingLib.entity.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 缓存车辆信息帮助类
 */
public class CarInfoUtils {
    public static void saveCarInfo(Context context, CarInfo carInfo) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(carInfo);
        SharedPreferences sharedPreferences = context.getSharedPreferences("carInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("carInfo", jsonStr);
        edit.commit();
    }

    /**
     * Builds a fresh CarInfo from the device record: macId becomes user_id, fullName becomes
     * user_name and macName becomes product_type. Other fields stay as new CarInfo() leaves them,
     * and the result replaces whatever was cached before.
     */
    public static void saveGpsUserFullNameAndPlateNumberToCarInfo(Context context, GpsUserFullNameAndPlateNumber bean) {
        Gson gson = new Gson();
        CarInfo carInfo = new CarInfo();
        carInfo.setUser_id(bean.getMacId());
        carInfo.setUser_name(bean.getFullName());
        carInfo.setProduct_type(bean.getMacName());
        String jsonStr = gson.toJson(carInfo);
        SharedPreferences sharedPreferences = context.getSharedPreferences("carInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("carInfo", jsonStr);
        edit.commit();
    }

    public static CarInfo getCarInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("carInfo", Context.MODE_PRIVATE);
        // Returns null both when nothing is stored and when Gson cannot parse the stored text,
        // because the exception is caught and carInfo stays null.
        String jsonStr = sharedPreferences.getString("carInfo", null);
        CarInfo carInfo = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<CarInfo>() {
                }.getType();
                carInfo = gson.fromJson(jsonStr, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return carInfo;
    }

    public static void removeCacheCarInfo(Context context) {
        User mLastLogin = LoginUtils.getLastLogin(context);
        // The cached car is cleared only while a last login is stored. With no saved login, for
        // example after LoginUtils.removeCacheLastLoginS, the entry stays in place.
        if (mLastLogin != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("carInfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove("carInfo");
            editor.commit();
        }
    }
}
