/*
 * Contract a wheel view reads for item count, item labels by position and maximum length.
 */
package com.example.ZhongxingLib.timepicker.adapter;

public interface WheelAdapter {
	int getItemsCount();
	String getItem(int position);
    int getMaximumLength();
}
