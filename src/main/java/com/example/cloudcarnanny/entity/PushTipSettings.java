/*
 * Plain holder of seven String fields with no logic; all fields start null, and toString prints
 * each one in single quotes, so an unset field appears as 'null'.
 */
package com.example.cloudcarnanny.entity;

public class PushTipSettings {

	public String pushTipSettingId;
	public String imgResKey;
	public String explain;
	public String cie_value;
	public String pushType;
	public String getSwitch;
	public String setSwitch;

	@Override
	public String toString() {
		return "PushTipSettings{" +
				"pushTipSettingId='" + pushTipSettingId + '\'' +
				", imgResKey='" + imgResKey + '\'' +
				", explain='" + explain + '\'' +
				", cie_value='" + cie_value + '\'' +
				", pushType='" + pushType + '\'' +
				", getSwitch='" + getSwitch + '\'' +
				", setSwitch='" + setSwitch + '\'' +
				'}';
	}
}
