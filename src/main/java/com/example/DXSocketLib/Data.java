package com.example.DXSocketLib;

/**
 * 推送的报警: one alarm of a pushed message (NotificationData.datas)
 */
public class Data {
	private String classify; // 报警类型码 (AlarmTypeEnum)
	public String fullName; // 设备名称

	public String getClassify() {
		return classify;
	}
}
