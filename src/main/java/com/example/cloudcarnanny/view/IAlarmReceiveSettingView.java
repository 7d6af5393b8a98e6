/*
 * Single callback telling the screen whether alarm receiving is switched on or off.
 */
package com.example.cloudcarnanny.view;

public interface IAlarmReceiveSettingView {
	
	public void setStatus(boolean isOpen);

}
