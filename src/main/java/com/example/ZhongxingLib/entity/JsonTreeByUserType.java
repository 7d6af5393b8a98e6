package com.example.ZhongxingLib.entity;

/**
 * 当前设备型号可用的指令（id 对应 command.xml 的 commandId，CommandEnum 反射读取）
 */
public class JsonTreeByUserType {
    private int id;
}
