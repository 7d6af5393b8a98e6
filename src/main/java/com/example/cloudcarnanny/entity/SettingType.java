/*
 * Plain holder of four int fields and one String remark; toString prints all five, with remarts
 * unquoted.
 */
package com.example.cloudcarnanny.entity;

/**
 * 常用类型设置
 * 
 */
public class SettingType {

	public int ic;
	public int resourse;
	public int dec;
	public int isEnable;
	public String remarts;

	@Override
	public String toString() {
		return "SettingType [ic=" + ic + ", resourse=" + resourse + ", dec="
				+ dec + ", isEnable=" + isEnable + ", remarts=" + remarts + "]";
	}

	
}
