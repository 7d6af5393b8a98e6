/*
 * Shows a vehicle's track on a Baidu texture map and lets the user start navigation from their own
 * position to the latest vehicle point. setView creates the map wrapper, the host activity
 * reference and the presenter. initView binds the widgets and sets up the map, and setListener
 * wires them, so these must run in that order. The presenter pushes points through setCarToMap,
 * which appends to a shared list and redraws the whole line, and it pushes refresh times through
 * setTime to the host activity. Lifecycle and visibility callbacks pause and resume the presenter
 * together with the map.
 */
package com.example.cloudcarnanny.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.presenter.TrackFragPresenter;
import com.example.cloudcarnanny.utils.XNGlobal;
import com.example.cloudcarnanny.view.ITrackFragView;
import com.example.cloudcarnanny.view.act.CarLocAct;

import java.util.ArrayList;
import java.util.List;

public class TrackFrag extends BaseFragment implements ITrackFragView,View.OnClickListener {

    private View fragmentView=null;     // 碎片界面
    private CheckBox cb_road_condition,cb_satellite;//路况，卫星
    private BaseTextureMap baseTextureMap;      // 地图管理类
    private TextureMapView mvTrack;
    private CarLocAct carLocAct;
    private ImageView btn_location_car_people;
    /**
     * Track points in arrival order, so the last element is the newest vehicle position used for
     * navigation and centring; it is created in initView, so setCarToMap and initRefreshTime
     * depend on initView having run.
     */
    private List<MarkerDataEntity> markerDataEntities;
    private CheckBox cb_shijiao;
    private boolean isOn=true;
    public TrackFragPresenter trackFragPresenter;

/**
     * 选中状态监听
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // One listener serves all three checkboxes and branches on the view id, so a new
            // checkbox needs its own case here as well as registration in setListener.
            switch (buttonView.getId()) {
                case R.id.cb_road_condition:
                    if(isChecked){ // 打开路况
                        // Both branches pass isChecked straight through, so the traffic layer
                        // always follows the box and only the toast text differs.
                        baseTextureMap.setTrafficEnabled(isChecked);
                        ToastUtil.showShortToast(getActivity(),getString(R.string.str_lukuang_on));
                    }else{  // 关闭路况
                        baseTextureMap.setTrafficEnabled(isChecked);
                        ToastUtil.showShortToast(getActivity(),getString(R.string.str_lukuang_off));
                    }
                    break;
                case R.id.cb_satellite: // 卫星
                    if(isChecked){
                        baseTextureMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                        ToastUtil.showShortToast(getActivity(),getString(R.string.str_weixing_on));
                    }else{
                        baseTextureMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                        ToastUtil.showShortToast(getActivity(),getString(R.string.str_weixing_off));
                    }
                    break;
                case R.id.cb_shijiao:
                    // The prompt flag is read on every change, but the dialog appears only when
                    // the box becomes checked while the stored flag is still true.
                    boolean isSwitchOnTip = XNGlobal.getIsSwitchOnTip(getActivity());
                    if(cb_shijiao.isChecked()){
                        isOn=false;
                        if(isSwitchOnTip){
                            showBlogOptionDialog(getActivity());
                        }
                    }else{
                        isOn=true;
                    }
                    break;
            }
        }
    };

    /**
     * Reset to false on each tap of the location button and set true after navigation starts, so a
     * location callback that fires more than once starts navigation only once per tap.
     */
    private boolean isLocation=false;

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView=inflater.inflate(R.layout.frag_track, null);
        baseTextureMap = new BaseTextureMap(getActivity());
        // The cast requires the host activity to be a CarLocAct; any other host throws
        // ClassCastException here.
        carLocAct = (CarLocAct) getActivity();
        // The presenter gets this fragment as its view, and setCarToMap and setTime are the entry
        // points it calls back into.
        trackFragPresenter=new TrackFragPresenter(getActivity(),this);
        return fragmentView;
    }

    @Override
    public void initView() {
        cb_road_condition=(CheckBox)fragmentView.findViewById(R.id.cb_road_condition);
        cb_satellite=(CheckBox)fragmentView.findViewById(R.id.cb_satellite);
        cb_shijiao=(CheckBox)fragmentView.findViewById(R.id.cb_shijiao);
        mvTrack=(TextureMapView)fragmentView.findViewById(R.id.mv_track);
        btn_location_car_people=(ImageView)fragmentView.findViewById(R.id.btn_location_car_people);

        markerDataEntities=new ArrayList<>();
        // 初始化地图
        baseTextureMap.setMapView(mvTrack, 17.0F);

        baseTextureMap.initNavi(getActivity());
        baseTextureMap.getMyLocation(new BaseBaiduMaps.MyLocation() {
            @Override
            public void currentLoc(BDLocation bdLocation) {
                LatLng mLatlng = new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude());
            }
        });
    }

    @Override
    public void setListener() {
        cb_road_condition.setOnCheckedChangeListener(onCheckedChangeListener);
        cb_satellite.setOnCheckedChangeListener(onCheckedChangeListener);
        cb_shijiao.setOnCheckedChangeListener(onCheckedChangeListener);
        // Only the location button uses this fragment's onClick; the checkboxes go through the
        // shared checked-change listener.
        btn_location_car_people.setOnClickListener(this);
    }
    /**
     * 再次操作需要提示选对话框
     * @param context
     */
    public void showBlogOptionDialog(Context context){
        // Because the dialog is not cancelable, back or an outside tap cannot dismiss it, and the
        // user must choose one of the two buttons.
        new AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setCancelable(false)
                .setTitle(getString(R.string.please_note))
                .setMessage(getString(R.string.str_loc_content))
                .setPositiveButton(getString(R.string.no_longer_tip),new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores false through XNGlobal.setIsSwitchTip, the same flag the checkbox
                        // handler reads with getIsSwitchOnTip before it shows this dialog;
                        // cancelling leaves the flag unchanged, so the prompt returns next time.
                        XNGlobal.setIsSwitchTip(getActivity(),false);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.home_quxiao), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();

    }

    // 添加 点
    @Override
    public void setCarToMap(MarkerDataEntity markerDataEntity) {
        // The full list is redrawn on each new point, using the viewing-angle box state read at
        // that moment, so toggling the box takes effect when the next point arrives.
        markerDataEntity.setMore(false);
        markerDataEntities.add(markerDataEntity);
        baseTextureMap.drawLineLoc(markerDataEntities,R.drawable.car,cb_shijiao.isChecked());
    }

    // 显示刷新时间
    @Override
    public void setTime(String time) {
        carLocAct.showRefreshTime(time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_location_car_people:
                isLocation=false;
                // 获取我的位置
                baseTextureMap.getMyLocation(new BaseBaiduMaps.MyLocation() {
                    @Override
                    public void currentLoc(final BDLocation bdLocation) {
                        // Nothing happens if no point has arrived yet; with three points stored,
                        // index 2 becomes the navigation destination.
                        if(markerDataEntities.size()!=0&&!isLocation){
                            final MarkerDataEntity markerDataEntitie = markerDataEntities.get(markerDataEntities.size() - 1);
                            // The route starts at the device's current latitude and longitude and
                            // ends at the last vehicle point.
                            NaviEntity naviEntity=new NaviEntity(getActivity(),bdLocation.getLatitude(),bdLocation.getLongitude(),
                                    markerDataEntitie.getLat(), markerDataEntitie.getLng());
                            baseTextureMap.navi(naviEntity);
                            isLocation=true;
                        }

                    }
                });
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter is paused before the map so no new points are drawn onto a paused map.
        trackFragPresenter.pause();
        baseTextureMap.pauseMap();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(this instanceof TrackFrag) {
            trackFragPresenter.resume();
            baseTextureMap.resumeMap();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destruction reuses the presenter's pause, since no separate stop call is made, and then
        // releases the map.
        trackFragPresenter.pause();
        baseTextureMap.destroyMap();
    }

    /**
     * 隐藏和显示
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){// 隐藏
            // While another fragment covers this one, the presenter is paused, but the map itself
            // keeps running until onPause.
            trackFragPresenter.pause();
        }else{// 显示
            trackFragPresenter.resume();
        }
    }

    /**
     * Centres the map on the newest point when one exists and asks the presenter to refresh in
     * both cases; with an empty list only the refresh happens.
     */
    public void initRefreshTime() {
        // 如果车辆点位为空
        if (markerDataEntities.size() == 0) {
            // 刷新
            trackFragPresenter.refresh();
        } else {
            final MarkerDataEntity markerDataEntitie = markerDataEntities.get(markerDataEntities.size() - 1);
            LatLng latLng=new LatLng(markerDataEntitie.getLat(), markerDataEntitie.getLng());
            baseTextureMap.isCenter(latLng);
            // 刷新
            trackFragPresenter.refresh();
        }
    }
}
