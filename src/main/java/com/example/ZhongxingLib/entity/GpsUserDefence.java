/*
 * Holds one circular geofence setting for a device: a center given as latitude and longitude, a
 * radius, an activation status, a speed limit, and the language and map type for returned text. It
 * is a plain bean whose getters and setters read and write the fields directly, with no validation
 * or unit conversion. It implements Serializable, so the whole setting can be passed as one
 * object.
 */
package com.example.ZhongxingLib.entity;

import java.io.Serializable;

/**
 * @describe: 自定义围栏实体类
 */
public class GpsUserDefence implements Serializable {
    /**
     * Device key for the fence; it is null until setMacid is called, and toString prints it as
     * null then.
     */
    private String macid;
    private double DefenceLat;//围栏中心纬度
    private double DefenceLon;//围栏中心经度
    /**
     * Stored exactly as given; there is no range check, so a zero or negative radius is kept
     * unchanged.
     */
    private double DefenceRad;//围栏半径
    /**
     * A plain int with no constants defined here; a new instance reads 0 until the setter is
     * called.
     */
    private int DefenceStatus;//围栏激活状态
    private double SpeedLimit;//超速报警
    private String language;//返回信息所用的语言
    private String mapType;//地图类型

    public String getMacid() {
        return macid;
    }

    public void setMacid(String macid) {
        this.macid = macid;
    }

    public double getDefenceLat() {
        return DefenceLat;
    }

    public void setDefenceLat(double defenceLat) {
        DefenceLat = defenceLat;
    }

    public double getDefenceLon() {
        return DefenceLon;
    }

    public void setDefenceLon(double defenceLon) {
        DefenceLon = defenceLon;
    }

    public double getDefenceRad() {
        return DefenceRad;
    }

    public void setDefenceRad(double defenceRad) {
        DefenceRad = defenceRad;
    }

    public int getDefenceStatus() {
        return DefenceStatus;
    }

    public void setDefenceStatus(int defenceStatus) {
        DefenceStatus = defenceStatus;
    }

    public double getSpeedLimit() {
        return SpeedLimit;
    }

    public void setSpeedLimit(double speedLimit) {
        SpeedLimit = speedLimit;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getMapType() {
        return mapType;
    }

    public void setMapType(String mapType) {
        this.mapType = mapType;
    }

    @Override
    public String toString() {
        return "GpsUserDefence{" +
                "macid='" + macid + '\'' +
                ", DefenceLat=" + DefenceLat +
                ", DefenceLon=" + DefenceLon +
                ", DefenceRad=" + DefenceRad +
                ", DefenceStatus=" + DefenceStatus +
                ", SpeedLimit=" + SpeedLimit +
                ", language='" + language + '\'' +
                ", mapType='" + mapType + '\'' +
                '}';
    }
}
