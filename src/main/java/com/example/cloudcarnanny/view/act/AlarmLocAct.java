/*
 * Shows a single alarm's position on a Baidu map, with its info window open. setView registers the
 * screen with the application and reads the MarkerDataEntity extra, which initView then needs to
 * place and label the car marker. onBack closes the screen through the application, and onDestroy
 * hides the info window.
 */
package com.example.cloudcarnanny.view.act;

import android.os.Bundle;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.example.BaiduMap.BaseBaiduMap;
import com.example.BaiduMap.entity.MarkerDataEntity;
import com.example.cloudcarnanny.BaseAct;
import com.example.cloudcarnanny.MyApplication;
import com.example.cloudcarnanny.R;

public class AlarmLocAct extends BaseAct {
	private MyApplication application;
	private BaseBaiduMap baseBaiduMap;
	private MapView mv_alarm_loc;
	private MarkerDataEntity markerDataEntity;

	@Override
	public void setView(Bundle savedInstanceState) {
		super.setView(savedInstanceState);
		/********************************
		 * activity设置view
		 *******************************/
		baseSetContentView(R.layout.act_alarm_loc);
		application = (MyApplication) getApplication();
		application.addActivity(this);
		// This must be read here, before initView uses it; without this extra, initView fails at
		// getLat.
		markerDataEntity = (MarkerDataEntity) getIntent().getSerializableExtra("markerDataEntity");
	}

	@Override
	public void initView() {
		/********************************
		 * 初始化
		 *******************************/
		backBase();
		centerTextBase(getString(R.string.str_alarm_info));
		mv_alarm_loc = (MapView)findViewById(R.id.mv_alarm_loc);
		baseBaiduMap = new BaseBaiduMap(this);
		//设置地图
		baseBaiduMap.setMapView(mv_alarm_loc, 16.0F);
		//位置
		LatLng point = new LatLng(markerDataEntity.getLat(), markerDataEntity.getLng());
		//显示图标
		Marker marker = baseBaiduMap.addMarker(markerDataEntity,true,R.drawable.car);
		// The entity rides on the marker as extra info, so a marker click can show its details.
		Bundle mBundle = new Bundle();
		//将marker信息传到点击事件中，用于显示信息
		mBundle.putSerializable("markerDataEntity", markerDataEntity);
		marker.setExtraInfo(mBundle);
		baseBaiduMap.showWindow(marker);
	}

	@Override
	public void setListener() {

	}

	@Override
	public void onBack() {
		// Closing goes through the application, the same object this screen was registered with in
		// setView.
		application.FinishActivity(this);
	}

	@Override
	public void rightOperation(int flag) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hides the info window that initView opened with showWindow.
		baseBaiduMap.hiddenWindow();
	}
}
