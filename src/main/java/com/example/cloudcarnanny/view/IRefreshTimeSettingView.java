/*
 * Two callbacks that show the chosen refresh interval strings for the index and location screens.
 */
package com.example.cloudcarnanny.view;

public interface IRefreshTimeSettingView {
	public void setIndexTime(String time);
	public void setLocTime(String time);

}
