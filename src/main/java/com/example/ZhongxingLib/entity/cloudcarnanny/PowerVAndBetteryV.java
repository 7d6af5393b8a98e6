/*
 * Holder for power voltage, service time, remaining life and battery values, which toString prints
 * with each value quoted.
 */
package com.example.ZhongxingLib.entity.cloudcarnanny;

public class PowerVAndBetteryV{
    public String PowerV;
    /**
     * ServiceTime is the only numeric field, and toString still wraps it in quotes.
     */
    public float ServiceTime;
    public String RemnantLife;
    public String Bettery;

    @Override
    public String toString() {
        return "PowerVAndBetteryV{" +
                "PowerV='" + PowerV + '\'' +
                ", ServiceTime='" + ServiceTime + '\'' +
                ", RemnantLife='" + RemnantLife + '\'' +
                ", Bettery='" + Bettery + '\'' +
                '}';
    }
}
