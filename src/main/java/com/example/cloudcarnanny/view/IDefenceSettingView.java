/*
 * Single callback that redraws the screen from a GpsUserDefence object.
 */
package com.example.cloudcarnanny.view;

import com.example.ZhongxingLib.entity.GpsUserDefence;

public interface IDefenceSettingView {
	void renderUi(GpsUserDefence gpsUserDefence);
}
