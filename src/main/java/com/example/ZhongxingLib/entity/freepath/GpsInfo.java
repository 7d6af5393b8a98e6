/*
 * GPS snapshot for one device: text fields for plate, direction, speed and signal type, four long
 * timestamps and double coordinates. toString prints every field, quoting only the text ones.
 */
package com.example.ZhongxingLib.entity.freepath;

/**
 * 用于新版gps(经纬度，类型s是定时上传，m是实时上传)
 *
 */
public class GpsInfo {
    /**
     * PlateNumber： 车机合一时作为显示的车牌,分离时作为显示的设备名称
     */
    public String PlateNumber;//iccid/扩展子编号
    /**
     * Dir and Speed are text, so a check for the 30000 marker must compare strings or parse them
     * first.
     */
    public String Dir;
    /**
     * Speed： 值为”30000" 表示从来没有gps信号
     */
    public String Speed;
    /**
     * SignalType： 信号类型:dr 盲区定位时间是 SatDT”， wifi 定位时间是
     * “WDT”，原始 gps 信号定位时间是 “GPSDT”
     */
    public String SignalType;
    /**
     * GpsTime： 30000 表示gps信号丢失
     */
    public long GpsTime;
    /**
     * HeartTime, ServiceTime and UpdateTime are separate longs beside GpsTime; this class neither
     * relates nor orders them.
     */
    public long HeartTime;
    public long ServiceTime;
    public long UpdateTime;

    public double lat;
    public double lng;

    @Override
    public String toString() {
        return "GpsInfo{" +
                "PlateNumber='" + PlateNumber + '\'' +
                ", Dir='" + Dir + '\'' +
                ", Speed='" + Speed + '\'' +
                ", SignalType='" + SignalType + '\'' +
                ", GpsTime=" + GpsTime +
                ", HeartTime=" + HeartTime +
                ", ServiceTime=" + ServiceTime +
                ", UpdateTime=" + UpdateTime +
                ", lat=" + lat +
                ", lng=" + lng +
                '}';
    }
}
