package com.example.BaiduMap.net;

import android.content.Context;

import com.example.ZhongxingLib.utils.NetWorkUtils;

/**
 * Check for internet connection (the same check as ZhongxingLib's NetWorkUtils).
 **/
public class ThereInternetConnection extends NetWorkUtils
{
    protected boolean isThereInternetConnection(Context p_context)
    {
        return isNetworkConnected(p_context);
    }
}
