/*
 * Carries the descriptive record of one vehicle or device: its id, plate, display name, install
 * and expiry times, contact details, SIM number, device name, and product type with its picture
 * path. Every field is a String that the setter stores as given, null included. All getters except
 * getMacId turn a null field into an empty string, so display code can use them without null
 * checks. toString reads the raw fields instead and shows null for anything unset.
 */
package com.example.ZhongxingLib.entity;

import java.io.Serializable;

/**
 * @describe: 获取车辆名称实体类
 */
public class GpsUserFullNameAndPlateNumber implements Serializable {


    /**
     * The only field whose getter can return null; callers that need a non-null key must check it
     * themselves.
     */
    private String MacId;//车辆macid
    private String PlateNumber;//车辆车牌
    private String FullName;//名称
    private String AddTime;//安装时间
    private String LinkName;//联系人
    private String LinkTel;//联系人电话
    private String Sim;//sim号码
    private String MacName;//设备名
    /**
     * Kept as a raw string; no date parsing happens in this class, so its format is whatever the
     * setter received.
     */
    private String Out_Time;//赠送时间
    private String BlockDate;//截止(欠费)时间
    private String MactypeIdSecond;//二级产品ID
    private String MactypePic;//产品图片路径

    public String getMacId() {
        return MacId;
    }

    public void setMacId(String macId) {
        MacId = macId;
    }

    public String getPlateNumber() {
        // Example: if PlateNumber was never set, this returns "" while toString prints
        // PlateNumber='null'.
        return PlateNumber==null?"":PlateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        PlateNumber = plateNumber;
    }

    public String getFullName() {
        return FullName == null?"":FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getAddTime() {
        return AddTime==null?"":AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getLinkName() {
        return LinkName==null?"":LinkName;
    }

    public void setLinkName(String linkName) {
        LinkName = linkName;
    }

    public String getLinkTel() {
        return LinkTel==null?"":LinkTel;
    }

    public void setLinkTel(String linkTel) {
        LinkTel = linkTel;
    }

    public String getSim() {
        return Sim==null?"":Sim;
    }

    public void setSim(String sim) {
        Sim = sim;
    }

    public String getMacName() {
        return MacName==null?"":MacName;
    }

    public void setMacName(String macName) {
        MacName = macName;
    }

    public String getOut_Time() {
        return Out_Time==null?"":Out_Time;
    }

    public void setOut_Time(String out_Time) {
        Out_Time = out_Time;
    }

    public String getBlockDate() {
        return BlockDate==null?"":BlockDate;
    }

    public void setBlockDate(String blockDate) {
        BlockDate = blockDate;
    }

    public String getMactypeIdSecond() {
        return MactypeIdSecond==null?"":MactypeIdSecond;
    }

    public void setMactypeIdSecond(String mactypeIdSecond) {
        MactypeIdSecond = mactypeIdSecond;
    }

    public String getMactypePic() {
        return MactypePic==null?"":MactypePic;
    }

    public void setMactypePic(String mactypePic) {
        MactypePic = mactypePic;
    }

    @Override
    public String toString() {
        // Uses the fields rather than the getters, so unset values appear as null here instead of
        // the empty strings the getters return.
        return "GpsUserFullNameAndPlateNumber{" +
                "MacId='" + MacId + '\'' +
                ", PlateNumber='" + PlateNumber + '\'' +
                ", FullName='" + FullName + '\'' +
                ", AddTime='" + AddTime + '\'' +
                ", LinkName='" + LinkName + '\'' +
                ", LinkTel='" + LinkTel + '\'' +
                ", Sim='" + Sim + '\'' +
                ", MacName='" + MacName + '\'' +
                ", Out_Time='" + Out_Time + '\'' +
                ", BlockDate='" + BlockDate + '\'' +
                ", MactypeIdSecond='" + MactypeIdSecond + '\'' +
                ", MactypePic='" + MactypePic + '\'' +
                '}';
    }
}
