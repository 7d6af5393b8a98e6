package com.example.ZhongxingLib.entity;

/**
 * 停留车辆（StopTotalAdapter 把它当作 GpsUserOffline 取用）
 */
public class GpsUserStopList extends GpsUserOffline {
    private String latstoptime;//停留时长（秒）

    public String getLatstoptime() {
        return latstoptime;
    }
}
