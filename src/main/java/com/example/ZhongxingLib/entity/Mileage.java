/*
 * Holds mileage data for one device: its name, its id, a GPS time string and three mileage
 * numbers. The fields are independent plain values, and the class does no arithmetic between them.
 */
package com.example.ZhongxingLib.entity;

/**
 * @describe: 里程实体类
 */
public class Mileage {
    private String Fullname;
    /**
     * Kept as text; no parsing or time zone handling happens in this class.
     */
    private String GpsTime;
    private String Macid;
    private double MinMil;
    private double MaxMil;
    /**
     * Set separately from MinMil and MaxMil, and nothing here derives it from their difference, so
     * whoever fills the object must keep all three consistent.
     */
    private double Mil;//里程

    public String getFullname() {
        return Fullname;
    }

    public void setFullname(String fullname) {
        Fullname = fullname;
    }

    public String getGpsTime() {
        return GpsTime;
    }

    public void setGpsTime(String gpsTime) {
        GpsTime = gpsTime;
    }

    public String getMacid() {
        return Macid;
    }

    public void setMacid(String macid) {
        Macid = macid;
    }

    public double getMinMil() {
        return MinMil;
    }

    public void setMinMil(double minMil) {
        MinMil = minMil;
    }

    public double getMaxMil() {
        return MaxMil;
    }

    public void setMaxMil(double maxMil) {
        MaxMil = maxMil;
    }

    public double getMil() {
        return Mil;
    }

    public void setMil(double mil) {
        Mil = mil;
    }

    @Override
    public String toString() {
        return "Mileage{" +
                "Fullname='" + Fullname + '\'' +
                ", GpsTime='" + GpsTime + '\'' +
                ", Macid='" + Macid + '\'' +
                ", MinMil=" + MinMil +
                ", MaxMil=" + MaxMil +
                ", Mil=" + Mil +
                '}';
    }
}
