/*
 * Replays a recorded vehicle track on a Baidu texture map. The title bar's right button and
 * initSelectTimeDialog both open the presenter's time-selection dialog, and track results come
 * back through setCarToMap or isNullMsg. Points are posted to a Handler, which sizes the position
 * seek bar and has BaseTextureMap draw the line. The play checkbox, the position bar and the speed
 * bar (with its +/- buttons) steer BaseTextureMap, and setPlayProgress moves the position bar as
 * playback runs. Map lifecycle is forwarded from onResume, onPause and onDestroy.
 */
package com.example.cloudcarnanny.view.act;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.example.BaiduMap.BaseBaiduMaps;
import com.example.BaiduMap.BaseTextureMap;
import com.example.BaiduMap.entity.MarkerDataEntity;
import com.example.BaiduMap.view.IProgressView;
import com.example.cloudcarnanny.BaseAct;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.presenter.PlaybackPresenter;
import com.example.cloudcarnanny.view.IPlaybackView;

import java.util.List;

public class PlayBackAct extends BaseAct implements IPlaybackView, View.OnClickListener, IProgressView {
    /**
     * Created in initView; every listener and lifecycle method below dereferences it.
     */
    private BaseTextureMap baseTextureMap;
    private TextureMapView mvPlayback;
    private CheckBox btnPlay;

    private LinearLayout seekBar_control_view;
    private SeekBar seekBar_play, sb_speed;
    private PlaybackPresenter playbackPresenter;
    private TextView tv_add, tv_sub;
    @Override
    public void setView(Bundle savedInstanceState) {
        super.setView(savedInstanceState);
        baseSetContentView(R.layout.frag_playback);
    }

    @Override
    public void initView() {
        centerTextBase(getString(R.string.str_playback));
        // The same right-side view is fetched twice, once to set its icon and once its label.
        rightRefresh(0, 2).setBackgroundResource(R.drawable.time_history);
        rightRefresh(0, 2).setText(R.string.guiji_qingxuanzeshijian);
        playbackPresenter = new PlaybackPresenter(this, this);
        mvPlayback = (TextureMapView) findViewById(R.id.mv_playback);
        btnPlay = (CheckBox) findViewById(R.id.btn_play);
        seekBar_control_view = (LinearLayout) findViewById(R.id.rl_play);
        seekBar_play = (SeekBar) findViewById(R.id.seekBar_play);
        sb_speed = (SeekBar) findViewById(R.id.sb_speed);
        tv_sub = (TextView) findViewById(R.id.tv_sub);
        tv_add = (TextView) findViewById(R.id.tv_add);
        baseTextureMap = new BaseTextureMap(this);
        baseTextureMap.setMapView(mvPlayback, 15);
        // Adds a "my location" marker and stores its entity as serializable extra info under
        // "markerDataEntity", so code holding the marker can read the entity back.
        baseTextureMap.getMyLocation(new BaseBaiduMaps.MyLocation() {

            @Override
            public void currentLoc(BDLocation location) {
                MarkerDataEntity markerDataEntity = new MarkerDataEntity();
                markerDataEntity.setLat(location.getLatitude());
                markerDataEntity.setLng(location.getLongitude());
                markerDataEntity.setUser_name(getString(R.string.str_my_loc));
                markerDataEntity.setMore(false);
                markerDataEntity.setMyLoc(true);
                Marker markerMyLoc = baseTextureMap.addMarker(
                        markerDataEntity, true, R.drawable.ic_myloc);
                Bundle bundle = new Bundle();
                bundle.putSerializable("markerDataEntity", markerDataEntity);
                markerMyLoc.setExtraInfo(bundle);
            }
        });


    }

    @Override
    public void setListener() {
        btnPlay.setOnCheckedChangeListener(onCheckedChangeListener);
        seekBar_play.setOnSeekBarChangeListener(onPlayTimeSeekBarChangeListener);
        // Both seek bars share one listener, which tells them apart by reference.
        sb_speed.setOnSeekBarChangeListener(onPlayTimeSeekBarChangeListener);
        tv_add.setOnClickListener(this);
        tv_sub.setOnClickListener(this);
    }

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {


        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.btn_play:
                    // Passes the new checked state, so unchecking the box from setPlayProgress
                    // also reaches playPause(false).
                    baseTextureMap.playPause(btnPlay.isChecked());
                    break;

            }
        }
    };

    @Override
    public void rightOperation(int flag) {
        // The flag is ignored; any right-side operation opens the time-selection dialog.
        playbackPresenter.initSelectTimeDialog();
    }

    @Override
    public void setCarToMap(List<MarkerDataEntity> markerDataEntity) {
        // The list is posted to the handler instead of drawn here, so drawing runs on the main
        // thread that created the handler.
        Message message = new Message();
        message.obj = markerDataEntity;
        handler.sendMessage(message);
    }

    @Override
    public void renderMapLine(List<LatLng> latLngs) {

    }

    @Override
    public void isNullMsg() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clears the map on the UI thread when there is no track data.
                baseTextureMap.clear();
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<MarkerDataEntity> markerDataEntity = (List<MarkerDataEntity>) msg.obj;
            // The maximum equals the point count, so 50 points give positions 0 to 50.
            seekBar_play.setMax(markerDataEntity.size());
            // Passes the activity itself as the progress view.
            baseTextureMap.drawLine(markerDataEntity, R.drawable.car, PlayBackAct.this);
        }
    };

    private SeekBar.OnSeekBarChangeListener onPlayTimeSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser is not checked, so programmatic setProgress calls also land here. The speed
            // value goes straight to the map. A position change updates index and seeks, with the
            // second argument true while the play box is unchecked.
            if (seekBar == sb_speed){
                baseTextureMap.setSpeedProgress(progress);
            }else {
                index = progress;
                baseTextureMap.setProgress(progress, !btnPlay.isChecked());
            }



        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Last position of the play seek bar, whether dragged by the user or set through
     * setPlayProgress.
     */
    private int index = 0;

    @Override
    public int getPlayProgress() {
        return index;
    }

    @Override
    public void setPlayProgress(int progress, boolean isFinish) {
        // A repeated position stops playback. Otherwise the bar moves and stops only when isFinish
        // is true. Example: with the bar at 12, a report of 12 unchecks play, and a report of 13
        // with isFinish false moves the bar to 13, which sets index to 13.
        if (progress == seekBar_play.getProgress()) {
            btnPlay.setChecked(false);
        } else {
            if (isFinish){
                btnPlay.setChecked(false);
            }
            seekBar_play.setProgress(progress);
        }
    }

    @Override
    public int getPlaySpeedProgress() {
        // Always returns 0, not the speed bar's value.
        return 0;
    }

    @Override
    public void setPlaySpeedProgress(int progress) {
        // Setting the bar fires the shared listener, which forwards the value to setSpeedProgress.
        sb_speed.setProgress(progress);
    }

    @Override
    public void onResume() {
        super.onResume();
        baseTextureMap.resumeMap();
    }

    /**
     * 暂停地图
     */
    @Override
    public void onPause() {
        super.onPause();
        baseTextureMap.pauseMap();
    }

    /**
     * 销毁地图
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        baseTextureMap.destroyMap();
    }

    @Override
    public void onClick(View v) {
        //sb_speed
        if (v == tv_add) {
            int progress = sb_speed.getProgress();
            // The buttons keep the speed within 0 to 10, e.g. 10 stays 10 on "+".
            if (progress < 10) {
                progress++;
            } else {
                progress = 10;
            }
            sb_speed.setProgress(progress);
        } else if (v == tv_sub) {
            int progress = sb_speed.getProgress();
            Log.d("playback", "progress--!!!````" + progress);
            // At 0 the value stays 0, and setProgress with an unchanged value still runs.
            if (progress > 0) {
                progress--;
            } else {
                progress = 0;
            }
            sb_speed.setProgress(progress);
        }
    }

    /**
     * 时间选择对话框
     */
    public void initSelectTimeDialog() {
        // Does the same as rightOperation.
        playbackPresenter.initSelectTimeDialog();
    }
}
