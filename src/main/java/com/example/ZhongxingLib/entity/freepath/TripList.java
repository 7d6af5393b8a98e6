/*
 * One trip with begin time, end time and distance, all held as text, so duration or distance
 * arithmetic needs parsing first.
 */
package com.example.ZhongxingLib.entity.freepath;

public class TripList {
    public String BeginTime;//行车开始时间
    public String EndTime;//行车结束时间
    public String Distance;//行车距离

    @Override
    public String toString() {
        return "TripList{" +
                "BeginTime='" + BeginTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", Distance='" + Distance + '\'' +
                '}';
    }
}
