/*
 * Holds one offline vehicle's identity, contact, offline duration, coordinates and address, and is
 * the base type of GpsUserStopList. Every field has a getter, but only addr has a setter, so the
 * address is the one value other code can fill in on an existing object.
 */
package com.example.ZhongxingLib.entity;

/**
 * 离线车辆
 */
public class GpsUserOffline {
    private String macid;
    private String fullName;
    private String linkTel;
    private String linkName;
    private String latoffline;//离线时长（秒）
    private double lat;
    private double lng;
    private String addr;

    public String getMacid() {
        return macid;
    }

    public String getFullName() {
        return fullName;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public String getLinkName() {
        return linkName;
    }

    public String getLatoffline() {
        return latoffline;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
