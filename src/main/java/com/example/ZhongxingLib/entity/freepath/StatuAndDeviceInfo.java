/*
 * Status snapshot for one device in nineteen text fields covering signal, location flag,
 * temperature, voltage, three phone slots, service mileage, speed, body states and coordinates. No
 * constructor is declared, and toString prints all nineteen quoted.
 */
package com.example.ZhongxingLib.entity.freepath;

public class StatuAndDeviceInfo{
    /**
     * Every field starts as the empty string, so a field never assigned reads as empty text rather
     * than null and prints as '' in toString.
     */
    public String plateNumber="";//iccid/扩展子编号,"PlateNumber":"100000",
    public String gsmlevel="";//信号强度,"gsmlevel":"5",
    public String gpsLocationStatus="";//定位状态,1定位 0 不定位
    /**
     * The keys shown in these comments, such as TempC and PowerV, differ in case from the fields,
     * so a parser that matches names exactly would not fill those fields.
     */
    public String tempC="";//温度,"TempC":"55",
    public String powerV="";//蓄电池离线电压,"PowerV":"12",
    public String linktel="";//电话,"linktel":"模块设置 0"
    public String linktel1="";//电话,"linktel1":"模块设置 1"
    public String linktel2="";//电话,"linktel2":"模块设置 2"
    public String sendNextMantanceMil="";//下次保养公里数,
    public String speed="";//设备速度,
    /**
     * Status fields are free text with no codes fixed in this class, so callers compare them as
     * strings.
     */
    public String trunkstStatus="";//后备箱状态,
    public String engineStatus="";//发动机状态,
    public String doorAndWindowsStatus="";//车门和车窗状态,
    public String carDoor="";//车门,
    public String lightingStatus="";//灯光状态,
    public String lockStatus="";//车锁状态,
    public String skylightStatus="";//天窗状态,
    /**
     * lon and lat are text here, unlike the double coordinates in GpsInfo and TrackList, so they
     * need parsing before any arithmetic.
     */
    public String lon="";//经度
    public String lat="";//纬度


    @Override
    public String toString() {
        return "StatuAndDeviceInfo{" +
                "plateNumber='" + plateNumber + '\'' +
                ", gsmlevel='" + gsmlevel + '\'' +
                ", gpsLocationStatus='" + gpsLocationStatus + '\'' +
                ", tempC='" + tempC + '\'' +
                ", powerV='" + powerV + '\'' +
                ", linktel='" + linktel + '\'' +
                ", linktel1='" + linktel1 + '\'' +
                ", linktel2='" + linktel2 + '\'' +
                ", sendNextMantanceMil='" + sendNextMantanceMil + '\'' +
                ", speed='" + speed + '\'' +
                ", trunkstStatus='" + trunkstStatus + '\'' +
                ", engineStatus='" + engineStatus + '\'' +
                ", doorAndWindowsStatus='" + doorAndWindowsStatus + '\'' +
                ", carDoor='" + carDoor + '\'' +
                ", lightingStatus='" + lightingStatus + '\'' +
                ", lockStatus='" + lockStatus + '\'' +
                ", skylightStatus='" + skylightStatus + '\'' +
                ", lon='" + lon + '\'' +
                ", lat='" + lat + '\'' +
                '}';
    }
}
