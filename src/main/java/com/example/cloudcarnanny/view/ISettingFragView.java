/*
 * Settings screen callbacks: one sets a switch from a boolean, the other sets switch state from a
 * GpsUserDefence object.
 */
package com.example.cloudcarnanny.view;

import com.example.ZhongxingLib.entity.GpsUserDefence;

public interface ISettingFragView {
	void setSwitchIsOn(boolean b);

	void setSwitchStatus(GpsUserDefence gpsUserDefence);
}
