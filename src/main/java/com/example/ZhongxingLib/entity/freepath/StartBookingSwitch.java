/*
 * Booking switch holding the repeat mode, car name and start time as text, plus a long booking
 * time; no toString is declared.
 */
package com.example.ZhongxingLib.entity.freepath;

/**
 * 预约启动开关
 */
public class StartBookingSwitch {
    public String isRepeat;//是否重复预约，0=单次，1=每天，2=法定工作日，3=周末
    public String carName;
    public String StartTime;//HH-mm
    public long BookingTime;
}
