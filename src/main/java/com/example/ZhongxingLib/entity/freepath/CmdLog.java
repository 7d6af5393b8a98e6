/*
 * Command log entry with a device id, text content and a long send time; toString prints all
 * three, with the time unquoted.
 */
package com.example.ZhongxingLib.entity.freepath;

public class CmdLog {
    public String Macid;//设备ID
    public String Descriptions;//内容
    public long SendTime;//调用时间

    @Override
    public String toString() {
        return "CmdLog{" +
                "Macid='" + Macid + '\'' +
                ", Descriptions='" + Descriptions + '\'' +
                ", SendTime=" + SendTime +
                '}';
    }
}
