/*
 * Persists an IsLastAppVersion as Gson JSON under one key of a private SharedPreferences file and
 * reads it back.
 */
package com.example.ZhongxingLib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.ZhongxingLib.entity.IsLastAppVersion;
import com.google.gson.Gson;

public class VersionUtils {

    /**
     * 保存版本信息
     */
    public static void saveVersion(Context context, IsLastAppVersion isLastAppVersion) {
        SharedPreferences.Editor edit = context.getSharedPreferences("isLastAppVersion", Context.MODE_PRIVATE).edit();
        edit.putString("isLastAppVersion", new Gson().toJson(isLastAppVersion));
        // commit writes synchronously, so the value is stored when the method returns.
        edit.commit();
    }

    /**
     * 读取版本信息，没有保存过时为最新版
     */
    public static IsLastAppVersion getIsLastAppVersion(Context context) {
        String jsonStr = context.getSharedPreferences("isLastAppVersion", Context.MODE_PRIVATE).getString("isLastAppVersion", null);
        // If nothing is stored, or the stored string is empty, a new default instance is returned
        // instead of null.
        if (TextUtils.isEmpty(jsonStr)) {
            return new IsLastAppVersion();
        }
        return new Gson().fromJson(jsonStr, IsLastAppVersion.class);
    }
}
