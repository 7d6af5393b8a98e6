/*
 * Provides the display metrics of the given context, a one-shot phone location fix, and reverse
 * geocoding of a coordinate into an address on a shared pool of three worker threads.
 * getAddressFromHttp runs the HTTP request and the JSON parse off the main thread, then posts the
 * address back through a main-looper Handler. Each submitted Future is kept in tasks, so
 * cancelAllTasks can interrupt the ones still running and then forget them all.
 */
package com.example.BaiduMap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.example.BaiduMap.net.ApiConnection;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 地图基类：屏幕尺寸、手机当前位置、经纬度转地址
 */
public class BaseBaiduMaps {

	// 百度逆地理编码
	private static final String GEOCODER_URL = "http://api.map.baidu.com/geocoder/v2/?ak=%s&location=%s,%s&output=json&pois=0";
	private static final String AK = "cloudcarnanny";

	/**
	 * Static, so every instance and subclass shares these three threads; at most three address
	 * requests run at once and the rest wait in the queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	private final Context context;

	protected DisplayMetrics metric;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final List<Future<?>> tasks = new ArrayList<Future<?>>();

	public BaseBaiduMaps(Context context) {
		this.context = context;
		metric = context.getResources().getDisplayMetrics();
	}

	/**
	 * 获取手机当前位置
	 */
	public void getMyLocation(final MyLocation myLocation) {
		// A new client is made on each call, and its listener stops it on the first fix, so each
		// call delivers one location.
		final LocationClient locationClient = new LocationClient(context);
		locationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				locationClient.stop();
				myLocation.currentLoc(location);
			}
		});
		locationClient.start();
	}

	/**
	 * 经纬度转地址，在主线程回调
	 */
	public synchronized void getAddressFromHttp(final double lat, final double lng,
			final IGetAddressFromHttp getAddress) {
		tasks.add(executor.submit(new Runnable() {

			@Override
			public void run() {
				try {
					// Runs synchronously on the worker thread; any network or JSON failure lands
					// in the catch, and the callback is then not called.
					String json = ApiConnection.createGET(context,
							String.format(GEOCODER_URL, AK, lat, lng)).requestSyncCall();
					JSONObject object = new JSONObject(json);
					// A non-zero status, or a cancel through cancelAllTasks (which interrupts this
					// thread), ends the task without posting anything.
					if (object.getInt("status") != 0 || Thread.currentThread().isInterrupted())
						return;
					final String address = object.getJSONObject("result").getString("formatted_address");
					handler.post(new Runnable() {

						@Override
						public void run() {
							// The second argument is lat and lng joined as text with no separator,
							// e.g. 22.5 and 114.1 give "22.5114.1".
							getAddress.getAddressFromHttp(address, "" + lat + lng);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}));
	}

	/**
	 * 取消还没完成的地址请求（列表滑动时）
	 */
	public synchronized void cancelAllTasks() {
		for (Future<?> task : tasks)
			task.cancel(true);
		tasks.clear();
	}

	public interface MyLocation {
		void currentLoc(BDLocation location);
	}
}
