/*
 * Single callback delivering an untyped list to show in an alarm adapter.
 */
package com.example.cloudcarnanny.view;

import java.util.List;

public interface IAlarmTotalView {
	void setAlarmToAdapter(List<?> list);
}
