/*
 * Alarm record with an id, a long PTime, a device name and double coordinates; toString prints the
 * numeric fields unquoted.
 */
package com.example.ZhongxingLib.entity.freepath;

public class Alarm {
    public String Id;// 报警id
    public long PTime;// gps时间戳
    public String FullName;//设备名字
    public double lat;
    public double lng;

    @Override
    public String toString() {
        return "Alarm{" +
                "Id='" + Id + '\'' +
                ", PTime=" + PTime +
                ", FullName='" + FullName + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                '}';
    }
}
