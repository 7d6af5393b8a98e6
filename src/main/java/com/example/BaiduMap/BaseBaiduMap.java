/*
 * Shows tracked devices on a Baidu map and builds a text popup of each device's status that sits
 * above the selected marker. Marker batches go through a Handler. Message 100 starts a worker
 * thread that builds the overlay options and picks which entity to follow. Message 101 then clears
 * the map, adds the markers, re-centres and refreshes the popup. The fields markerDataEntity,
 * chooseMarkerDataEntity, layoutRoot and isEx are shared by the click handlers, the broadcast
 * receiver and the Handler. setMapView must run before any drawing call, because baiduMap and
 * mMapView are only assigned there.
 */
package com.example.BaiduMap;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.example.BaiduMap.entity.BDUserTypeConfig;
import com.example.BaiduMap.entity.MarkerDataEntity;
import com.example.BaiduMap.view.IMapPopView;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class BaseBaiduMap extends BaseBaiduMaps {

	private final Context context;

	/**
	 * Assigned only by setMapView; every method that draws or adds views reads it.
	 */
	private MapView mMapView = null;

	private BaiduMap baiduMap;

	/**
	 * The trail polyline from the last drawLineLoc call, removed before the next one is added so
	 * only one trail shows.
	 */
	Overlay overlayLineLoc = null;

	/**
	 * Holds the most recent per-marker bitmap softly; addMarkersToMap writes into it and reads it
	 * straight back.
	 */
	private SoftReference<Bitmap> mBitmapCache = new SoftReference<Bitmap>(null);

	/**
	 * True once layoutRoot has been added to mMapView; from then on the popup is moved with
	 * updateViewLayout instead of being added again.
	 */
	boolean isEx = false;

	/**
	 * Set by getCurrentLatLng; setOn uses its own parameter rather than this field.
	 */
	private CurrentLatLng currentLatLng = null;

	public BaseBaiduMap(Context context) {
		super(context);
		this.context = context;
		setView();
	}

	/**
	 * Builds the hidden popup container once, so layoutRoot is ready before any marker can be
	 * shown.
	 */
	public void setView() {
		initPop();
	}

	/**
	 * Binds the map view, applies the initial status and installs the marker click listener; it
	 * returns the same BaiduMap held in the field.
	 */
	public BaiduMap setMapView(MapView mMapView, float zoomTo) {
		this.mMapView = mMapView;
		BaiduMap baiduMap = initMap(zoomTo);

		initMarkerClickEvent();
		return baiduMap;
	}

	private BaiduMap initMap(float zoomTo) {
		// 初始化地图
		baiduMap = mMapView.getMap();
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// 关闭实时路况
		baiduMap.setTrafficEnabled(false);
		MapStatusUpdate msu;
		// Zoom values outside 0..20 fall back to 17. For example, 25 gives 17 and 12 stays 12.
		if (zoomTo < 0 || zoomTo > 20)
			msu = MapStatusUpdateFactory.zoomTo(17.0f);
		else
			msu = MapStatusUpdateFactory.zoomTo(zoomTo);

		mMapView.showZoomControls(true);// 缩放按钮的显示或隐藏

		baiduMap.setMapStatus(msu);

		return baiduMap;
	}

	public void setTrafficEnabled(boolean enabled) {
		baiduMap.setTrafficEnabled(enabled);
		mMapView.invalidate();
	}

	public void setMapType(int mapType) {
		baiduMap.setMapType(mapType);
		mMapView.invalidate();
	}

	/**
	 * Adds one unrotated marker at the entity's position and also stores it in the marker field.
	 * If isCenter is true the map is animated to that point.
	 */
	public Marker addMarker(final MarkerDataEntity markerDataEntitys,
			boolean isCenter, int icon) {
		// 定义Maker坐标点
		LatLng latLng = new LatLng(markerDataEntitys.getLat(),
				markerDataEntitys.getLng());

		// Both coordinates are truncated to int, so any point with lat and lng both strictly
		// between -1 and 1, such as (0.4, -0.7), counts as unset and zooms out to level 5.
		if ((int) markerDataEntitys.getLat() == 0
				&& (int) markerDataEntitys.getLng() == 0) {
			MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(5.0f);
			baiduMap.setMapStatus(msu);
		}

		if (isCenter)
			isCenter(latLng);

		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				icon);

		// Copies the icon into a fresh bitmap of the same size and config. A rotation of 0 about
		// the centre draws the icon unchanged.
		Bitmap tempBitmap = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), bitmap.getConfig());
		Canvas canvas = new Canvas(tempBitmap);

		Matrix matrix = new Matrix();

		Paint paint = new Paint();
		paint.setAntiAlias(true);

		matrix.setRotate(0, tempBitmap.getWidth() / 2,
				tempBitmap.getHeight() / 2);

		canvas.drawBitmap(bitmap, matrix, paint);
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(latLng).icon(
				BitmapDescriptorFactory.fromBitmap(tempBitmap));

		marker = (Marker) baiduMap.addOverlay(option);
		return marker;
	}

	/**
	 * 把Marker画在地图上
	 * 
	 * @param markerDataEntitys
	 * @param icon
	 */
	public synchronized void addMarkers(List<MarkerDataEntity> markerDataEntitys, int icon) {
		mHandler.removeMessages(100);

		Message message = new Message();
		message.obj = markerDataEntitys;
		message.what = 100;
		message.arg1 = icon;

		mHandler.sendMessage(message);
	}

	/**
	 * The marker created by the latest addMarker call.
	 */
	Marker marker;

	/**
	 * 画轨迹线路
	 * 
	 * @param markerDataEntities
	 * @param icon
	 * @param isCenter
	 *            是否居中
	 */
	public Overlay drawLineLoc(List<MarkerDataEntity> markerDataEntities,
			int icon, boolean isCenter) {

		// The points keep the list order, so the polyline runs from the first entity to the last
		// and the moving marker sits on the last.
		List<LatLng> latLngs = new ArrayList<LatLng>();

		LatLng latLng;
		for (MarkerDataEntity markerDataEntity : markerDataEntities) {
			double lat = markerDataEntity.getLat();
			double lng = markerDataEntity.getLng();
			latLng = new LatLng(lat, lng);
			latLngs.add(latLng);
		}

		// With zero entities nothing is drawn. With one entity a marker is placed and centred with
		// no line or popup. Both cases return null.
		if (markerDataEntities.size() < 2) {
			if (markerDataEntities.size() > 0) {
				markerLoc = addMarker(
						markerDataEntities.get(latLngs.size() - 1), true, icon);
				Bundle bundle = new Bundle();
				bundle.putSerializable("markerDataEntity",
						markerDataEntities.get(latLngs.size() - 1));
				markerLoc.setExtraInfo(bundle);

				isCenter(markerLoc.getPosition());
			}

			return null;
		}

		// The position marker is created on the first call and moved on later calls, so repeated
		// updates do not pile up markers. When it is created, addMarker always centres the map,
		// whatever isCenter says.
		if (markerLoc == null)
			markerLoc = addMarker(markerDataEntities.get(latLngs.size() - 1),
					true, icon);
		else
			markerLoc.setPosition(latLngs.get(latLngs.size() - 1));

		if (isCenter)
			isCenter(markerLoc.getPosition());

		Bundle bundle = new Bundle();
		bundle.putSerializable("markerDataEntity",
				markerDataEntities.get(latLngs.size() - 1));
		markerLoc.setExtraInfo(bundle);

		// Rebuilds the popup contents for the newest point before anchoring it there 40 pixels
		// above the point.
		windowsLayout(markerDataEntities.get(latLngs.size() - 1));

		MapViewLayoutParams tmpParams = new MapViewLayoutParams.Builder()
				.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
				.yOffset(-40).position(markerLoc.getPosition()).build();
		// The popup width is three quarters of the screen width, for example 810 pixels on a
		// screen 1080 pixels wide.
		tmpParams.width = metric.widthPixels * 3 / 4;
		if (isEx == false) {
			mMapView.addView(layoutRoot, tmpParams);
			isEx = true;
		} else {
			mMapView.updateViewLayout(layoutRoot, tmpParams);
		}
		LatLng point = markerLoc.getPosition();

		layoutRoot.bringToFront();
		mMapView.refreshDrawableState();

		// 绘制折线
		OverlayOptions ooPolyline = new PolylineOptions().width(10)
				.color(0xAAFF0000).points(latLngs);
		if (overlayLineLoc != null)
			overlayLineLoc.remove();
		overlayLineLoc = baiduMap.addOverlay(ooPolyline);

		mMapView.invalidate();

		return overlayLineLoc;
	}

	// 标记
	Marker[] markers;

	/**
	 * Runs on a worker thread started by message 100. It builds one MarkerOptions per entity that
	 * is enabled and not expired, and picks the entity the popup should follow. The overlays are
	 * then posted to the Handler as message 101.
	 */
	private synchronized void addMarkersToMap(List<MarkerDataEntity> markerDataEntitys,
			int icon) {

		int size = markerDataEntitys.size();
		if (markerDataEntitys == null || size == 0)
			return;

		List<OverlayOptions> options = new ArrayList<OverlayOptions>();

		Bitmap bitmap = readBitMap(context, icon);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Bitmap.Config config = bitmap.getConfig();
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		MarkerDataEntity markerDataEntityNew;
		// This local shadows the field and only records whether the followed entity's sim_id still
		// appears in the new batch.
		boolean isEx = false;
		for (int i = 0; i < size; i++) {
			markerDataEntityNew = markerDataEntitys.get(i);
			if (!markerDataEntityNew.isEnable()
					|| markerDataEntityNew.isExpire())
				continue;

			// Each marker gets its own bitmap, rotated by the entity's hangxiang about the icon
			// centre. For a 48x48 icon and a value of 90, the icon is turned 90 degrees about (24,
			// 24).
			Bitmap tempBitmap = Bitmap.createBitmap(w, h, config);

			setIpMessageBitmapCache(tempBitmap);
			tempBitmap = getIpMessageBitmap();

			Canvas canvas = new Canvas(tempBitmap);
			matrix.setRotate(markerDataEntityNew.getHangxiang(),
					tempBitmap.getWidth() / 2, tempBitmap.getHeight() / 2);

			canvas.drawBitmap(bitmap, matrix, paint);

			// 定义Maker坐标点
			LatLng latLng = new LatLng(markerDataEntityNew.getLat(),
					markerDataEntityNew.getLng());

			Bundle bundle = new Bundle();
			bundle.putSerializable("markerDataEntity", markerDataEntityNew);
			// 构建MarkerOption，用于在地图上添加Marker
			MarkerOptions option = new MarkerOptions();

			option.extraInfo(bundle)
					.position(latLng)
					.icon(BitmapDescriptorFactory.fromBitmap(tempBitmap));

			options.add(option);

			// When the followed entity reappears, it is swapped for the new copy so the popup
			// shows fresh data.
			if (markerDataEntity != null
					&& markerDataEntity.getSim_id() != null
					&& markerDataEntity.getSim_id().equals(
							markerDataEntityNew.getSim_id())) {
				markerDataEntity = markerDataEntityNew;
				isEx = true;
			}
		}
		// Precedence: an entity chosen by broadcast wins, then a matching sim_id, then the first
		// list entry. The first entry is chosen even if it was skipped as disabled or expired.
		// chooseMarkerDataEntity is used once and then cleared.
		if (!isEx)
			markerDataEntity = markerDataEntitys.get(0);

		if (chooseMarkerDataEntity != null) {
			markerDataEntity = chooseMarkerDataEntity;
			chooseMarkerDataEntity = null;
		}

		// If every entity was filtered out, no message is sent and the map keeps its old markers.
		if (options.size() == 0)
			return;

		Message message = new Message();
		message.obj = options;
		message.what = 101;
		message.arg1 = icon;

		mHandler.sendMessage(message);
	}


	/**
	 * Decodes the resource with ALPHA_8 as the preferred config and purgeable, shareable input.
	 * The result's config is what addMarkersToMap uses for the per-marker bitmaps.
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.ALPHA_8;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is, null, opt);
	}

	public Bitmap getIpMessageBitmap() {
		return mBitmapCache.get();
	}

	/**
	 * A null bitmap leaves the previous cache entry in place.
	 */
	public void setIpMessageBitmapCache(Bitmap bitmap) {
		if (bitmap != null) {
			mBitmapCache = new SoftReference<Bitmap>(bitmap);
		}
	}

	private void initMarkerClickEvent() {
		// 对Marker的点击
		baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			/**
			 * 点击事件处理
			 * 
			 * @param marker
			 *            被点击的marker
			 */
			@Override
			public boolean onMarkerClick(Marker marker) {
				return showWindow(marker);
			}
		});
	}

	/**
	 * Marker taps land here. The entity stored in the marker's extra info becomes the followed
	 * one, and any pending broadcast choice is cancelled. The map centres on the marker and the
	 * popup is rebuilt and shown 30 pixels above it. mapPopView is told with ISMARKER. It returns
	 * true to mark the click as handled.
	 */
	public synchronized boolean showWindow(Marker marker) {
		// 获得marker中的数据
		MarkerDataEntity info = (MarkerDataEntity) marker.getExtraInfo().get(
				"markerDataEntity");

		chooseMarkerDataEntity = null;
		markerDataEntity = info;

		isCenter(marker.getPosition());

		windowsLayout(info);

		MapViewLayoutParams tmpParams = new MapViewLayoutParams.Builder()
				.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
				.yOffset(-30).position(marker.getPosition()).build();
		tmpParams.width = metric.widthPixels * 3 / 4;

		Animation anim1 = AnimationUtils
				.loadAnimation(context, R.anim.tran_pre_in);
		layoutRoot.setAnimation(anim1);

		// 显示infowindow
		if (isEx == false) {
			mMapView.addView(layoutRoot, tmpParams);
			isEx = true;
		} else {
			mMapView.updateViewLayout(layoutRoot, tmpParams);
		}

		layoutRoot.bringToFront();

		layoutRoot.setVisibility(View.VISIBLE);

		if (mapPopView != null)
			mapPopView.track(IMapPopView.ISMARKER, info);

		// An entity without a sim_id can be shown but is not followed. On the next batch,
		// selection falls back to the first entry.
		if (info.getSim_id() == null)
			markerDataEntity = null;

		return true;
	}

	/**
	 * Clears and refills layoutRoot with one white TextView per field. Which fields appear depends
	 * on the BDUserTypeConfig stored for the entity's product type, or on a new default config
	 * when none is stored.
	 */
	private void windowsLayout(MarkerDataEntity info) {

		layoutRoot.removeAllViews();

		LinearLayout.LayoutParams layoutParamsImageMain = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParamsImageMain.topMargin = 0;
		layoutParamsImageMain.bottomMargin = 0;
		layoutParamsImageMain.leftMargin = 5;
		layoutParamsImageMain.rightMargin = 5;
		layoutParamsImageMain.gravity = Gravity.CENTER_HORIZONTAL;

		TextView tvName = new TextView(context);
		tvName.setText(info.getUser_name());
		tvName.setTextColor(Color.WHITE);
		layoutRoot.addView(tvName, layoutParamsImageMain);

		if (!info.isMyLoc()) {
			TextView tvStatue = new TextView(context);
			tvStatue.setText(String.format(
					context.getString(R.string.str_statue_map),
					info.getMotionDescription()));
			tvStatue.setTextColor(Color.WHITE);
			layoutRoot.addView(tvStatue, layoutParamsImageMain);
		}

		BDUserTypeConfig userTypeConfig;
		if (userTypeConfigHashMap.get(info.getProduct_type()) == null)
			userTypeConfig = new BDUserTypeConfig();
		else
			userTypeConfig = userTypeConfigHashMap.get(info.getProduct_type());

		String status = info.getStatus();

		// Status is read one character per flag: index 0 acc, 1 guard, 2 oil/electric, 3 charger,
		// 4 door. Only "1" means on. For example, "10110" gives acc on, guard disarmed, oil on,
		// charger on, door off.
		if (userTypeConfig.acc == 1) {
			TextView tvAcc = new TextView(context);
			tvAcc.setText(String.format(
					context.getString(R.string.str_acc),
					status.substring(0, 1).equals("1") ? context
							.getString(R.string.str_on) : context
							.getString(R.string.str_off)));
			tvAcc.setTextColor(Color.WHITE);
			layoutRoot.addView(tvAcc, layoutParamsImageMain);
		}


		if (userTypeConfig.guard == 1) {
			TextView tvGuard = new TextView(context);
			tvGuard.setText(String.format(
					context.getString(R.string.str_guard),
					status.substring(1, 2).equals("1") ? context
							.getString(R.string.str_fortification) : context
							.getString(R.string.str_disarm)));
			tvGuard.setTextColor(Color.WHITE);
			layoutRoot.addView(tvGuard, layoutParamsImageMain);
		}


		if (userTypeConfig.oilElec == 1) {
			TextView tvOilElec = new TextView(context);
			tvOilElec.setText(String.format(
					context.getString(R.string.str_oilElec),
					status.substring(2, 3).equals("1") ? context
							.getString(R.string.str_on) : context
							.getString(R.string.str_off)));
			tvOilElec.setTextColor(Color.WHITE);
			layoutRoot.addView(tvOilElec, layoutParamsImageMain);
		}


		if (userTypeConfig.charger == 1) {
			TextView tvCharger = new TextView(context);
			tvCharger.setText(String.format(
					context.getString(R.string.str_charger),
					status.substring(3, 4).equals("1") ? context
							.getString(R.string.str_on) : context
							.getString(R.string.str_off)));
			tvCharger.setTextColor(Color.WHITE);
			layoutRoot.addView(tvCharger, layoutParamsImageMain);
		}


		if (userTypeConfig.door == 1) {
			TextView tvDoor = new TextView(context);
			tvDoor.setText(String.format(
					context.getString(R.string.str_door),
					status.substring(4, 5).equals("1") ? context
							.getString(R.string.str_on) : context
							.getString(R.string.str_off)));
			tvDoor.setTextColor(Color.WHITE);
			layoutRoot.addView(tvDoor, layoutParamsImageMain);
		}


		// Statenumber is split on commas. Index 0 is mileage, 1 oil, 2 weight, 3 and 11 to 13
		// temperatures, 4 battery voltage, 5 power voltage, 6 GPS count, 7 GSM level, 8 clockwise,
		// 9 vehicle, 10 lockcnt, 14 height and 15 signal type.
		String stateNO = info.getStatenumber();
		String[] statenumber = new String[0];
		if (stateNO != null)
			statenumber = info.getStatenumber().split(",");
		else
			userTypeConfig = new BDUserTypeConfig();

		if (userTypeConfig.milNumber == 1) {
			TextView tvMilNumber = new TextView(context);
			tvMilNumber
					.setText(String.format(
							context.getString(R.string.str_milNumber),
							statenumber[0]));
			tvMilNumber.setTextColor(Color.WHITE);
			layoutRoot.addView(tvMilNumber, layoutParamsImageMain);
		}


		if (userTypeConfig.oilNumber == 1) {
			TextView tvOilNumber = new TextView(context);
			tvOilNumber
					.setText(String.format(
							context.getString(R.string.str_oilNumber),
							statenumber[1]));// 油量显示
			tvOilNumber.setTextColor(Color.WHITE);
			layoutRoot.addView(tvOilNumber, layoutParamsImageMain);
		}


		if (userTypeConfig.weightNumber == 1) {
			TextView tvWeightNumber = new TextView(context);
			tvWeightNumber.setText(String.format(
					context.getString(R.string.str_weightNumber),
					statenumber[2]));
			tvWeightNumber.setTextColor(Color.WHITE);
			layoutRoot.addView(tvWeightNumber, layoutParamsImageMain);
		}


		if (userTypeConfig.tempcNumber == 1) {
			TextView tvTempcNumber = new TextView(context);
			tvTempcNumber.setText(String.format(
					context.getString(R.string.str_tempcNumber), statenumber[3]
							+ "," + statenumber[11] + "," + statenumber[12]
							+ "," + statenumber[13]));
			tvTempcNumber.setTextColor(Color.WHITE);
			layoutRoot.addView(tvTempcNumber, layoutParamsImageMain);
		}


		if (userTypeConfig.betteryVNumber == 1) {
			TextView tvBetteryVNumber = new TextView(context);
			tvBetteryVNumber.setText(String.format(
					context.getString(R.string.str_betteryVNumber),
					statenumber[4]));
			tvBetteryVNumber.setTextColor(Color.WHITE);
			layoutRoot.addView(tvBetteryVNumber, layoutParamsImageMain);
		}


		if (userTypeConfig.powerVNumber == 1) {
			TextView tvPowerVNumber = new TextView(context);
			tvPowerVNumber
					.setText(String.format(
							context.getString(R.string.str_powerVNumber),
							statenumber[5]));
			tvPowerVNumber.setTextColor(Color.WHITE);
			layoutRoot.addView(tvPowerVNumber, layoutParamsImageMain);
		}


		if (userTypeConfig.gpscountNumber == 1) {
			TextView tvGpscountNumber = new TextView(context);
			tvGpscountNumber.setText(String.format(
					context.getString(R.string.str_gpscountNumber),
					statenumber[6]));
			tvGpscountNumber.setTextColor(Color.WHITE);
			layoutRoot.addView(tvGpscountNumber, layoutParamsImageMain);
		}


		if (userTypeConfig.gsmlevelNumber == 1) {
			TextView tvGsmlevelNumber = new TextView(context);
			tvGsmlevelNumber.setText(String.format(
					context.getString(R.string.str_gsmlevelNumber),
					statenumber[7]));
			tvGsmlevelNumber.setTextColor(Color.WHITE);
			layoutRoot.addView(tvGsmlevelNumber, layoutParamsImageMain);
		}


		if (userTypeConfig.Clockwise == 1) {
			TextView tvClockwise = new TextView(context);
			tvClockwise.setText(String.format(
					context.getString(R.string.str_clockwise),
					statenumber[8]));
			tvClockwise.setTextColor(Color.WHITE);
			layoutRoot.addView(tvClockwise, layoutParamsImageMain);
		}

		if (userTypeConfig.vehicle == 1) {
			TextView tvVehicle = new TextView(context);
			tvVehicle.setText(String.format(
					context.getString(R.string.str_vehicle),
					statenumber[9]));
			tvVehicle.setTextColor(Color.WHITE);
			layoutRoot.addView(tvVehicle, layoutParamsImageMain);
		}

		if (userTypeConfig.lockcnt == 1) {
			TextView tvLockcnt = new TextView(context);
			tvLockcnt.setText(String.format(
					context.getString(R.string.str_lockcnt),
					statenumber[10]));
			tvLockcnt.setTextColor(Color.WHITE);
			layoutRoot.addView(tvLockcnt, layoutParamsImageMain);
		}
		
		if (userTypeConfig.heightNumber == 1) {
			TextView tvHeightNumber = new TextView(context);
			tvHeightNumber.setText(String.format(
					context.getString(R.string.str_heightNumber),
					statenumber[14]));
			tvHeightNumber.setTextColor(Color.WHITE);
			layoutRoot.addView(tvHeightNumber, layoutParamsImageMain);
		}

		if (userTypeConfig.SignalType == 1) {
			TextView tvSignalType = new TextView(context);
			tvSignalType.setText(String.format(
					context.getString(R.string.str_signalType),
					statenumber[15].equals("0") ? "GPS" : "LBS"));// 信号类型
			tvSignalType.setTextColor(Color.WHITE);
			layoutRoot.addView(tvSignalType, layoutParamsImageMain);
		}

		if (!info.isMyLoc()) {
			TextView tvHearTime = new TextView(context);
			tvHearTime.setText(String.format(
					context.getString(R.string.str_map_time),
					getTime(info.getHeart_time())));
			tvHearTime.setTextColor(Color.WHITE);
			layoutRoot.addView(tvHearTime, layoutParamsImageMain);
		}

		final TextView tvAddress = new TextView(context);
		tvAddress.setTextColor(Color.WHITE);
		// The address text starts empty and is filled in later by the getAddress callback. It is
		// added only when isShowAddr is true.
		tvAddress.setTag(0);

		if (info.isShowAddr()) {
			getAddress(info.getLat(), info.getLng(), tvAddress);
			layoutRoot.addView(tvAddress, layoutParamsImageMain);
		}

		// The track, playback and setting buttons are added only for entities marked isMore.
		// Without them no click listener is attached to the address view either.
		if (!info.isMore())
			return;

		LinearLayout operation = new LinearLayout(context);
		operation.setLayoutParams(layoutParamsImageMain);
		operation.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams layoutParamsOperation = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParamsOperation.topMargin = 0;
		layoutParamsOperation.bottomMargin = 0;
		layoutParamsOperation.leftMargin = 0;
		layoutParamsOperation.rightMargin = 0;
		layoutParamsOperation.gravity = Gravity.CENTER_HORIZONTAL;
		// Weight 1 on each of the three buttons splits the row into equal thirds.
		layoutParamsOperation.weight = 1;

		final Button btn_track = new Button(context);
		btn_track.setText(String.format("%s",
				context.getString(R.string.str_track)));
		btn_track.setTextColor(Color.WHITE);
		btn_track.setBackgroundResource(R.drawable.boder);
		btn_track.setTextSize(20.0f);
		btn_track.setTag(1);
		operation.addView(btn_track, layoutParamsOperation);

		final Button btn_playback = new Button(context);
		btn_playback.setText(String.format("%s",
				context.getString(R.string.str_playback)));
		btn_playback.setTextColor(Color.WHITE);
		btn_playback.setBackgroundResource(R.drawable.boder);
		btn_playback.setTextSize(20.0f);
		btn_playback.setTag(2);
		operation.addView(btn_playback, layoutParamsOperation);

		final Button btn_setting = new Button(context);
		btn_setting.setText(String.format("%s",
				context.getString(R.string.str_setting)));
		btn_setting.setTextColor(Color.WHITE);
		btn_setting.setBackgroundResource(R.drawable.boder);
		btn_setting.setTextSize(20.0f);
		btn_setting.setTag(3);
		operation.addView(btn_setting, layoutParamsOperation);

		layoutRoot.addView(operation, layoutParamsImageMain);

		// 点击监听
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The clicked view is mapped to an IMapPopView code, and the code and the entity
				// the popup was built for are passed on. A view that matches none of the four
				// sends 0.
				if (mapPopView != null) {
					int tag = 0;
					if (v == tvAddress)
						tag = IMapPopView.INFO;
					else if (v == btn_track)
						tag = IMapPopView.TRACK;
					else if (v == btn_playback)
						tag = IMapPopView.PLAYBACK;
					else if (v == btn_setting)
						tag = IMapPopView.SETTING;
					mapPopView.track(tag, info);

				}
			}
		};

		btn_track.setOnClickListener(clickListener);
		btn_playback.setOnClickListener(clickListener);
		btn_setting.setOnClickListener(clickListener);
		tvAddress.setOnClickListener(clickListener);
	}

	public void getCurrentLatLng(CurrentLatLng currentLatLng) {
		this.currentLatLng = currentLatLng;
	}

	/**
	 * Animates only the map centre and keeps the current zoom.
	 */
	public void isCenter(LatLng point) {
		// 移动中心
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(point);
		baiduMap.animateMapStatus(u);

	}

	CircleOptions ooCircle = null;
	List<Overlay> overlays = new ArrayList<Overlay>();
	/**
	 * Last fence radius, reused by the map tap handlers in setOn. It stays 0 until drawFence has
	 * run once.
	 */
	int radius;

	/**
	 * The entity the popup follows across marker batches.
	 */
	private MarkerDataEntity markerDataEntity = null;

	private Marker markerLoc;

	/**
	 * Removes every circle added so far, then centres on llDot and draws a new fence there. The
	 * fill is translucent blue and the stroke is 5 wide with colour 0, which is fully transparent.
	 * The radius is stored for later taps.
	 */
	public void drawFence(LatLng llDot, int radius) {
		if (overlays.size() >= 0) {
			for (Overlay overlay : overlays) {
				overlay.remove();
			}

			overlays.clear();
			ooCircle = null;
		}

		isCenter(llDot);
		ooCircle = new CircleOptions().fillColor(0x500000FF).center(llDot)
				.stroke(new Stroke(5, 0x0));

		ooCircle.radius(radius);

		Overlay overlay = baiduMap.addOverlay(ooCircle);
		overlays.add(overlay);

		this.radius = radius;
	}

	/**
	 * After this call, a tap on the map or on a POI moves the fence there with the last radius and
	 * reports the point to the given callback. POI taps return false.
	 */
	public void setOn(final CurrentLatLng currentLatLng) {
		baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi mapPoi) {
				drawFence(mapPoi.getPosition(), radius);
				if (currentLatLng != null)
					currentLatLng.currentLatLng(mapPoi.getPosition());
				return false;
			}

			@Override
			public void onMapClick(LatLng point) {
				drawFence(point, radius);
				if (currentLatLng != null)
					currentLatLng.currentLatLng(point);
			}
		});
	}

	public interface CurrentLatLng {
		void currentLatLng(LatLng latLng);
	}

	/**
	 * Removes each marker in markersList. An exception is printed and stops the loop, but the
	 * finally block still empties the list.
	 */
	private synchronized void removeAllOverlay() {
		int size = markersList.size();
		if (size == 0)
			return;

		try {

			for (int i = 0; i < size; i++) {
				Marker marker = markersList.get(i);
				marker.remove();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			markersList.clear();
		}
	}

	/**
	 * Popup container shared by every window method; it stays hidden until showWindow or the
	 * receiver makes it visible.
	 */
	List<Marker> markersList = new ArrayList<Marker>();
	LinearLayout layoutRoot = null;
	private MarkerDataEntity chooseMarkerDataEntity = null;

	/**
	 * Builds the vertical popup with the location_tips background. Tapping the popup itself plays
	 * the out animation and hides it.
	 */
	private void initPop() {
		LinearLayout.LayoutParams layoutParamsRoot = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParamsRoot.topMargin = 5;
		layoutParamsRoot.bottomMargin = 5;
		layoutParamsRoot.leftMargin = 5;
		layoutParamsRoot.rightMargin = 5;
		layoutParamsRoot.gravity = Gravity.CENTER;

		layoutRoot = new LinearLayout(context);
		layoutRoot.setLayoutParams(layoutParamsRoot);
		layoutRoot.setOrientation(LinearLayout.VERTICAL);
		layoutRoot.setBackgroundResource(R.drawable.location_tips);
		layoutRoot.setVisibility(View.GONE);
		layoutRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Animation anim1 = AnimationUtils.loadAnimation(context,
						R.anim.tran_pre_out); // 动画文件
				layoutRoot.setAnimation(anim1);

				layoutRoot.setVisibility(View.GONE);

				baiduMap.hideInfoWindow();
			}
		});
	}

	/**
	 * Hides the popup the same way a tap on it does.
	 */
	public void hiddenWindow() {
		Animation anim1 = AnimationUtils.loadAnimation(context,
				R.anim.tran_pre_out); // 动画文件
		layoutRoot.setAnimation(anim1);

		layoutRoot.setVisibility(View.GONE);

		baiduMap.hideInfoWindow();
	}

	/**
	 * Formats epoch milliseconds in the default time zone. For example, 0 in a UTC zone gives
	 * "1970-01-01 00:00:00".
	 */
	private String getTime(long time) {
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 这里定义格式，自己随意
		String dateTime = sdf.format(date);
		return dateTime;
	}

	public interface AddrCallBack {
		void getAddr(String addr, TextView tv);
	}

	// Handler
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			List<OverlayOptions> options;
			
			switch (msg.what) {
			case 100:
				mHandler.removeMessages(100);

				final List<MarkerDataEntity> markerDataEntitys = (List<MarkerDataEntity>) msg.obj;
				final int icon = msg.arg1;

				new Thread(new Runnable() {

					@Override
					public void run() {
						addMarkersToMap(markerDataEntitys, icon);
					}
				}).start();

				break;
			case 101:
				mHandler.removeMessages(101);

				options = (List<OverlayOptions>) msg.obj;

				final int size = options.size();
				// Clearing the map removes every overlay before the new batch is added, not just
				// the previous markers.
				baiduMap.clear();

				markers = new Marker[size];
				for (int i = 0; i < size; i++) {
					markers[i] = (Marker) baiduMap
							.addOverlay(options.get(i));
				}

				LatLng latLng = new LatLng(markerDataEntity.getLat(),
						markerDataEntity.getLng());

				isCenter(latLng);

				// The popup is only moved and refilled when it is already visible. A hidden popup
				// stays hidden across refreshes.
				if (markerDataEntity != null
						&& layoutRoot.getVisibility() == View.VISIBLE) {

					MapViewLayoutParams tmpParams = new MapViewLayoutParams.Builder()
							.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
							.yOffset(-30).position(latLng).build();
					tmpParams.width = metric.widthPixels * 3 / 4;
					if (isEx == false) {
						mMapView.addView(layoutRoot, tmpParams);
						isEx = true;
					} else {
						mMapView.updateViewLayout(layoutRoot, tmpParams);
					}

					layoutRoot.bringToFront();
					windowsLayout(markerDataEntity);
				}

				if (mapPopView != null)
					mapPopView.track(IMapPopView.ISMARKER, markerDataEntity);

				mMapView.invalidate();

				break;

			default:
				break;
			}
		}
	};

	private IMapPopView mapPopView;

	/**
	 * Receives marker taps, popup button clicks, broadcast entities and batch refreshes, each with
	 * its own code.
	 */
	public void setMapPopViewClick(IMapPopView mapPopViewClick) {
		this.mapPopView = mapPopViewClick;

	}

	private Rec rec;

	/**
	 * Listens for the action "markerDataEntity". From API 33 the receiver is registered as not
	 * exported. Older versions require a permission named after the package. unregisterReceiver
	 * uses the receiver created here, so this must run first.
	 */
	public void registerReceiver(Context context) {

		rec = new Rec();

		IntentFilter filter = new IntentFilter();
		filter.addAction("markerDataEntity");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			context.registerReceiver(rec, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			context.registerReceiver(rec, filter,
					context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);

	}

	public void unregisterReceiver(Context context) {
		context.unregisterReceiver(rec);
	}

	/**
	 * Requests the address for the point and writes it into the view when the callback fires. A
	 * null address is shown as "null".
	 */
	public void getAddress(double lat, double lng, final TextView view) {

		getAddressFromHttp(lat, lng, new IGetAddressFromHttp() {

			@Override
			public void getAddressFromHttp(String address, String content) {
				try {
					view.setText("" + address);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Same lookup as getAddress, but it hands the address and view to the caller's callback
	 * instead of setting the text itself.
	 */
	public synchronized void getAddressCallback(double lat, double lng,
			final TextView view, final AddrCallBack addrCallBack) {

		getAddressFromHttp(lat, lng, new IGetAddressFromHttp() {

			@Override
			public void getAddressFromHttp(String address, String content) {
				try {
					addrCallBack.getAddr(address, view);

				} catch (Exception e) {
					e.printStackTrace();

				}

			}
		});
	}

	/**
	 * Receives an entity by broadcast and shows its popup straight away. It also stores the entity
	 * as chooseMarkerDataEntity, so the next marker batch follows it.
	 */
	public class Rec extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			MarkerDataEntity markerDataEntity = (MarkerDataEntity) intent
					.getSerializableExtra("markerDataEntity");

			// mapPopView is notified with RECEIVEB before the null check, so listeners also see
			// broadcasts that carry no entity.
			mapPopView.track(IMapPopView.RECEIVEB, markerDataEntity);

			if (markerDataEntity == null)
				return;

			chooseMarkerDataEntity = markerDataEntity;

			windowsLayout(markerDataEntity);

			layoutRoot.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Display flags per product type. windowsLayout looks them up by getProduct_type.
	 */
	HashMap<String, BDUserTypeConfig> userTypeConfigHashMap = new HashMap<String, BDUserTypeConfig>();

	/**
	 * Merges into the existing map: new keys are added, same keys are overwritten and nothing is
	 * removed.
	 */
	public void setBDUserTypeConfigs(
			HashMap<String, BDUserTypeConfig> userTypeConfigs) {
		userTypeConfigHashMap.putAll(userTypeConfigs);

	}

	/**
	 * Forwards the lifecycle event to the MapView and drops pending messages with what 12. The
	 * Handler only acts on 100 and 101.
	 */
	public void resumeMap() {
		mMapView.onResume();
		mHandler.removeMessages(12);
	}

	public void pauseMap() {
		mMapView.onPause();
		mHandler.removeMessages(12);
	}

	public void destroyMap() {
		mMapView.onDestroy();
		mHandler.removeMessages(12);

	}
}
