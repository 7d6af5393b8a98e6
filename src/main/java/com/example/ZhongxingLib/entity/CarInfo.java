/*
 * Serializable snapshot of one tracked device: position, several long timestamps, ACC and status
 * strings, heading, SIM and device identifiers, ownership, expiry, group, signal, battery,
 * address, and a motion state with its duration texts. Every value sits in a private field whose
 * setter stores the argument as given. No method derives or checks anything, so keeping related
 * fields consistent, such as motionState with its descriptions or isExpire with expire_date, is up
 * to whoever fills the object. The class declares no serialVersionUID, so Java computes one from
 * the class shape, and adding, removing or retyping a field changes it.
 */
package com.example.ZhongxingLib.entity;

import java.io.Serializable;

public class CarInfo implements Serializable {

    /**
     * All four times (sys_time, datetime, heart_time, server_time) are longs, while expire_date is
     * a string. This class fixes no unit for the longs.
     */
    private long sys_time;  //设备时间
    private String user_name;//设备名称
    private double lat;
    private double lng;
    private long datetime;//设备上传时间
    private long heart_time;
    /**
     * The ACC state is text, so tests against its two values must compare strings with equals
     * rather than numbers.
     */
    private String su;  //1=ACC开   0=ACC 关
    /**
     * status, statusStr and statuses are three independent strings; setting one does not update
     * the others.
     */
    private String statusStr;  //说明状态
    private String status;  //设备状态

    /**
     * The heading is a float, while lat and lng are doubles.
     */
    private float hangxiang;  //设备方向
    private String sim_id;  //sim卡编号
    private String user_id;  //设备编号
    private String sale_type;  //是否是分享设备  1 分享设备  0 自己设备
    private String iconType; //图标类型
    private long server_time;//服务器的时间
    private String product_type;
    private String expire_date;  //到期的时间时间
    private String group_id;  //分组编号
    private String setSignalType; //信号 分类
    private String electric; //电量
    private String sortLetters;
    private String statuses; //设备状态的图标
    private String addr;// 地址

    /**
     * The field name starts with a capital letter, which is why its setter takes statenumber and
     * assigns Statenumber without this.
     */
    private String Statenumber;
    /**
     * An object that was never filled has motionState 0, which under the encoding in this comment
     * reads as the first state.
     */
    private int motionState;//运动状态 0-静止 1-运动 2-运动且停车
    private String motionDescription;//当前运动或停车状态的持续时间描述
    /**
     * totleTime is a count of seconds as a long. totleTimeDescription is set separately and is not
     * computed from it here.
     */
    private long totleTime;//当前运动或停车状态总共显示的秒数
    private String totleTimeDescription;//当前运动或停车状态所显示的总时间描述

    public long getSys_time() {
        return sys_time;
    }

    public void setSys_time(long sys_time) {
        this.sys_time = sys_time;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public long getDatetime() {
        return datetime;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public long getHeart_time() {
        return heart_time;
    }

    public void setHeart_time(long heart_time) {
        this.heart_time = heart_time;
    }

    public String getSu() {
        return su;
    }

    public void setSu(String su) {
        this.su = su;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public float getHangxiang() {
        return hangxiang;
    }

    public void setHangxiang(float hangxiang) {
        this.hangxiang = hangxiang;
    }

    public String getSim_id() {
        return sim_id;
    }

    public void setSim_id(String sim_id) {
        this.sim_id = sim_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSale_type() {
        return sale_type;
    }

    public void setSale_type(String sale_type) {
        this.sale_type = sale_type;
    }

    public String getIconType() {
        return iconType;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public long getServer_time() {
        return server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getSetSignalType() {
        return setSignalType;
    }

    public void setSetSignalType(String setSignalType) {
        this.setSignalType = setSignalType;
    }

    public String getElectric() {
        return electric;
    }

    public void setElectric(String electric) {
        this.electric = electric;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getStatuses() {
        return statuses;
    }

    public void setStatuses(String statuses) {
        this.statuses = statuses;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }


    /**
     * The getters are isEnable() and isExpire() and the setters are setEnable and setExpire, so
     * under JavaBeans naming rules the properties are enable and expire rather than the field
     * names.
     */
    private boolean isEnable;//true 是可以登录，false 不可以登录
    private boolean isExpire;//true 是过期，false 没有过期

    private String left;

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public boolean isExpire() {
        return isExpire;
    }

    public void setExpire(boolean expire) {
        isExpire = expire;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }
    
    public int getMotionState() {
        return motionState;
    }

    public void setMotionState(int motionState) {
        this.motionState = motionState;
    }

    public String getMotionDescription() {
        return motionDescription;
    }

    public void setMotionDescription(String motionDescription) {
        this.motionDescription = motionDescription;
    }

    public String getStatenumber() {
        return Statenumber;
    }

    public void setStatenumber(String statenumber) {
        Statenumber = statenumber;
    }

    public long getTotleTime() {
        return totleTime;
    }

    public void setTotleTime(long totleTime) {
        this.totleTime = totleTime;
    }

    public String getTotleTimeDescription() {
        return totleTimeDescription;
    }

    public void setTotleTimeDescription(String totleTimeDescription) {
        this.totleTimeDescription = totleTimeDescription;
    }

    /**
     * toString prints the declared fields first and isEnable, isExpire and left last, even though
     * they are declared further up. Long and boolean values are unquoted and strings are
     * single-quoted.
     */
    @Override
    public String toString() {
        return "CarInfo{" +
                "sys_time=" + sys_time +
                ", user_name='" + user_name + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", datetime=" + datetime +
                ", heart_time=" + heart_time +
                ", su='" + su + '\'' +
                ", statusStr='" + statusStr + '\'' +
                ", status='" + status + '\'' +
                ", hangxiang=" + hangxiang +
                ", sim_id='" + sim_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", sale_type='" + sale_type + '\'' +
                ", iconType='" + iconType + '\'' +
                ", server_time=" + server_time +
                ", product_type='" + product_type + '\'' +
                ", expire_date='" + expire_date + '\'' +
                ", group_id='" + group_id + '\'' +
                ", setSignalType='" + setSignalType + '\'' +
                ", electric='" + electric + '\'' +
                ", sortLetters='" + sortLetters + '\'' +
                ", statuses='" + statuses + '\'' +
                ", addr='" + addr + '\'' +
                ", Statenumber='" + Statenumber + '\'' +
                ", motionState=" + motionState +
                ", motionDescription='" + motionDescription + '\'' +
                ", totleTime=" + totleTime +
                ", totleTimeDescription='" + totleTimeDescription + '\'' +
                ", isEnable=" + isEnable +
                ", isExpire=" + isExpire +
                ", left='" + left + '\'' +
                '}';
    }
}
