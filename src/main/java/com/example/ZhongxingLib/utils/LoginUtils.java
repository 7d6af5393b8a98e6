/*
 * Persists the last signed-in User as Gson JSON under lastLoginInfo, in a preferences file of the
 * same name. A separate logout flag lives in a preferences file named after the app's package.
 * getLastLogin returns null when no user is stored or the JSON cannot be parsed. Each write uses
 * commit and finishes before returning.
 */
package com.example.ZhongxingLib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.example.ZhongxingLib.entity.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class LoginUtils {
    public static void saveLogin(Context context, User lastLogin) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(lastLogin);
        Log.d("vivi","LoginUtils  saveLogin");
        SharedPreferences sharedPreferences = context.getSharedPreferences("lastLoginInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("lastLoginInfo", jsonStr);
        edit.commit();
    }

    public static User getLastLogin(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("lastLoginInfo", Context.MODE_PRIVATE);
        // A missing key gives null here, and TextUtils.isEmpty then skips parsing, so an absent
        // login is returned as null.
        String jsonStr = sharedPreferences.getString("lastLoginInfo", null);
        User lastLogin = null;
        Log.d("vivi","LoginUtils  getLastLogin");
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<User>() {
                }.getType();
                lastLogin = gson.fromJson(jsonStr, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return lastLogin;
    }

    //isLogout是否处于退出状态
    public static boolean getIsLogout(Context context) {
        // The flag is kept in a file named by the package, apart from the user record. It reads
        // false until setLogout has stored a value.
        String key = context.getPackageName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("isLogout", false);
    }

    public static void setLogout(Context context, boolean isLogout) {
        String key = context.getPackageName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sharedPreferences.edit();
        e.putBoolean("isLogout", isLogout);
        e.commit();
    }

    /**
     * Deletes only the stored user and leaves the logout flag unchanged. Afterwards getLastLogin
     * returns null, so CarInfoUtils.removeCacheCarInfo will no longer clear the car cache.
     */
    public static void removeCacheLastLoginS(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("lastLoginInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("lastLoginInfo");
        editor.commit();
    }
}
