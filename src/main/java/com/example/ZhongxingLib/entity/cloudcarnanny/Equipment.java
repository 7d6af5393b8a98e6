/*
 * Serializable device record whose fields Gson fills from capitalised JSON keys through
 * @SerializedName; for example, the key FullName fills productName and Macid fills macId.
 */
package com.example.ZhongxingLib.entity.cloudcarnanny;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Equipment implements Serializable {

    public String imgUrl;

    /**
     * The annotation value, not the Java field name, fixes the JSON key, so renaming a field
     * leaves parsing unchanged.
     */
    @SerializedName(value="FullName")
    public String productName;
    @SerializedName(value="EquipmentStatus")
    public String productStatus;
    @SerializedName(value="PlateNumber")
    public String plateNumber;
    @SerializedName(value="EquipmentBetteryVType")
    public String equipmentBetteryVType;
    @SerializedName(value="Macid")
    public String macId;
    @SerializedName(value="Id")
    public String id;//云端id

    @Override
    public String toString() {
        return "Equipment{" +
                "imgUrl='" + imgUrl + '\'' +
                ", productName='" + productName + '\'' +
                ", productStatus='" + productStatus + '\'' +
                ", plateNumber='" + plateNumber + '\'' +
                ", equipmentBetteryVType='" + equipmentBetteryVType + '\'' +
                ", macId='" + macId + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
