/*
 * Single callback delivering an untyped list for a stop-statistics adapter.
 */
package com.example.cloudcarnanny.view;

import java.util.List;

public interface IStopTotalView {
	void setStopDataToAdapter(List<?> list);
}
