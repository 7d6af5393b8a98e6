/*
 * Supplies the formatted integers from minValue to maxValue inclusive, one per position; for
 * example, 1..12 with "%02d" gives 12 items, "01" to "12".
 */
package com.example.ZhongxingLib.timepicker.adapter;

/**
 * 数字 minValue..maxValue
 */
public class NumericWheelAdapter implements WheelAdapter {

	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int position) {
		// Out-of-range positions return null, and WheelView draws nothing for that row.
		if (position >= 0 && position < getItemsCount()) {
			return String.format(format, minValue + position);
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		return Math.max(String.format(format, maxValue).length(), String.format(format, minValue).length());
	}
}
