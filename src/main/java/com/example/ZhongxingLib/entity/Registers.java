/*
 * Carries the fields of one device user registration or activation form: a url, phone, device id,
 * car number, password and a returned id. Each is a plain mutable String with a getter and setter
 * and no checks, so null or empty values pass through unchanged to whatever reads the form.
 */
package com.example.ZhongxingLib.entity;

/**
 * 设备用户注册、激活的表单
 */
public class Registers {
    private String url;
    private String phone;
    private String deviceId;
    private String carNum;
    private String pwd;
    private String returnID;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getReturnID() {
        return returnID;
    }

    public void setReturnID(String returnID) {
        this.returnID = returnID;
    }
}
