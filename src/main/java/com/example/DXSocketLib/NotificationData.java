package com.example.DXSocketLib;

import java.util.ArrayList;

/**
 * 长连接推送的消息 (JSON): infoType "1" = alarms pushed by the server, in datas
 */
public class NotificationData {
	private String infoType;
	private ArrayList<Data> datas;

	public String getInfoType() {
		return infoType;
	}

	public ArrayList<Data> getDatas() {
		return datas;
	}
}
