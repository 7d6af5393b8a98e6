/*
 * Sugar ORM entity for one camera point that also serves as a Gson target. Fields marked @Column
 * are stored under the named columns. Fields marked @Ignore live only in memory and are lost on
 * save and reload. @SerializedName maps the JSON keys Data and SharedId onto tsdll and eId.
 * toString prints every field, stored or not.
 */
package com.example.ZhongxingLib.entity.edog;

import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;

/**
 * Extending SugarRecord supplies the persistence calls and the row id that the library manages.
 */
public class ElectronicEye extends SugarRecord{

    @SerializedName("Data")
    @Column(name = "tsdll")
    public String tsdll;

    @Column(name = "dataType")
    public String dataType;
    @Column(name = "geoHash")
    public String geoHash;
    @Column(name = "strDirection")
    public String strDirection;
    @Column(name = "addTime")
    public String addTime;
    @SerializedName("SharedId")
    @Column(name = "eId")
    public String eId;

    //---------以上是接口返回的参数---------
    @Column(name = "uuid")
    public String UUID;//不确定哪个字段，但是地址签名的时候也需要这个字段

    @Ignore
    public String type; // 120点状电子狗 100是高速路段及其他电子狗 140为 电子警察摄像头
    @Ignore
    public String speed; // 车辆速度 有带单位如53Km/h
    @Column(name = "direction")
    public String direction; // 摄像头角度 如35
    @Ignore
    public double lat; // 纬度
    @Ignore
    public double lng; // 经度

    @Ignore
    public String imgResKey;
    @Ignore
    public String explain; // 对类型的注解
    @Ignore
    public int beforeBroadcast;//什么时候需要提示
    @Ignore
    public int _id;

    @Override
    public String toString() {
        return "ElectronicEye{" +
                "tsdll='" + tsdll + '\'' +
                ", dataType='" + dataType + '\'' +
                ", geoHash='" + geoHash + '\'' +
                ", strDirection='" + strDirection + '\'' +
                ", addTime='" + addTime + '\'' +
                ", eId='" + eId + '\'' +
                ", UUID='" + UUID + '\'' +
                ", type='" + type + '\'' +
                ", speed='" + speed + '\'' +
                ", direction='" + direction + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", imgResKey='" + imgResKey + '\'' +
                ", explain='" + explain + '\'' +
                ", beforeBroadcast=" + beforeBroadcast +
                ", _id=" + _id +
                '}';
    }
}
