/*
 * Holder of nine alarm push switches, each stored in two String fields whose names differ in
 * spelling: a capitalised one and a lower-camel-case one. Both members of a pair are plain
 * Strings, so a string or boolean value has to be turned into text before it is stored. Nothing
 * here copies one member of a pair into the other, so callers must read or set whichever spelling
 * their data uses. toString prints all eighteen fields pair by pair.
 */
package com.example.ZhongxingLib.entity.freepath;

public class PushAlarmSwitc {
//    二、黑匣子报警：赋值 blackOutAlarm，string/boolean
//    三、震动报警：赋值 shakeAlarm，string/boolean
//    四、超速报警：赋值 overSpeedAlarm，string/boolean
//    五、越界报警：赋值 boundsAlarm，string/boolean
//    六、非法启动报警：赋值 illegalStartAlarm，string/boolean
//    七、开门报警：赋值 doorAlarm，string/boolean
//    八、移动报警：赋值 moveAlarm，string/boolean
//    九、SOS 报警：赋值 sOSAlarm，string/boolean
//    十、低电压报警：赋值 lowBattery，string/boolean

    public String BlackOutAlarm;//黑匣子报警
    /**
     * Fields start null, and an unset switch prints as null in toString, which differs from an
     * explicit false or 0.
     */
    public String blackOutAlarm;//new

    public String ShakeAlarm;//震动报警
    public String shakeAlarm;//new

    public String OverSpeedAlarm;//超速报警
    public String overSpeedAlarm;//new

    public String BoundsAlarm;//越界报警
    public String boundsAlarm;//new

    public String IllegalStartAlarm;//非法启动报警
    public String illegalStartAlarm;//new

    /**
     * This pair differs by more than case, OpenDoorAlarm against doorAlarm, so mapping by changing
     * only the first letter misses it.
     */
    public String OpenDoorAlarm;//开门报警
    public String doorAlarm;//new

    public String MoveAlarm;//移动报警
    public String moveAlarm;//new

    public String SOSAlarm;//SOS 报警
    /**
     * sOSAlarm is a lower-case s followed by upper-case OS, and any name-based binding must use
     * this exact spelling.
     */
    public String sOSAlarm;//new

    public String LowBattery;//低电压报警
    public String lowBattery;//new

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
