/*
 * Track playback map contract built on IAddMarkerView: it draws a line through LatLng points,
 * places car markers, and is told when no data came back.
 */
package com.example.cloudcarnanny.view;

import com.baidu.mapapi.model.LatLng;
import com.example.BaiduMap.entity.MarkerDataEntity;
import com.example.BaiduMap.view.IAddMarkerView;

import java.util.List;

public interface IPlaybackView extends IAddMarkerView{
	void renderMapLine(List<LatLng> latLngs);
	void isNullMsg();
	void setCarToMap(List<MarkerDataEntity> markers);
	
}
