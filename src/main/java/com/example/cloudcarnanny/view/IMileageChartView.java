/*
 * Single callback that draws a chart from Mileage entries for the given user id.
 */
package com.example.cloudcarnanny.view;

import com.example.ZhongxingLib.entity.Mileage;

import java.util.List;

public interface IMileageChartView {
	void renderToMieageChart(List<Mileage> mileageList,String userId);
}
