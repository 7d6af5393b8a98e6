/*
 * Serializable holder of six text values, set through its only constructor and printed by toString
 * with each value quoted.
 */
package com.example.ZhongxingLib.entity.cloudsmarttrip;

import java.io.Serializable;

public class HomeData implements Serializable{
    /**
     * Every field starts as the empty string, then the constructor overwrites each one with its
     * argument, so passing null stores null rather than keeping the empty default.
     */
    public String fraction="";
    public String avgFuel="";
    public String oilPrice="";
    public String hundredKilometersPrice="";
    public String annualExpiredTime="";
    public String insuranceExpiredTime="";

    /**
     * All six parameters are Strings, given in the same order as the fields; a swap at a call site
     * compiles without error but misplaces values.
     */
    public HomeData(String fraction, String avgFuel, String oilPrice, String hundredKilometersPrice, String annualExpiredTime, String insuranceExpiredTime) {
        this.fraction = fraction;
        this.avgFuel = avgFuel;
        this.oilPrice = oilPrice;
        this.hundredKilometersPrice = hundredKilometersPrice;
        this.annualExpiredTime = annualExpiredTime;
        this.insuranceExpiredTime = insuranceExpiredTime;
    }

    @Override
    public String toString() {
        return "HomeData{" +
                "fraction='" + fraction + '\'' +
                ", avgFuel='" + avgFuel + '\'' +
                ", oilPrice='" + oilPrice + '\'' +
                ", hundredKilometersPrice='" + hundredKilometersPrice + '\'' +
                ", annualExpiredTime='" + annualExpiredTime + '\'' +
                ", insuranceExpiredTime='" + insuranceExpiredTime + '\'' +
                '}';
    }
}
