/*
 * Plain data holder for one alarm record, with fields set directly. toString prints every field,
 * quoting the text fields except ptime.
 */
package com.example.ZhongxingLib.entity.cloudcarnanny;

public class Alarm {
    public String id;
    public String ptime;
    public String fullName;
    /**
     * Coordinates are doubles and print unquoted, unlike speed, which is kept as text.
     */
    public double lat;
    public double lon;
    public String speed;
    public String classify;

    @Override
    public String toString() {
        return "Alarm{" +
                "id='" + id + '\'' +
                ", ptime=" + ptime +
                ", fullName='" + fullName + '\'' +
                ", lat=" + lat +
                ", lon=" + lon +
                ", speed='" + speed + '\'' +
                ", classify='" + classify + '\'' +
                '}';
    }
}
