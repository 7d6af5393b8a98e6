/*
 * Single callback delivering an untyped list for an offline-statistics adapter.
 */
package com.example.cloudcarnanny.view;

import java.util.List;

public interface IOffLineTotalView {
	void setOffLineDataToAdapter(List<?> list);
}
