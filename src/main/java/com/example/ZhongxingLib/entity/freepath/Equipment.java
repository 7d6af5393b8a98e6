/*
 * Device account record of eight text fields, three of them the contact numbers linktel, linktel1
 * and linktel2. No constructor is declared, so each field is null until assigned. toString prints
 * all eight quoted.
 */
package com.example.ZhongxingLib.entity.freepath;

public class Equipment {
    public String macid;
    public String username;
    public String platenumber;
    public String sim;
    public String linktel;
    public String linktel1;
    public String linktel2;
    public String password;

    @Override
    public String toString() {
        return "Equipment{" +
                "macid='" + macid + '\'' +
                ", username='" + username + '\'' +
                ", platenumber='" + platenumber + '\'' +
                ", sim='" + sim + '\'' +
                ", linktel='" + linktel + '\'' +
                ", linktel1='" + linktel1 + '\'' +
                ", linktel2='" + linktel2 + '\'' +
                ", password='" + password + '\'' +
                '}';
    }
}
