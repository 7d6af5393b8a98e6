/*
 * Serializable scheduled-start record whose five fields are all text. The repeat and enabled flags
 * are Strings, so any True/False or 0/1 form is accepted unchecked and must be compared as text.
 * toString quotes every field.
 */
package com.example.ZhongxingLib.entity.freepath;

import java.io.Serializable;

/**
 * 预约启动类
 *
 */
public class AppointmentStart implements Serializable{
    public String Id;//=id 修改预约传
    public String Macid;//=macid
    public String AppointmentTime;//=time
    public String IsRepeat;//=repet Boolean True False 0 1
    public String IsEnabled;//= enable Boolean True False 0 1

    @Override
    public String toString() {
        return "AppointmentStart{" +
                "Id='" + Id + '\'' +
                ", Macid='" + Macid + '\'' +
                ", AppointmentTime='" + AppointmentTime + '\'' +
                ", IsRepeat='" + IsRepeat + '\'' +
                ", IsEnabled='" + IsEnabled + '\'' +
                '}';
    }
}
