/*
 * Drives the main map screen. A handler tick reschedules itself every second and counts down the
 * refresh interval read from XNGlobal. When the count hits zero, it fetches the device list, turns
 * it into map markers on a worker thread and hands them to the view. resume starts the tick at
 * once and pause stops it. Construction also loads the vehicle-type configuration once.
 */
package com.example.cloudcarnanny.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.example.BaiduMap.entity.BDUserTypeConfig;
import com.example.BaiduMap.entity.MarkerDataEntity;
import com.example.ZhongxingLib.entity.CarInfo;
import com.example.ZhongxingLib.entity.DeviceListByCustomId;
import com.example.ZhongxingLib.entity.UserTypeConfig;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.api.GetDeviceListByCustomId;
import com.example.ZhongxingLib.repository.Repository;
import com.example.ZhongxingLib.utils.LoginUtils;
import com.example.ZhongxingLib.utils.ToastUtil;
import com.example.cloudcarnanny.entity.CarInfoUtils;
import com.example.cloudcarnanny.utils.XNGlobal;
import com.example.cloudcarnanny.view.IMainActivity;
import com.example.cloudcarnanny.view.act.CarTreeListAct;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class MainPresenter extends Presenter {

	private final IMainActivity mainActivity;
	private final Context context;
	
	@Override
	public void resume() {
		// Clearing queued ticks first keeps a single tick chain alive; without it each resume
		// would add another chain and the countdown would run faster.
		handler.removeMessages(2);
		Message message = new Message();
		message.what = 2;
		// arg1 0 marks this first tick, so a fetch it causes passes false for isExpireMds; every
		// rescheduled tick carries 1.
		message.arg1 = 0;
		handler.sendMessage(message);
	}

	@Override
	public void pause() {
		handler.removeMessages(2);
	}
	
	public MainPresenter(IMainActivity mainActivity, Context context) {
		this.mainActivity = mainActivity;
		this.context = context;
		// Starting at 1 makes the first tick decrement to 0 and fetch at once. This overwrites the
		// field initializer of 10, which runs before the constructor body.
		dateTime = 1;
		getUserTypeConfig();
	}
	
	public void initRefreshTime() {
		dateTime = 1;
		resume();
	}
	
	/**
	 * Seconds left until the next fetch; 0, or a value above the current interval, is treated as a
	 * reset.
	 */
	private int dateTime = 10;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case 2:// :刷新界面
				int arg = msg.arg1;//获取是否立即刷新地图信号
				int refresh = XNGlobal.getIndexTime(context);//获取刷新的时间
				// Example with an interval of 10: after a fetch leaves 0, the next tick resets the
				// count to 10. Ten more ticks bring it to 0 and fetch again, so fetches are 11
				// seconds apart.
				if (dateTime <= 0 || dateTime > refresh) {
					dateTime = refresh; // 刷新时间发生了修改
				} else {
					dateTime--;// dateTime为刷新时间值，每个一秒减1，如果dateTime减到0，那么就重新获取数据
					if (dateTime == 0) {
						// 重新获取数据
						getDeviceList(arg);
					}
				}

				Message message = new Message();
				message.what = 2;
				message.arg1 = 1;
				// The tick always reschedules itself, so only removeMessages in pause or resume
				// ends the chain.
				handler.sendMessageDelayed(message, 1000);
				break;
			}
		}
	};

	// 给地图上面提供数据
	public void getDeviceList(int refresh) {

		boolean isExpireMds = false;
		if (refresh == 1) {
			isExpireMds = true;
		}
		
		// 获取保存的id
		String id = XNGlobal.getId(context);
		// Position 0 switches to the last logged-in user's id and stores it, so later
		// XNGlobal.getId reads return that user.
		if (CarTreeListAct.position == 0) {
			id = LoginUtils.getLastLogin(context).getUserId();
			XNGlobal.setId(context, id);
		}

		GetDeviceListByCustomId.getDeviceListByCustomId(context, id, isExpireMds, new IRequestDada() {

			@Override
			public void onSuccess(final List result) {
				// An empty result leaves the map unchanged; only the first entry's cars are used.
				if (result.size() != 0) {
					// The marker conversion and setDeviceListToMap both run on this new thread,
					// not on the handler's thread.
					new Thread(new Runnable() {
						@Override
						public void run() {
							List<CarInfo> carInfos = ((DeviceListByCustomId) result.get(0)).getMoreCarToMap();
							List<MarkerDataEntity> markerDataEntities = CarInfoUtils.getMarkerDataEntitys(carInfos);
							mainActivity.setDeviceListToMap(markerDataEntities);
						}
					}).start();
				}

			}

			@Override
			public void onFailure(NetworkReasonEnums networkReasonEnums, String reason) {
				sendToastMsg(context, reason);
			}
		});
	}
	
	// 获取车型
	public void getUserTypeConfig() {
		Repository.getUserTypeConfig(context, new Repository.IDataRepositoryCallBack() {

			@Override
			public void getDataFromRepository(List<?> list) {
				List<HashMap<String, UserTypeConfig>> userTypeConfigHashMap = (List<HashMap<String, UserTypeConfig>>) list;
				mainActivity.setUserTypeConfig(getBDUserTypeConfig(userTypeConfigHashMap));
			}
			
			@Override
			public void onFailure(NetworkReasonEnums networkReasonEnums, String reason) {
				ToastUtil.showShortToast(context, reason);
			}
		});
	}
	
	/**
	 * Re-types the maps by serializing them to JSON with Gson and parsing that JSON as
	 * BDUserTypeConfig maps, so fields carry over by matching JSON names. Returns null when the
	 * JSON string is empty or parsing throws.
	 */
	public static List<HashMap<String, BDUserTypeConfig>> getBDUserTypeConfig(List<HashMap<String, UserTypeConfig>> userTypeConfigHashMap){
		Gson gson = new Gson();
		String jsonStr = gson.toJson(userTypeConfigHashMap);
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				Type carInfoType = new TypeToken<List<HashMap<String, BDUserTypeConfig>>>(){}.getType();
				return gson.fromJson(jsonStr, carInfoType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
