/*
 * Holder of alarm push switches stored as text, with each of nine alarms held twice: once in a
 * capitalised field and once in a lower-camel-case field. Java field names are case-sensitive, so
 * each spelling binds only to its own exact name. No code here copies one member of a pair into
 * the other. toString prints all eighteen fields pair by pair.
 */
package com.example.ZhongxingLib.entity.cloudsmarttrip;

public class PushAlarmSwitch {
    public String BlackOutAlarm;
    public String blackOutAlarm;

    public String ShakeAlarm;
    public String shakeAlarm;

    public String OverSpeedAlarm;
    public String overSpeedAlarm;

    public String BoundsAlarm;
    public String boundsAlarm;

    public String IllegalStartAlarm;
    public String illegalStartAlarm;

    /**
     * The door pair differs by more than case, OpenDoorAlarm against doorAlarm, so mapping names
     * by changing only the first letter misses this pair.
     */
    public String OpenDoorAlarm;
    public String doorAlarm;

    public String MoveAlarm;
    public String moveAlarm;

    /**
     * sOSAlarm starts with a lower-case s followed by upper-case OS; any name-based binding must
     * use this exact spelling.
     */
    public String SOSAlarm;
    public String sOSAlarm;

    /**
     * Fields start null, and an unset switch prints as null in toString.
     */
    public String LowBattery;
    public String lowBattery;

    @Override
    public String toString() {
        return "PushAlarmSwitc{" +
                "BlackOutAlarm='" + BlackOutAlarm + '\'' +
                ", blackOutAlarm='" + blackOutAlarm + '\'' +
                ", ShakeAlarm='" + ShakeAlarm + '\'' +
                ", shakeAlarm='" + shakeAlarm + '\'' +
                ", OverSpeedAlarm='" + OverSpeedAlarm + '\'' +
                ", overSpeedAlarm='" + overSpeedAlarm + '\'' +
                ", BoundsAlarm='" + BoundsAlarm + '\'' +
                ", boundsAlarm='" + boundsAlarm + '\'' +
                ", IllegalStartAlarm='" + IllegalStartAlarm + '\'' +
                ", illegalStartAlarm='" + illegalStartAlarm + '\'' +
                ", OpenDoorAlarm='" + OpenDoorAlarm + '\'' +
                ", doorAlarm='" + doorAlarm + '\'' +
                ", MoveAlarm='" + MoveAlarm + '\'' +
                ", moveAlarm='" + moveAlarm + '\'' +
                ", SOSAlarm='" + SOSAlarm + '\'' +
                ", sOSAlarm='" + sOSAlarm + '\'' +
                ", LowBattery='" + LowBattery + '\'' +
                ", lowBattery='" + lowBattery + '\'' +
                '}';
    }
}
