/*
 * Callback pair marking when scrolling of a wheel starts and when it finishes.
 */
package com.example.ZhongxingLib.timepicker.utils;

import com.example.ZhongxingLib.timepicker.view.WheelView;

public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
