/*
 * A geofence setting screen with a Baidu map, a car marker, a radius seek bar and an on/off
 * toggle. setView creates the presenters and asks once for the car's position. setCarToMap stores
 * the car, draws its marker and then requests the saved fence status. setSwitchStatus loads that
 * fence, or the car position, into gpsUserDefence and draws it. Map moves, the seek bar and the
 * car-centre text all edit the same gpsUserDefence, which the confirm button sends through
 * defenceSettingPresenter.
 */
package com.example.cloudcarnanny.view.act;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.example.BaiduMap.BaseBaiduMap;
import com.example.BaiduMap.entity.MarkerDataEntity;
import com.example.ZhongxingLib.entity.GpsUserDefence;
import com.example.cloudcarnanny.BaseAct;
import com.example.cloudcarnanny.MyApplication;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.presenter.DefenceSettingPresenter;
import com.example.cloudcarnanny.presenter.SettingFragPresenter;
import com.example.cloudcarnanny.presenter.TrackFragPresenter;
import com.example.cloudcarnanny.view.IDefenceSettingView;
import com.example.cloudcarnanny.view.ISettingFragView;
import com.example.cloudcarnanny.view.ITrackFragView;

/**
 * 地理围栏设置页面
 */
public class DefenceSettingAct extends BaseAct implements IDefenceSettingView, View.OnClickListener, ISettingFragView, ITrackFragView {

    private MyApplication application;
    private TextView tv_car_center;
    private ToggleButton tb_function_fence;
    private SeekBar fenceSeekBar = null;
    private BaseBaiduMap baseBaiduMap;
    private MapView mv_defence_setting;
    private GpsUserDefence gpsUserDefence;
    private DefenceSettingPresenter defenceSettingPresenter;
    private SettingFragPresenter settingFragPresenter;
    private MarkerDataEntity markerDataEntity;
    /**
     * Radius bounds; the seek bar runs from 0 to maxFence - minFence (800), and progress is offset
     * by minFence, so progress 300 means a 500 radius.
     */
    private int minFence = 200;
    private int maxFence = 1000;
    /**
     * Last radius set by dragging. setSwitchStatus falls back to it when the saved radius is below
     * minFence.
     */
    private int currentFence = 200;
    private LatLng latLng;
    public TrackFragPresenter trackFragPresenter;

    /**
     * Registers the activity with the application, paired with FinishActivity in onBack. The
     * single position query started here leads to setCarToMap.
     */
    @Override
    public void setView(Bundle savedInstanceState) {
        super.setView(savedInstanceState);
        baseSetContentView(R.layout.act_defence_setting);
        application = (MyApplication) getApplication();
        application.addActivity(this);
        gpsUserDefence = new GpsUserDefence();
        baseBaiduMap = new BaseBaiduMap(this);
        defenceSettingPresenter = new DefenceSettingPresenter(this, this);
        settingFragPresenter = new SettingFragPresenter(this, this);
        trackFragPresenter = new TrackFragPresenter(this, this);
        trackFragPresenter.getUserAndGpsInfoByIDsUtcNew(0);//执行一次查询当前位置
    }

    @Override
    public void initView() {
        backBase();
        centerTextBase(getString(R.string.str_defence_setting));
        rightButtonBase().setText(getString(R.string.home_queding));
        mv_defence_setting = (MapView) findViewById(R.id.mv_defence_setting);
        tv_car_center = (TextView) findViewById(R.id.tv_car_center);
        fenceSeekBar = (SeekBar) findViewById(R.id.seekBar_play);
        tb_function_fence = (ToggleButton) findViewById(R.id.tb_function_fence);
        baseBaiduMap.setMapView(mv_defence_setting, 16.0F);
        // Each reported map centre overwrites the fence centre and latLng, so panning the map
        // moves the centre that will be saved. No fence is redrawn here.
        baseBaiduMap.setOn(new BaseBaiduMap.CurrentLatLng() {
            @Override
            public void currentLatLng(LatLng latLng) {//地图的中心点坐标
                DefenceSettingAct.this.latLng = latLng;
                gpsUserDefence.setDefenceLat(latLng.latitude);
                gpsUserDefence.setDefenceLon(latLng.longitude);

            }
        });
        fenceSeekBar.setMax(maxFence - minFence);
        fenceSeekBar.setOnSeekBarChangeListener(new FenceSeekBarChangeListenerImp());

    }

    /**
     * Re-centres the fence on the car's last known position. It does nothing until setCarToMap has
     * stored a car.
     */
    @Override
    public void onClick(View v) {
        if (v == tv_car_center && markerDataEntity != null) {
            latLng = new LatLng(markerDataEntity.getLat(), markerDataEntity.getLng());//经纬度
            gpsUserDefence.setDefenceLat(latLng.latitude);
            gpsUserDefence.setDefenceLon(latLng.longitude);
            baseBaiduMap.drawFence(latLng, (int) gpsUserDefence.getDefenceRad());

        }

    }

    /**
     * Replaces the local gpsUserDefence with the reported one. A saved centre with nonzero
     * latitude and longitude is used as is. Otherwise the car's position is copied in, which
     * relies on markerDataEntity already being set; setCarToMap stores it before requesting the
     * status. In that case latLng keeps the car position set there. The seek bar progress is the
     * radius minus minFence, so a 500 radius gives progress 300.
     */
    @Override
    public void setSwitchStatus(final GpsUserDefence gpsUserDefence) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DefenceSettingAct.this.gpsUserDefence = gpsUserDefence;
                double lat = gpsUserDefence.getDefenceLat();
                double lng = gpsUserDefence.getDefenceLon();
                if (lat != 0 && lng != 0) {//如果有上次地理围栏设置坐标，则使用该坐标
                    latLng = new LatLng(lat, lng);
                } else {//没有则获取当前位置
                    gpsUserDefence.setDefenceLat(markerDataEntity.getLat());
                    gpsUserDefence.setDefenceLon(markerDataEntity.getLng());
                    // A radius below 200 is replaced with currentFence, which is 200 until the
                    // user drags the bar.
                    if (gpsUserDefence.getDefenceRad() < minFence) gpsUserDefence.setDefenceRad(currentFence);
                }
                baseBaiduMap.drawFence(latLng, (int) gpsUserDefence.getDefenceRad());
                fenceSeekBar.setProgress((int) gpsUserDefence.getDefenceRad() - minFence);

                // A status of 0 means off; any other value turns the toggle on.
                if (gpsUserDefence.getDefenceStatus() == 0) tb_function_fence.setChecked(false);
                else tb_function_fence.setChecked(true);
            }
        });

    }

    @Override
    public void setSwitchIsOn(boolean switchIsOn) {

    }

    /**
     * Adds the car marker with the entity attached in its extra bundle. Only after that does it
     * request the fence status, so setSwitchStatus can fall back to this car position.
     */
    @Override
    public void setCarToMap(final MarkerDataEntity markerDataEntity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DefenceSettingAct.this.markerDataEntity = markerDataEntity;
                latLng = new LatLng(markerDataEntity.getLat(), markerDataEntity.getLng());//经纬度
                Marker marker = baseBaiduMap.addMarker(markerDataEntity, true, R.drawable.car);
                markerDataEntity.setMore(false);
                Bundle bundle = new Bundle();
                bundle.putSerializable("markerDataEntity", markerDataEntity);
                marker.setExtraInfo(bundle);
                settingFragPresenter.getDefenceStatus();
            }
        });

    }

    @Override
    public void setTime(String time) {

    }

    @Override
    public void setListener() {
        tv_car_center.setOnClickListener(this);
    }

    @Override
    public void onBack() {
        application.FinishActivity(this);
    }

    /**
     * Maps the toggle to status 1 or 0, then sends the whole object, including the current centre
     * and radius.
     */
    @Override
    public void rightOperation(int flag) {
        if (tb_function_fence.isChecked()) gpsUserDefence.setDefenceStatus(1);
        else gpsUserDefence.setDefenceStatus(0);
        defenceSettingPresenter.setDefenceStatus(gpsUserDefence);

    }

    @Override
    public void renderUi(GpsUserDefence gpsUserDefence) {

    }

    private class FenceSeekBarChangeListenerImp implements SeekBar.OnSeekBarChangeListener {

        /**
         * Runs for programmatic changes as well, such as the setProgress in setSwitchStatus, since
         * fromUser is not checked; each change redraws the fence and updates the radius.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            baseBaiduMap.drawFence(latLng, minFence + progress);
            gpsUserDefence.setDefenceRad(minFence + progress);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        /**
         * Keeps the final radius in currentFence so a later setSwitchStatus with a too-small
         * radius reuses it.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            currentFence = minFence + seekBar.getProgress();
            baseBaiduMap.drawFence(latLng, currentFence);
            gpsUserDefence.setDefenceRad(currentFence);
            Log.e("onStopTrackingTouch", "" + currentFence);
        }
    }

}
