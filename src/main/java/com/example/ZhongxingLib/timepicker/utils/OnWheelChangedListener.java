/*
 * Callback told that a wheel's value moved from oldValue to newValue.
 */
package com.example.ZhongxingLib.timepicker.utils;

import com.example.ZhongxingLib.timepicker.view.WheelView;

public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}
