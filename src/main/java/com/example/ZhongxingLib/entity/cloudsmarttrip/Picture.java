/*
 * Record for one stored picture, holding a device id, file name, add time as text, double
 * coordinates and a long time, all printed by toString.
 */
package com.example.ZhongxingLib.entity.cloudsmarttrip;

public class Picture {
    public String Id;//跟云端绑定的唯 一id
    public String Macid;
    public String PicName;
    public String Addtime; //yyyy-MM-dd HH:mm:ss
    public double Lat;
    public double Lon;
    /**
     * Time is a long kept beside the Addtime text, and nothing in this class keeps the two in
     * step.
     */
    public long Time;

    @Override
    public String toString() {
        return "Picture{" +
                "Id='" + Id + '\'' +
                ", Macid='" + Macid + '\'' +
                ", PicName='" + PicName + '\'' +
                ", Addtime='" + Addtime + '\'' +
                ", Lat=" + Lat +
                ", Lon=" + Lon +
                ", Time=" + Time +
                '}';
    }
}
