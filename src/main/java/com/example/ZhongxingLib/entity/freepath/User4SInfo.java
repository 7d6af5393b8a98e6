/*
 * Vehicle service record with three dates as longs and the current and next maintenance mileage as
 * text; toString prints the two mileage fields first, then the dates.
 */
package com.example.ZhongxingLib.entity.freepath;

public class User4SInfo {
    public long InsuranceTime;
    public long MaintenanceTime;
    public long AnnualReviewTime;
    public String NowMil;
    public String NextMaintenanceMil;

    @Override
    public String toString() {
        return "User4SInfo{" +
                "NowMil='" + NowMil + '\'' +
                ", NextMaintenanceMil='" + NextMaintenanceMil + '\'' +
                ", InsuranceTime=" + InsuranceTime +
                ", MaintenanceTime=" + MaintenanceTime +
                ", AnnualReviewTime=" + AnnualReviewTime +
                '}';
    }
}
