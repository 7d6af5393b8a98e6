/*
 * One track point: plate, direction and speed as text, a long GPS time and double coordinates, all
 * printed by toString.
 */
package com.example.ZhongxingLib.entity.freepath;

public class TrackList {
    public String PlateNumber;//iccid/扩子编号,"PlateNumber":"100000",
    public String Dir;//角度:,	"Dir":"12",
    public String Speed;//设备速度:	"Speed":"13",
    public long GpsTime;//GPS 时间戳

    /**
     * These are capitalised Lat and Lon, unlike the lower-case lat and lng in GpsInfo.
     */
    public double Lat;//纬度
    public double Lon;//经度

    @Override
    public String toString() {
        return "TrackList{" +
                "PlateNumber='" + PlateNumber + '\'' +
                ", Dir='" + Dir + '\'' +
                ", Speed='" + Speed + '\'' +
                ", GpsTime=" + GpsTime +
                ", Lat=" + Lat +
                ", Lon=" + Lon +
                '}';
    }
}
