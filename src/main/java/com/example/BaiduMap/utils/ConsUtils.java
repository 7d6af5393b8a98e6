/*
 * Static helpers for Android text and data: showing a toast, reading a string resource, mapping an
 * angle checked against 0–360 intervals to a localized direction label, testing strings for
 * emptiness, and parsing a date string to epoch milliseconds. computeFangXiang builds every label
 * it can return through getString.
 */
package com.example.BaiduMap.utils;

import android.content.Context;
import android.widget.Toast;

import com.example.BaiduMap.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class ConsUtils {

    /**
     * time is passed straight through as the toast duration, so it should be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void showToast(Context c, int time, String content){
        Toast.makeText(c,content,time).show();
    }

    public static String getString(Context c, int contextId){
        return c.getResources().getString(contextId);
    }

    /**
     * 计算方向
     * @param context
     * @param sudu
     * @param dusu
     * @return
     */
    public static String computeFangXiang(Context context, double  sudu, double dusu) {

        String fangxiang = "";
        // A negative sudu or an angle of exactly 0 skips the table and returns the first label.
        if (sudu < 0 || dusu == 0) {
            fangxiang = getString(context,R.string.fx_zhengbeixiang);// 无线数据
        } else {
            // 精确方向，含偏数据
            String[] hangxiang = {
                    getString(context,R.string.fx_zhengbeixiang),
                    getString(context,R.string.fx_zhengbei),
                    getString(context,R.string.fx_dongbeixiangpianbei),
                    getString(context,R.string.fx_dongbeixiang),
                    getString(context,R.string.fx_dongbeixiangpiandong),

                    getString(context,R.string.fx_zhengdongxiang),
                    getString(context,R.string.fx_dongxiang),
                    getString(context,R.string.fx_dongnanxiangpiandong),
                    getString(context,R.string.fx_dongnanxiang),
                    getString(context,R.string.fx_dongnanxiangpiannan),

                    getString(context,R.string.fx_zhengnanxiang),
                    getString(context,R.string.fx_nanxiang),
                    getString(context,R.string.fx_xinanxiangpiannan),
                    getString(context,R.string.fx_xinanxiang),
                    getString(context,R.string.fx_xinanxiangpianxi),

                    getString(context,R.string.fx_zhengxixiang),
                    getString(context,R.string.fx_xixiang),
                    getString(context,R.string.fx_xibeixiangpianxi),
                    getString(context,R.string.fx_xibeixiang),
                    getString(context,R.string.fx_xibeixiangpianbei) };

            // Entry i of qujian1 and qujian2 bounds the interval for hangxiang[i], so the three
            // arrays must keep the same length and order.
            int[] qujian1 = { 5, 10, 10, 30, 60, 85, 80, 100, 120, 150, 175,
                    170, 190, 210, 240, 265, 260, 280, 300, 330 };

            int[] qujian2 = { 355, 350, 30, 60, 80, 95, 100, 120, 150, 170,
                    185, 190, 210, 240, 260, 275, 280, 300, 330, 350 };
            boolean isFirst = false;// 用来标记最后是否有匹配的值
            for (int i = 0; i < qujian1.length; i++) {
                isFirst = false;
                // 先比较最大的区间角度
                if (i == 0 || i == 1) {
                    if (qujian2[i] <= dusu || dusu <= qujian1[i]) {
                        isFirst = true;
                    }
                } else {
                    // Intervals overlap (10–30 with 30–60, 85–95 inside 80–100), so the first
                    // match wins: 30 gives label 2 and 90 gives label 5.
                    if (qujian1[i] <= dusu && dusu <= qujian2[i]) {
                        isFirst = true;
                    }
                }
                if (isFirst) {
                    // 如果区间匹配到了，方向显示
                    fangxiang = hangxiang[i];
                    break;
                }
            }
            // 没有匹配到，则原角度显示
            if (!isFirst) {
                // Without a match, the angle's decimal text is returned instead of a label.
                fangxiang = dusu + "";
            }

        }
        return fangxiang;
    }

    public static boolean isEmpty(String chars) {
        // Treats null, the empty string and the literal text "null" as empty; text made only of
        // whitespace is not empty.
        if (null == chars || "" == chars || chars.length() == 0 || chars.equals("") || chars.equals("null"))
            return true;
        else
            return false;
    }

    /**
     * 把时间转化为毫秒
     *
     * @param format
     * @param dateTime
     * @return
     */
    public static long getDateMill(String format, String dateTime) {
        // A new formatter on each call uses the default locale and time zone; text that fails to
        // parse yields 0 rather than an exception.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long millionSeconds = 0;
        try {
            millionSeconds = sdf.parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millionSeconds;
    }
}
