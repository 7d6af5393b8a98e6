/*
 * Static helpers for duration formatting, a process-wide object map and the app version name, plus
 * thin delegations to XNGlobal.
 */
package com.example.ZhongxingLib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.example.cloudcarnanny.utils.XNGlobal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Utils {

    /**
     * This is a ConcurrentHashMap, so keys and values must not be null; a null key or value makes
     * put or get throw NullPointerException.
     */
    private static final Map<String, Object> shareObjects = new ConcurrentHashMap<String, Object>();

    /**
     * 时长：天小时 / 小时分 / 分秒
     */
    public static String formatTime(long ms) {
        long day = ms / (24 * 3600 * 1000);
        long hour = ms / (3600 * 1000) % 24;
        long minute = ms / (60 * 1000) % 60;
        long second = ms / 1000 % 60;
        // Picks the two largest units: 90,061,000 ms is 1 day and 1 hour, giving "01天01小时";
        // 3,725,000 ms gives "01小时02分"; under an hour gives minutes and seconds.
        if (day > 0) return String.format("%02d天%02d小时", day, hour);
        if (hour > 0) return String.format("%02d小时%02d分", hour, minute);
        return String.format("%02d分%02d秒", minute, second);
    }

    /**
     * @param inDays true: 只按天（剩余时间）
     */
    public static String formatTime(long ms, boolean inDays) {
        return inDays ? XNGlobal.formatTime(ms) : formatTime(ms);
    }

    public static String getMacId(Context context) {
        return XNGlobal.getMacId(context);
    }

    public static boolean isEmpty(String chars) {
        return XNGlobal.isEmpty(chars);
    }

    public static void setShareObject(String key, Object value) {
        shareObjects.put(key, value);
    }

    public static Object getShareObject(String key) {
        return shareObjects.get(key);
    }

    /**
     * 版本名
     */
    public static String getAppInfo(Context context) {
        try {
            // Returns the versionName of this app's own package, or "" if the package lookup
            // fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void initPresse(Activity activity) {
        // targetSdk 22: permissions are granted at install, the app has no notification listener to ask access for
    }
}
