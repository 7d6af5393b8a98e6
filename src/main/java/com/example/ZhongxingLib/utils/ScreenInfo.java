/*
 * Keeps the display height in pixels in a static field that each new instance sets; getHeight
 * returns 0 until one has been created.
 */
package com.example.ZhongxingLib.utils;

import android.content.Context;

/**
 * 屏幕尺寸（时间选择器的字号按屏幕高度计算）
 */
public class ScreenInfo {

    private static int height;

    public ScreenInfo(Context context) {
        height = context.getResources().getDisplayMetrics().heightPixels;
    }

    public static ScreenInfo getInstance(Context context) {
        return new ScreenInfo(context);
    }

    public static int getHeight() {
        return height;
    }
}
