/*
 * Live tracking map contract built on IAddMarkerView: it places a single car marker and shows a
 * time string.
 */
package com.example.cloudcarnanny.view;

import com.example.BaiduMap.entity.MarkerDataEntity;
import com.example.BaiduMap.view.IAddMarkerView;

public interface ITrackFragView extends IAddMarkerView{
	void setCarToMap(MarkerDataEntity markerDataEntity);
	void setTime(String time);
}
