/*
 * Single callback that hands the screen an untyped list for its alarm adapter.
 */
package com.example.cloudcarnanny.view;

import java.util.List;

public interface IAlarmBySortIdView {
	void setListToAlarmAdapter(List<?> list);
}
