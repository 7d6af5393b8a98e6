package com.example.cloudcarnanny.enums;

import com.example.cloudcarnanny.R;

public enum DataAnalysisEnum {
    REFRESHTIME(R.drawable.ic_refreshime,R.string.str_mile_total,1,1,"里程统计"),//里程统计
    JIBENXINXI(R.drawable.btn_sel_user,R.string.str_offline_total,2,1,"离线统计"),//离线统计
    XIUGAIMIMA(R.drawable.setting2,R.string.str_stick_total,3,1,"停留统计"),//停留统计
    TISHIYINSHEZHI(R.drawable.setting5,R.string.str_poweroff_alarm_total,4,1,"断电报警统计"),//断电报警统计
    QIEHUANYONGHU(R.drawable.setting6,R.string.str_fall_off_alarm_total,5,1,"脱落报警统计"),//脱落报警统计
    BAOJINGXINXIZHEZHI(R.drawable.setting3,R.string.str_defence_alarm_total,6,1,"围栏报警统计");//围栏报警统计


    private int ic;
    private int resourse;
    private int dec;
    private int isEnable;// 1 notEnabled: 0
    private String remarts;



    private DataAnalysisEnum(int ic, int resourse, int dec, int isEnable,String remarts) {
        this.ic = ic;
        this.resourse = resourse;
        this.dec = dec;
        this.isEnable = isEnable;
        this.remarts = remarts;
    }

    /**
     * @return the ic
     */
    public int getIc() {
        return ic;
    }

    /**
     * @param ic
     *            the ic to set
     */
    public void setIc(int ic) {
        this.ic = ic;
    }

    /**
     * @return the resourse
     */
    public int getResourse() {
        return resourse;
    }

    /**
     * @param resourse
     *            the resourse to set
     */
    public void setResourse(int resourse) {
        this.resourse = resourse;
    }

    /**
     * @return the dec
     */
    public int getDec() {
        return dec;
    }

    /**
     * @param dec
     *            the dec to set
     */
    public void setDec(int dec) {
        this.dec = dec;
    }

    /**
     * @return the isEnable
     */
    public int getIsEnable() {
        return isEnable;
    }

    /**
     * @param isEnable
     *            the isEnable to set
     */
    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    /**
     * @return the remarts
     */
    public String getRemarts() {
        return remarts;
    }

    /**
     * @param remarts
     *            the remarts to set
     */
    public void setRemarts(String remarts) {
        this.remarts = remarts;
    }

}
