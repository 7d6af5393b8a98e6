/*
 * Subclasses the library's ScreenInfo with a pass-through constructor, giving this package a local
 * name for it.
 */
package com.example.cloudcarnanny.view.view;

import android.content.Context;

/**
 * 屏幕尺寸，同 ZhongxingLib 的 ScreenInfo
 */
public class ScreenInfo extends com.example.ZhongxingLib.utils.ScreenInfo {

    public ScreenInfo(Context context) {
        super(context);
    }
}
