/*
 * Contact holder of five text fields: two phone numbers, QQ, Skype and TwoDimensionCodeUrl. No
 * constructor is declared, so each field stays null until assigned, and toString prints each field
 * quoted.
 */
package com.example.ZhongxingLib.entity.freepath;

public class CustomerHotline {
    public String ServiceTel1;
    public String ServiceTel2;
    public String QQ;
    public String Skype;
    public String TwoDimensionCodeUrl;

    @Override
    public String toString() {
        return "CustomerHotline{" +
                "ServiceTel1='" + ServiceTel1 + '\'' +
                ", ServiceTel2='" + ServiceTel2 + '\'' +
                ", QQ='" + QQ + '\'' +
                ", Skype='" + Skype + '\'' +
                ", TwoDimensionCodeUrl='" + TwoDimensionCodeUrl + '\'' +
                '}';
    }
}
