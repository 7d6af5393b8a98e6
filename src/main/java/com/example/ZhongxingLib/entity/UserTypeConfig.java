/*
 * Holds display and feature settings for one account type: a title and type string, a time zone, a
 * product id, and many int or boolean switches for which vehicle readings and functions to show.
 * It has no accessors, so callers read and assign the public fields directly. Every field starts
 * with a non-null default of an empty string, 0 or false, so a fresh instance reads as a config
 * with every switch at its zero value.
 */
package com.example.ZhongxingLib.entity;

/**
 * Category:账号类型配置
 */
public class UserTypeConfig {
    /**
     * Strings default to "" rather than null, so callers can compare or display them without a
     * null check.
     */
    public String name = "";//当前账号类型标题
    /**
     * Each int switch here defaults to 0. This class defines no other values, so the meaning of
     * any nonzero value is left to the code that reads it.
     */
    public int weightNumber = 0;//是否显示重量
    public int milNumber = 0;//是否显示里程
    public int latlngNumber = 0;//是否显示经纬度
    public int oilNumber = 0;//是否显示油量
    public int tempcNumber = 0;//是否显示温度
    public int gpscountNumber = 0;//是否显示卫星
    public int powerVNumber = 0;//是否显示市电电压
    public int betteryVNumber = 0;//是否显示电池电压
    public int gsmlevelNumber = 0;//是否显示信号
    public int door = 0;//是否显示车门
    public int acc = 0;//是否显示ACC
    public int sim = 0;//是否显示移动网络状态
    public int guard = 0;//是否显示布防状态
    public int oilElec = 0;//是否显示断油断电
    public int charger = 0;//是否显示充电器连接状态
    public int Clockwise = 0;//是否显示车辆旋转状态
    public int vehicle = 0;//是否显示车辆震动状态
    public int lockcnt = 0;//是否显示电锁
    public int Photo = 0;//是否显示拍照功能
    public int Video = 0;//是否显示录像功能
    public int cmd = 0;//是否显示指令
    public int mactype = 0;//是否显示设备型号类型
    public String type = "";//当前账号类型
    /**
     * An int with default 0; no unit or offset conversion happens in this class.
     */
    public int timeZone = 0;//当前用户时区
    public int heightNumber = 0;//是否显示高度
    public int isOBDDevice = 0;//是否OBD设备
    public int stroke = 0;//是否显示报警条数
    public int money = 0;//是否显示余额
    public int SignalType = 0;//设备的信号类型
    public String mactypeId = "";//产品ID
    /**
     * These boolean options default to false, which their comments describe as off, not cached or
     * not needed.
     */
    public boolean SaveWifiData = false;//手机是否缓存WiFi数据（false:不缓存；true:缓存）
    public boolean SaveLbsData = false;//手机是否缓存LBS数据（false:不缓存；true:缓存）
    public boolean CanFilter = false;//是否允许录入过滤条件（false:不允许；true:允许）
    public int CanExplainLBS = 0;//是否允许解析LBS
    public boolean Rental = false;//是否需要验证用户(false:不需要；true:需要)
    public int CanSaveHisState = 0;//是否可以加载历史报警
    public int MactypeSecond = 0;//设备的二级产品类型
    public int MactypeDefaultPic = 0;//产品图片

    @Override
    public String toString() {
        // Builds the text by direct concatenation; mactypeId is printed without the quotes the
        // other string fields get.
        return "UserTypeConfig{" +
                "name='" + name + '\'' +
                ", weightNumber=" + weightNumber +
                ", milNumber=" + milNumber +
                ", latlngNumber=" + latlngNumber +
                ", oilNumber=" + oilNumber +
                ", tempcNumber=" + tempcNumber +
                ", gpscountNumber=" + gpscountNumber +
                ", powerVNumber=" + powerVNumber +
                ", betteryVNumber=" + betteryVNumber +
                ", gsmlevelNumber=" + gsmlevelNumber +
                ", door=" + door +
                ", acc=" + acc +
                ", sim=" + sim +
                ", guard=" + guard +
                ", oilElec=" + oilElec +
                ", charger=" + charger +
                ", Clockwise=" + Clockwise +
                ", vehicle=" + vehicle +
                ", lockcnt=" + lockcnt +
                ", Photo=" + Photo +
                ", Video=" + Video +
                ", cmd=" + cmd +
                ", mactype=" + mactype +
                ", type='" + type + '\'' +
                ", timeZone=" + timeZone +
                ", heightNumber=" + heightNumber +
                ", isOBDDevice=" + isOBDDevice +
                ", stroke=" + stroke +
                ", money=" + money +
                ", SignalType=" + SignalType +
                ", mactypeId=" + mactypeId +
                ", SaveWifiData=" + SaveWifiData +
                ", CanFilter=" + CanFilter +
                ", CanExplainLBS=" + CanExplainLBS +
                ", Rental=" + Rental +
                ", CanSaveHisState=" + CanSaveHisState +
                ", MactypeSecond=" + MactypeSecond +
                ", MactypeDefaultPic=" + MactypeDefaultPic +
                '}';
    }
}
