/*
 * Drives a TextureMapView for three jobs: a live track whose car marker and red polyline are
 * redrawn from each new point list, a playback that steps a second car marker along a stored route
 * on a main-thread Handler, and handing navigation to the Baidu Maps app by URI. setMapView must
 * run first, since every drawing method uses the map it stores. Playback state (playPoints, index,
 * speed, progressView) is shared by drawLine, the play Runnable, playPause and setProgress.
 * drawLine and playPause remove pending play callbacks before going on, so at most one step is
 * queued.
 */
package com.example.BaiduMap;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.example.BaiduMap.entity.MarkerDataEntity;
import com.example.BaiduMap.entity.NaviEntity;
import com.example.BaiduMap.view.IProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * TextureMapView 地图：实时轨迹、轨迹回放、导航
 */
public class BaseTextureMap extends BaseBaiduMaps {

	private final Context context;

	private TextureMapView mMapView = null;

	private BaiduMap baiduMap;

	// 实时轨迹的车和线
	private Marker markerLoc;
	private Overlay lineLoc;

	// 回放的车和线、点、进度
	private Marker markerPlay;
	private Overlay linePlay;
	private List<MarkerDataEntity> playPoints;
	private IProgressView progressView;
	private int index;
	private int speed;

	private Handler handler = new Handler(Looper.getMainLooper());

	public BaseTextureMap(Context context) {
		super(context);
		this.context = context;
	}

	public BaiduMap setMapView(TextureMapView mMapView, float zoomTo) {
		this.mMapView = mMapView;
		// 初始化地图
		baiduMap = mMapView.getMap();
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// 关闭实时路况
		baiduMap.setTrafficEnabled(false);
		// Zoom values outside 0 to 20 fall back to 17, so a caller can pass -1 to get the default.
		if (zoomTo < 0 || zoomTo > 20)
			zoomTo = 17.0f;
		baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoomTo));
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

	public Marker addMarker(MarkerDataEntity markerDataEntity, boolean isCenter, int icon) {
		LatLng latLng = new LatLng(markerDataEntity.getLat(), markerDataEntity.getLng());
		// When isCenter is true, the map animates to the point before the marker is added.
		if (isCenter)
			isCenter(latLng);

		OverlayOptions option = new MarkerOptions().position(latLng).icon(
				BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), icon)));
		Marker marker = (Marker) baiduMap.addOverlay(option);
		// Applies the heading rotation; the position is also set again to the same point.
		moveMarker(marker, markerDataEntity);
		return marker;
	}

	/** 把车移到这个点，车头朝航向（百度地图的旋转角是逆时针的） */
	private void moveMarker(Marker marker, MarkerDataEntity markerDataEntity) {
		marker.setPosition(new LatLng(markerDataEntity.getLat(), markerDataEntity.getLng()));
		// Turns a clockwise heading into the map's counter-clockwise angle: heading 90 gives 270,
		// heading 0 gives 0, and heading 270 gives 90.
		marker.setRotate((360 - markerDataEntity.getHangxiang()) % 360);
	}

	private List<LatLng> getLatLngs(List<MarkerDataEntity> markerDataEntities) {
		List<LatLng> latLngs = new ArrayList<LatLng>();
		for (MarkerDataEntity markerDataEntity : markerDataEntities)
			latLngs.add(new LatLng(markerDataEntity.getLat(), markerDataEntity.getLng()));
		return latLngs;
	}

	/**
	 * 实时轨迹：车移到最新的点，重画线路
	 *
	 * @param isCenter
	 *            是否居中
	 */
	public void drawLineLoc(List<MarkerDataEntity> markerDataEntities, int icon, boolean isCenter) {
		// The list must hold at least one point; the car always goes to the last one.
		MarkerDataEntity last = markerDataEntities.get(markerDataEntities.size() - 1);
		if (markerLoc == null) {
			// The first call always centers on the car, whatever isCenter says.
			markerLoc = addMarker(last, true, icon);
		} else {
			moveMarker(markerLoc, last);
			if (isCenter)
				isCenter(markerLoc.getPosition());
		}

		// A polyline needs two points; with a single point only the car is moved, and any earlier
		// line stays on the map.
		if (markerDataEntities.size() < 2)
			return;
		// Removing the old overlay before adding the new one keeps exactly one live-track line on
		// the map.
		if (lineLoc != null)
			lineLoc.remove();
		lineLoc = baiduMap.addOverlay(new PolylineOptions().width(10).color(0xAAFF0000)
				.points(getLatLngs(markerDataEntities)));
	}

	/**
	 * 回放：画出线路，车停在起点
	 */
	public void drawLine(List<MarkerDataEntity> markerDataEntities, int icon, IProgressView progressView) {
		// Stops any running playback before the old route is swapped out, so the Runnable never
		// steps through a stale list.
		handler.removeCallbacks(play);
		if (linePlay != null)
			linePlay.remove();
		if (markerPlay != null)
			markerPlay.remove();

		this.playPoints = markerDataEntities;
		this.progressView = progressView;
		index = 0;

		// A one-point route gets no line, but any earlier linePlay was already removed above.
		if (markerDataEntities.size() > 1)
			linePlay = baiduMap.addOverlay(new PolylineOptions().width(10).color(0xAAFF0000)
					.points(getLatLngs(markerDataEntities)));
		// Requires a non-empty list; the car starts at index 0, which matches the progress reset
		// below.
		markerPlay = addMarker(markerDataEntities.get(0), true, icon);
		// 进度回到起点，停止播放
		progressView.setPlayProgress(0, true);
	}

	// 回放：每一步把车移到下一个点
	private Runnable play = new Runnable() {

		@Override
		public void run() {
			// Clamped to the last index, so a step taken after a drag to the end stays in range.
			index = Math.min(index + 1, playPoints.size() - 1);
			moveMarker(markerPlay, playPoints.get(index));
			isCenter(markerPlay.getPosition());

			boolean isFinish = index == playPoints.size() - 1;
			if (!isFinish)
				handler.postDelayed(this, 1000 / (speed + 1));
			// Reports the new index, with true once the last point is reached so the view can show
			// playback as stopped.
			progressView.setPlayProgress(index, isFinish);
		}
	};

	public void playPause(boolean isPlay) {
		// Removing first means repeated play calls never queue two steps; a pause is this removal
		// alone.
		handler.removeCallbacks(play);
		// Without a route drawn by drawLine there is nothing to play.
		if (!isPlay || markerPlay == null)
			return;
		// 播完了再播，从头开始
		if (index >= playPoints.size() - 1)
			index = 0;
		// When the last point was already reached, playback restarts at index 0; the first move
		// then goes to index 1 after one delay.
		handler.postDelayed(play, 1000 / (speed + 1));
	}

	/**
	 * @param isDrag
	 *            暂停时拖动进度条：车马上移到这个点；播放时下一步从这个点开始
	 */
	public void setProgress(int progress, boolean isDrag) {
		if (markerPlay == null)
			return;
		// Capped at the last index; when not dragging, only the index changes, and the next play
		// step moves to index + 1.
		index = Math.min(progress, playPoints.size() - 1);
		if (isDrag) {
			moveMarker(markerPlay, playPoints.get(index));
			isCenter(markerPlay.getPosition());
		}
	}

	/**
	 * @param speed
	 *            0 到 10，越大越快
	 */
	public void setSpeedProgress(int speed) {
		// Read by each step as it schedules the next one, so a change takes effect from the
		// following move.
		this.speed = speed;
	}

	public void clear() {
		handler.removeCallbacks(play);
		// Clearing removes every overlay, so the references are nulled and the next drawLineLoc or
		// drawLine adds fresh ones; playPause and setProgress do nothing until drawLine runs
		// again.
		baiduMap.clear();
		markerLoc = null;
		lineLoc = null;
		markerPlay = null;
		linePlay = null;
	}

	public void isCenter(LatLng point) {
		// 移动中心
		baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
	}

	/** 导航交给百度地图 App（见 navi），不需要初始化 */
	public void initNavi(Activity activity) {
	}

	/**
	 * 导航：从手机位置到车，交给百度地图 App
	 */
	public void navi(NaviEntity naviEntity) {
		// The origin pair is getSla and getSln and the destination pair is getEla and getEln, each
		// pair joined by a comma, with driving mode.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin="
				+ naviEntity.getSla() + "," + naviEntity.getSln() + "&destination="
				+ naviEntity.getEla() + "," + naviEntity.getEln() + "&mode=driving"));
		try {
			// If no app can open the baidumap scheme, startActivity throws
			// ActivityNotFoundException, and navigation is skipped with only a log.
			naviEntity.getActivity().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// 没有安装百度地图
			e.printStackTrace();
		}
	}

	/**
	 * These forward the host's lifecycle calls to the map view, which needs them.
	 */
	public void resumeMap() {
		mMapView.onResume();
	}

	public void pauseMap() {
		mMapView.onPause();
	}

	public void destroyMap() {
		// Pending playback steps are dropped first, so none runs on a destroyed map.
		handler.removeCallbacks(play);
		mMapView.onDestroy();
	}
}
