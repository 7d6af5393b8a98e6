/*
 * Binds the year, month, day, hour and minute WheelViews of an inflated time picker layout and
 * reads the chosen value back as text. initDateTimePicker sets up all five wheels and ties the day
 * wheel to the year and month wheels so its length follows the calendar. It also shows or hides
 * wheels according to the two mode flags, and getTime must only be called after it. screenheight
 * must be assigned before initialization, because each wheel's text size is computed from it.
 */
package com.example.ZhongxingLib.timepicker;

import android.view.View;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.timepicker.adapter.NumericWheelAdapter;
import com.example.ZhongxingLib.timepicker.utils.OnWheelChangedListener;
import com.example.ZhongxingLib.timepicker.view.WheelView;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 日期时间选择：timepicker 布局里的年、月、日、时、分滚轮
 */
public class WheelMain {

	/**
	 * Year item 0 is 1990, so a year's item index is year - START_YEAR; the year wheel has 111
	 * items.
	 */
	private static final int START_YEAR = 1990, END_YEAR = 2100;

	private View view;
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private WheelView wv_hours;
	private WheelView wv_mins;
	public int screenheight;
	private boolean hasSelectTime;
	/**
	 * 仅时间
	 */
	private boolean isTime;

	public WheelMain(View view) {
		this(view, false);
	}

	public WheelMain(View view, boolean hasSelectTime) {
		this.view = view;
		this.hasSelectTime = hasSelectTime;
	}

	public void setIsTime(boolean isTime) {
		this.isTime = isTime;
	}

	public void initDateTimePicker(int year, int month, int day) {
		initDateTimePicker(year, month, day, 0, 0);
	}

	/**
	 * @param month 0..11（Calendar.MONTH）
	 */
	public void initDateTimePicker(int year, int month, int day, int h, int m) {
		// The year and month wheels must exist before the day wheel is built, since daysOfMonth
		// reads their current items.
		wv_year = initWheel(R.id.year, START_YEAR, END_YEAR, "%d", R.string.year, year - START_YEAR);
		wv_month = initWheel(R.id.month, 1, 12, "%02d", R.string.month, month);
		wv_day = initWheel(R.id.day, 1, daysOfMonth(), "%02d", R.string.day, day - 1);
		wv_hours = initWheel(R.id.hour, 0, 23, "%02d", R.string.hour, h);
		wv_mins = initWheel(R.id.min, 0, 59, "%02d", R.string.minute, m);

		// 年、月变了，日的天数跟着变
		OnWheelChangedListener dayCountListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				wv_day.setAdapter(new NumericWheelAdapter(1, daysOfMonth(), "%02d"));
			}
		};
		// The listener is added after the initial setCurrentItem calls, so setup does not rebuild
		// the day wheel. When the day count shrinks, setAdapter clamps the selected day: 31
		// January moved to February 2023 becomes item 27, the 28th.
		wv_year.addChangingListener(dayCountListener);
		wv_month.addChangingListener(dayCountListener);

		int dateVisibility = isTime ? View.GONE : View.VISIBLE;
		wv_year.setVisibility(dateVisibility);
		wv_month.setVisibility(dateVisibility);
		wv_day.setVisibility(dateVisibility);
		int timeVisibility = hasSelectTime || isTime ? View.VISIBLE : View.GONE;
		wv_hours.setVisibility(timeVisibility);
		wv_mins.setVisibility(timeVisibility);
	}

	private WheelView initWheel(int id, int min, int max, String format, int labelRes, int current) {
		WheelView wheel = (WheelView) view.findViewById(id);
		wheel.setAdapter(new NumericWheelAdapter(min, max, format));
		wheel.setCyclic(true);
		wheel.setLabel(view.getContext().getString(labelRes));
		wheel.setCurrentItem(current);
		// Integer arithmetic: a 1920 px screen gives 1920/100*4 = 76 px, or 57 px when the time
		// wheels are also shown.
		wheel.TEXT_SIZE = screenheight / 100 * (hasSelectTime ? 3 : 4);
		return wheel;
	}

	private int daysOfMonth() {
		return new GregorianCalendar(wv_year.getCurrentItem() + START_YEAR, wv_month.getCurrentItem(), 1)
				.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * yyyy-MM-dd，选时间时 yyyy-MM-dd HH:mm，仅时间时 HH:mm
	 */
	public String getTime() {
		String time = String.format("%02d:%02d", wv_hours.getCurrentItem(), wv_mins.getCurrentItem());
		if (isTime) {
			return time;
		}
		// Month and day items are zero-based, hence the +1: items 33, 1 and 4 give 2023-02-05.
		String date = String.format("%d-%02d-%02d", wv_year.getCurrentItem() + START_YEAR, wv_month.getCurrentItem() + 1, wv_day.getCurrentItem() + 1);
		return hasSelectTime ? date + " " + time : date;
	}
}
