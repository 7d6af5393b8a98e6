/*
 * Carries the data for adding a device: its name and number plus an old and a new password, all
 * public strings, and a toString that prints all four.
 */
package com.example.ZhongxingLib.entity;

/**
 * 添加设备实体类
 */

public class AddDevice {

    public String deviceName;
    public String deviceNum;
    public String deviceOldPwd;
    public String deviceNewPwd;

    @Override
    public String toString() {
        return "AddDevice{" +
                "deviceName='" + deviceName + '\'' +
                ", deviceNum='" + deviceNum + '\'' +
                ", deviceOldPwd='" + deviceOldPwd + '\'' +
                ", deviceNewPwd='" + deviceNewPwd + '\'' +
                '}';
    }
}
