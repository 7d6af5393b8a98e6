/*
 * Shows the phone's own position and the account's vehicles as markers on a Baidu map, with
 * toolbar icons that open the chart, alarm, vehicle-list and settings screens. The setup path is
 * setView, then initView, then setListener: the map and MainPresenter are built in initView, and
 * setListener relies on the icon and checkbox fields it fills. MainPresenter reports back through
 * setDeviceListToMap and setUserTypeConfig, and marker pop-up choices arrive through track.
 * onResume and ivRefresh both call initRefreshTime on the presenter, and onPause calls pause on
 * it.
 */
package com.example.cloudcarnanny.view.act;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.example.BaiduMap.BaseBaiduMap;
import com.example.BaiduMap.BaseBaiduMaps;
import com.example.BaiduMap.entity.BDUserTypeConfig;
import com.example.BaiduMap.entity.MarkerDataEntity;
import com.example.BaiduMap.view.IMapPopView;
import com.example.ZhongxingLib.entity.CarInfo;
import com.example.ZhongxingLib.entity.User;
import com.example.ZhongxingLib.utils.LoginUtils;
import com.example.ZhongxingLib.utils.ToastUtil;
import com.example.ZhongxingLib.utils.Utils;
import com.example.cloudcarnanny.BaseAct;
import com.example.cloudcarnanny.MyApplication;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.entity.CarInfoUtils;
import com.example.cloudcarnanny.presenter.MainPresenter;
import com.example.cloudcarnanny.utils.XNGlobal;
import com.example.cloudcarnanny.view.IMainActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 地图界面
 */
public class MainActivity extends BaseAct implements IMainActivity,
		IMapPopView, View.OnClickListener {
	private ImageView ivChart;
	private ImageView ivAlarm;
	private ImageView ivRefresh;
	private ImageView ivCarList;
	private CheckBox cb_road_condition, cb_satellite, cb_shijiao;
	private MapView main_mv;
	private BaseBaiduMap baseBaiduMap;

	private MyApplication application;
	private MainPresenter mainPresenter;
	private User user = null;

	@Override
	public void setView(Bundle savedInstanceState) {
		super.setView(savedInstanceState);
		baseSetContentView(R.layout.main);
		application = (MyApplication) getApplication();
		application.addActivity(this);
	}

	@Override
	public void initView() {
		backBase();
		main_mv = (MapView) findViewById(R.id.main_mv);
		cb_road_condition = (CheckBox) findViewById(R.id.cb_road_condition);
		cb_satellite = (CheckBox) findViewById(R.id.cb_satellite);
		// 百度地图设置
		baseBaiduMap = new BaseBaiduMap(this);
		// Paired with unregisterReceiver in onDestroy; the same activity instance is passed to
		// both calls.
		baseBaiduMap.registerReceiver(this);
		// Attaches the MapView at a starting zoom level of 11.
		this.baseBaiduMap.setMapView(main_mv, 11.0F);
		this.baseBaiduMap.setMapPopViewClick(this);
		// 百度地图获取当前手机位置并显示
		this.baseBaiduMap.getMyLocation(new BaseBaiduMaps.MyLocation() {
			@Override
			public void currentLoc(BDLocation location) {
				MarkerDataEntity markerDataEntity = new MarkerDataEntity();
				markerDataEntity.setLat(location.getLatitude());
				markerDataEntity.setLng(location.getLongitude());
				markerDataEntity.setUser_name(getString(R.string.str_my_loc));
				markerDataEntity.setMore(false);
				markerDataEntity.setMyLoc(true);
				Marker marker = baseBaiduMap.addMarker(markerDataEntity, true,
						R.drawable.ic_myloc);
				// The entity is stored on the marker under "markerDataEntity", so code that
				// handles a marker tap can read back its data from the marker.
				Bundle bundle = new Bundle();
				bundle.putSerializable("markerDataEntity", markerDataEntity);
				marker.setExtraInfo(bundle);
			}
		});
		mainPresenter = new MainPresenter(this, this);
		user = LoginUtils.getLastLogin(this);

		// backBase returns the left header button, which is restyled here as a menu button showing
		// the app name; tapping it runs onBack.
		Button button1 = backBase();
		Drawable drawable = getResources().getDrawable(R.drawable.menu);
		// A left bound of -10 widens the drawable's box by 10 pixels to the left of its natural
		// width.
		drawable.setBounds(-10, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		button1.setCompoundDrawables(drawable, null, null, null);
		button1.setText(getString(R.string.app_name));
		// The four toolbar icons live in the header's right-side group, not in the main layout, so
		// they are looked up in that view.
		View view = llRightGroup();
		ivChart = (ImageView) view.findViewById(R.id.iv_chart);
		ivAlarm = (ImageView) view.findViewById(R.id.iv_alarm);
		ivRefresh = (ImageView) view.findViewById(R.id.iv_refresh);
		ivCarList = (ImageView) view.findViewById(R.id.iv_car_list);
	}

	@Override
	public void setListener() {
		ivChart.setOnClickListener(this);
		ivAlarm.setOnClickListener(this);
		ivRefresh.setOnClickListener(this);
		ivCarList.setOnClickListener(this);
		cb_road_condition.setOnCheckedChangeListener(onCheckedChangeListener);
		cb_satellite.setOnCheckedChangeListener(onCheckedChangeListener);
	}

	@Override
	public void onBack() {

		goToActivity(this, SystemSettingAct.class, null);
	}

	@Override
	public void rightOperation(int flag) {

	}

	/**
	 * 添加icon到地图上
	 */
	@Override
	public void setDeviceListToMap(List list) {
		baseBaiduMap.addMarkers(list, R.drawable.car1);
	}

	/**
	 * 存储用户类型信息
	 */
	@Override
	public void setUserTypeConfig(List list) {
		if (list != null && list.size() > 0) {
			HashMap<String, BDUserTypeConfig> stringBDUserTypeConfigHashMap = (HashMap) list
					.get(0);
			baseBaiduMap
					.setBDUserTypeConfigs(stringBDUserTypeConfigHashMap);
		}

	}

	@Override
	public void track(int chooseFlag, MarkerDataEntity markerDataEntity) {

		if (chooseFlag == 4) {// 定位模式

			XNGlobal.setMacId(this, markerDataEntity.getSim_id());

		} else if (chooseFlag == 5) {// 刷新
			mainPresenter.initRefreshTime();

		} else {
			// 初始化传递车辆信息
			CarInfo carInfo = CarInfoUtils.getCarInfo(markerDataEntity);
			com.example.ZhongxingLib.utils.CarInfoUtils.saveCarInfo(this, carInfo);
			Intent intent = new Intent();
			intent.putExtra("chooseFlag", chooseFlag);
			goToActivity(this, CarLocAct.class, intent);
		}

	}

	@Override
	public void onClick(View v) {
		if (v == ivChart) {
			goToActivity(this, DataAnalysisAct.class, null);
		} else if (v == ivAlarm) {
			goToActivity(this, AlarmBySortIdAct.class, null);
		} else if (v == ivRefresh) {
			mainPresenter.initRefreshTime();
		} else if (v == ivCarList) {
			goToActivity(this, CarTreeListAct.class, null);
		}
	}

	/**
	 * 页面切换刷新时间
	 */
	@Override
	protected void onResume() {
		super.onResume();
		/**
		 * 设置刷新时间
		 * */
		mainPresenter.initRefreshTime();
		Utils.initPresse(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mainPresenter.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		baseBaiduMap.unregisterReceiver(this);
	}

	/**
	 * 监听地图显示
	 */
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
									 boolean isChecked) {
			switch (buttonView.getId()) {
				case R.id.cb_road_condition:// 实时路况
					if (isChecked) {
						// The checkbox state is passed straight through, so checked turns traffic
						// on and unchecked turns it off.
						baseBaiduMap.setTrafficEnabled(isChecked);
						ToastUtil.showShortToast(MainActivity.this,
								getString(R.string.str_lukuang_on));

					} else {
						baseBaiduMap.setTrafficEnabled(isChecked);
						ToastUtil.showShortToast(MainActivity.this,
								getString(R.string.str_lukuang_off));
					}
					break;
				case R.id.cb_satellite:// 卫星地图
					if (isChecked) { // 开启卫星地图
						baseBaiduMap
								.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
						ToastUtil.showShortToast(MainActivity.this,
								getString(R.string.str_weixing_on));
					} else { // 关闭卫星地图
						// Unchecking satellite always switches back to the normal map type.
						baseBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
						ToastUtil.showShortToast(MainActivity.this,
								getString(R.string.str_weixing_off));
					}
					break;

				default:
					break;
			}
		}
	};

}
