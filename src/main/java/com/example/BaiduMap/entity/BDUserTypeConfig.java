/*
 * Holds one vehicle type's configuration as public mutable fields with non-null defaults (empty
 * strings, zero, false), and renders them as text through toString; it has no other logic.
 */
package com.example.BaiduMap.entity;

/**
 * Fields are read and written directly with no validation, so callers decide the meaning and range
 * of each int flag.
 */
public class BDUserTypeConfig {

    /**
     * Strings start empty rather than null, so toString prints name='' until a value is assigned.
     */
    public String	name = "";		//用户车类型名称
    public int	weightNumber = 0;	//车辆车载称返回
    public int	milNumber = 0;		//总里程返回
    public int	latlngNumber = 0;	//经纬度返回
    public int	oilNumber = 0;		//剩余油量返回
    public int	tempcNumber = 0;	//厢体温度返回
    public int	gpscountNumber = 0;	//GPS卫星颗数返回
    public int	powerVNumber = 0;	//外电压电压返回
    public int	betteryVNumber = 0;	//电瓶电压返回
    public int	gsmlevelNumber = 0;	//GSM信号强度 返回

    /**
     * The status and feature fields from here on are plain int flags that default to 0; nothing in
     * this class limits the values they may take.
     */
    public int	door = 0;			//车门状态
    public int	acc = 0;			//ACC开关
    public int	sim = 0;			//卡号信息
    public int	guard = 0;			//布撤防状态
    public int	oilElec = 0;		//油电信息
    public int	charger = 0;		//正交驱动  返回 [ 包含1鹰眼 2行车 3终端状态 ]
    public int	Clockwise = 0;		//正反转
    public int	vehicle = 0;		//车辆状态
    public int	lockcnt = 0;		//锁车状态
    public int	Photo = 0;			//拍照信息
    public int	Video = 0;   	    //查询视频
    public int	cmd = 0;            //控制指令
    public int	mactype = 0;        //设备车类型
    public String type = "";        //设备类型
    public int	timeZone = 0;       //设备时区

    public int	heightNumber = 0;   //获取高度值
    public int	isOBDDevice = 0;    //是否为OBD设备 3
    public int	stroke = 0;         //行程
    public int	money = 0;          //金额
    public int	SignalType = 0;     //信号来源类型

    public String mactypeId = "";   //设备车类型id

    /**
     * These switches default to false, while CanExplainLBS below is a separate int level rather
     * than a boolean.
     */
    public boolean SaveWifiData = false;//是否保留wifi数据
    public boolean SaveLbsData = false; //是否保留lbs数据

    public boolean CanFilter = false;           //是否可以防漂移   返回yes

    public int CanExplainLBS = 0;               //防漂移级别
    public boolean Rental = false;              //租赁车返回   yes
    public int CanSaveHisState = 0;             //是否保存状态
    public int MactypeSecond = 0;               //限制显示二级目录

    public int MactypeDefaultPic = 0;           //默认车类图标标志

    /**
     * Builds one line listing the fields in the order they are declared; name and type are wrapped
     * in single quotes but mactypeId is printed bare, so an empty id shows as "mactypeId=" with
     * nothing after it.
     */
    @Override
    public String toString() {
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
