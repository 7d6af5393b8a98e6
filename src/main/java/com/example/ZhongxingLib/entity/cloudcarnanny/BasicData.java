/*
 * Serializable holder of six vehicle text fields, filled through its only constructor and printed
 * by toString with each value quoted.
 */
package com.example.ZhongxingLib.entity.cloudcarnanny;

import java.io.Serializable;

public class BasicData implements Serializable{
    /**
     * Every field starts as the empty string, but the constructor overwrites all six with its
     * arguments, so passing null stores null.
     */
    public String nikeName = "";
    public String carNumber = "";
    public String frameNumber = "";
    public String engineNumber = "";
    public String maintenanceTime = "";
    public String insuranceTime = "";

    /**
     * Arguments are assigned by position, and all six are Strings, so swapping two at a call site
     * still compiles but fills the wrong fields.
     */
    public BasicData(String nikeName, String carNumber, String frameNumber, String engineNumber, String maintenanceTime, String insuranceTime) {
        this.nikeName = nikeName;
        this.carNumber = carNumber;
        this.frameNumber = frameNumber;
        this.engineNumber = engineNumber;
        this.maintenanceTime = maintenanceTime;
        this.insuranceTime = insuranceTime;
        this.engineNumber = engineNumber;
    }

    @Override
    public String toString() {
        return "BasicData{" +
                "nikeName='" + nikeName + '\'' +
                ", carNumber='" + carNumber + '\'' +
                ", frameNumber='" + frameNumber + '\'' +
                ", engineNumber='" + engineNumber + '\'' +
                ", maintenanceTime='" + maintenanceTime + '\'' +
                ", insuranceTime='" + insuranceTime + '\'' +
                '}';
    }
}
