/*
 * Two callbacks, each handed a command string, one for the defence state and one for GPS on/off.
 */
package com.example.cloudcarnanny.view;

public interface IDefenceCtrlView {
	public void setDefence(String cmd);

	public void setGPSOnOffSuccess(String cmd);
}
