/*
 * Displays a vehicle's track on a Baidu texture map. The presenter delivers car positions through
 * setCarToMap, which appends each one to markerDataEntities and redraws the line. The title-bar
 * refresh button recenters on the newest point before asking the presenter to refresh, and setTime
 * writes text onto that button. Checkboxes switch the traffic overlay, satellite imagery and a
 * third option whose state is passed to drawLineLoc. The locate button starts navigation from the
 * phone to the last car point, and the presenter and map follow the activity's pause, resume and
 * destroy callbacks.
 */
package com.example.cloudcarnanny.view.act;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.example.BaiduMap.BaseBaiduMaps;
import com.example.BaiduMap.BaseTextureMap;
import com.example.BaiduMap.entity.MarkerDataEntity;
import com.example.BaiduMap.entity.NaviEntity;
import com.example.ZhongxingLib.utils.ToastUtil;
import com.example.cloudcarnanny.BaseAct;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.presenter.TrackFragPresenter;
import com.example.cloudcarnanny.utils.XNGlobal;
import com.example.cloudcarnanny.view.ITrackFragView;

import java.util.ArrayList;
import java.util.List;

public class TrackFragAct extends BaseAct implements ITrackFragView, View.OnClickListener {
    private BaseTextureMap baseTextureMap;
    private List<MarkerDataEntity> markerDataEntities;
    private CheckBox cb_road_condition, cb_satellite;
    private Button rightButton;
    private CheckBox cb_shijiao;
    private TextureMapView mvTrack;
    private ImageView btn_location_car_people;
    /**
     * Mirrors cb_shijiao inversely: set false while it is checked and true after it is unchecked.
     */
    private boolean isOn = true;
    /**
     * One listener serves all three checkboxes and dispatches on the view id; each branch updates
     * the map and then shows a matching toast.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.cb_road_condition:
                    if (isChecked) {
                        baseTextureMap.setTrafficEnabled(isChecked);
                        ToastUtil.showShortToast(TrackFragAct.this, getString(R.string.str_lukuang_on));
                    } else {
                        baseTextureMap.setTrafficEnabled(isChecked);
                        ToastUtil.showShortToast(TrackFragAct.this, getString(R.string.str_lukuang_off));
                    }
                    break;
                case R.id.cb_satellite:
                    if (isChecked) {
                        baseTextureMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                        ToastUtil.showShortToast(TrackFragAct.this, getString(R.string.str_weixing_on));
                    } else {
                        baseTextureMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                        ToastUtil.showShortToast(TrackFragAct.this, getString(R.string.str_weixing_off));
                    }
                    break;
                case R.id.cb_shijiao:
                    // The stored tip flag decides whether the notice dialog appears. Pressing its
                    // no-longer-tip button clears the flag, so later checks skip the dialog.
                    boolean bln = XNGlobal.getIsSwitchOnTip(TrackFragAct.this);
                    if (cb_shijiao.isChecked()) {
                        isOn = false;
                        if (bln) {
                            showBlogOptionDialog(TrackFragAct.this);
                        }
                    } else {
                        isOn = true;
                    }
                    break;
            }
        }
    };
    /**
     * Cleared on each locate press and set after the first usable location callback, so one press
     * starts navigation at most once even if more location callbacks arrive.
     */
    private boolean isLocation = false;
    public TrackFragPresenter trackFragPresenter;

    @Override
    public void setView(Bundle savedInstanceState) {
        super.setView(savedInstanceState);
        baseSetContentView(R.layout.frag_track);
        // The map wrapper and presenter are built here because initView, which runs after this,
        // calls setMapView and getMyLocation on baseTextureMap.
        baseTextureMap = new BaseTextureMap(this);
        trackFragPresenter = new TrackFragPresenter(this, this);
    }

    @Override
    public void initView() {
        centerTextBase(getString(R.string.str_track));
        // Keeps the title-bar button so setTime can later put the presenter's time text on it.
        rightButton = rightRefresh(0, 1);

        rightButton.setBackgroundResource(R.drawable.refresh_time);
        cb_road_condition = (CheckBox) findViewById(R.id.cb_road_condition);
        cb_satellite = (CheckBox) findViewById(R.id.cb_satellite);
        cb_shijiao = (CheckBox) findViewById(R.id.cb_shijiao);
        mvTrack = (TextureMapView) findViewById(R.id.mv_track);
        btn_location_car_people = (ImageView) findViewById(R.id.btn_location_car_people);
        markerDataEntities = new ArrayList<MarkerDataEntity>();

        // The track view opens at zoom level 17.
        baseTextureMap.setMapView(mvTrack, 17.0f);
        baseTextureMap.initNavi(this);
        baseTextureMap.getMyLocation(new BaseBaiduMaps.MyLocation() {
            @Override
            public void currentLoc(BDLocation bdLocation) {
                new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            }
        });

    }

    @Override
    public void setListener() {
        cb_road_condition.setOnCheckedChangeListener(onCheckedChangeListener);
        cb_satellite.setOnCheckedChangeListener(onCheckedChangeListener);
        cb_shijiao.setOnCheckedChangeListener(onCheckedChangeListener);
        btn_location_car_people.setOnClickListener(this);
    }

    /**
     * The flag is ignored; every right-button press recenters and refreshes.
     */
    @Override
    public void rightOperation(int flag) {
        initRefreshTime();
    }

    public void showBlogOptionDialog(Context context) {

        // Because the dialog cannot be cancelled, the user has to pick one of its two buttons to
        // close it.
        new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_info).setCancelable(false)
                .setTitle(getString(R.string.please_note)).setMessage(getString(R.string.str_loc_content))
                .setPositiveButton(getString(R.string.no_longer_tip), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        XNGlobal.setIsSwitchTip(TrackFragAct.this, false);
                        dialog.dismiss();
                    }
                }).setNegativeButton(getString(R.string.home_quxiao), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    public void setCarToMap(MarkerDataEntity carToMap) {
        // Each point is marked with setMore(false) before it joins the list.
        carToMap.setMore(false);
        // Points are kept in arrival order, so the last element is the newest position, which the
        // locate button and initRefreshTime read.
        markerDataEntities.add(carToMap);
        // The whole list is redrawn with the car icon each time. The current cb_shijiao state is
        // passed along, so toggling it takes effect at the next point.
        baseTextureMap.drawLineLoc(markerDataEntities, R.drawable.car, cb_shijiao.isChecked());
    }

    @Override
    public void setTime(String time) {
        rightButton.setText(time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_location_car_people:
                isLocation = false;
                baseTextureMap.getMyLocation(new BaseBaiduMaps.MyLocation() {

                    @Override
                    public void currentLoc(BDLocation bdLocation) {
                        // With no car position yet there is no destination, so the location result
                        // is dropped.
                        if (markerDataEntities.size() == 0) {
                            return;
                        }
                        if (isLocation) {
                            return;
                        }
                        MarkerDataEntity markerDataEntitie = markerDataEntities.get(markerDataEntities.size()
                                - 1);
                        // Navigation runs from the phone's coordinates to the newest car point.
                        // For example, with three stored points the destination is the one at
                        // index 2.
                        NaviEntity entity = new NaviEntity(TrackFragAct.this, bdLocation.getLatitude(), bdLocation.getLongitude(), markerDataEntitie.getLat(), markerDataEntitie.getLng());
                        baseTextureMap.navi(entity);
                        isLocation = true;
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter is paused together with the map so both stop while the screen is hidden.
        trackFragPresenter.pause();
        baseTextureMap.pauseMap();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (TrackFragAct.this instanceof TrackFragAct == false) {
            return;
        }
        trackFragPresenter.resume();
        baseTextureMap.resumeMap();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is stopped through pause before the map view is destroyed.
        trackFragPresenter.pause();
        baseTextureMap.destroyMap();
    }

    public void initRefreshTime() {

        // An empty list leaves nothing to center on, so only a refresh is requested. Otherwise the
        // map first centers on the last point (for example index 4 of 5) and then refreshes.
        if (0 == markerDataEntities.size()) {
            trackFragPresenter.refresh();
        } else {

            MarkerDataEntity markerDataEntitie = markerDataEntities.get(markerDataEntities.size() - 1);
            LatLng latLng = new LatLng(markerDataEntitie.getLat(), markerDataEntitie.getLng());
            baseTextureMap.isCenter(latLng);
            trackFragPresenter.refresh();

        }

    }
}
