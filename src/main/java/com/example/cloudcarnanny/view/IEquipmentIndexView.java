/*
 * Single callback that hands the screen a PowerVAndBetteryV object to display.
 */
package com.example.cloudcarnanny.view;

import com.example.ZhongxingLib.entity.cloudcarnanny.PowerVAndBetteryV;

public interface IEquipmentIndexView {
	void setPowerInfo(PowerVAndBetteryV powerInfo);
}
