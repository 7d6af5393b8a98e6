/*
 * Shows a recorded track on a map and lets the user play it back, scrub through it and change its
 * speed. The presenter hands a list of points to setCarToMap, which posts it to a Handler. The
 * handler sizes the position seek bar to the point count and asks BaseTextureMap to draw the line,
 * passing this fragment as the progress view so the map can report position through
 * setPlayProgress. The play checkbox, both seek bars and the minus and plus labels all drive
 * BaseTextureMap directly. initView must run before setListener, because the listeners are
 * attached to views found there.
 */
package com.example.cloudcarnanny.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.presenter.PlaybackPresenter;
import com.example.cloudcarnanny.view.IPlaybackView;
import com.example.cloudcarnanny.view.act.CarLocAct;

import java.util.List;

public class PlayBackFrag extends BaseFragment implements
		IPlaybackView, View.OnClickListener, IProgressView
{
	private View fragmentView;
	private TextureMapView mvPlayback;// 画线用
	private CheckBox btnPlay;
	private SeekBar seekBar_play, sb_speed;
	private TextView tv_sub, tv_add;// 减速、加速
	private PlaybackPresenter playbackPresenter;
	private BaseTextureMap baseTextureMap;
	private LinearLayout seekBar_control_view;// 播放控制容器
    private CarLocAct carLocAct;

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public View setView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		fragmentView = inflater.inflate(R.layout.frag_playback, null);
		return fragmentView;
	}

	@Override
	public void initView()
	{
		// The fragment is passed as the IPlaybackView the presenter reports its results to.
		playbackPresenter = new PlaybackPresenter(getActivity(), this);
		mvPlayback = (TextureMapView) fragmentView.findViewById(R.id.mv_playback);
		btnPlay = (CheckBox) fragmentView.findViewById(R.id.btn_play);
		seekBar_control_view = (LinearLayout) fragmentView
				.findViewById(R.id.rl_play);
		seekBar_play = (SeekBar) fragmentView.findViewById(R.id.seekBar_play);
		sb_speed = (SeekBar) fragmentView.findViewById(R.id.sb_speed);
		tv_sub = (TextView) fragmentView.findViewById(R.id.tv_sub);
		tv_add = (TextView) fragmentView.findViewById(R.id.tv_add);
		baseTextureMap = new BaseTextureMap(getActivity());
		baseTextureMap.setMapView(mvPlayback, 17);
        // The cast throws if the fragment is hosted by any other activity; the activity is used
        // below only to read the label string.
        carLocAct = (CarLocAct) getActivity();
        //获取用户位置
        baseTextureMap.getMyLocation(new BaseBaiduMaps.MyLocation() {
            @Override
            public void currentLoc(BDLocation location)
            {
                //添加自己位置的点
                MarkerDataEntity markerDataEntity = new MarkerDataEntity();
                markerDataEntity.setLat(location.getLatitude());
                markerDataEntity.setLng(location.getLongitude());
                markerDataEntity.setUser_name(carLocAct.getString(R.string.str_my_loc));
                markerDataEntity.setMore(false);
                markerDataEntity.setMyLoc(true);
                // The entity is attached to the marker under the key markerDataEntity so code
                // holding the marker can read it back later.
                Marker marker = baseTextureMap.addMarker(markerDataEntity, true, R.drawable.ic_myloc);
                Bundle bundle = new Bundle();
                bundle.putSerializable("markerDataEntity", markerDataEntity);
                marker.setExtraInfo(bundle);
            }
        });
	}

	@Override
	public void setListener()
	{
		btnPlay.setOnCheckedChangeListener(onCheckedChangeListener);
		seekBar_play.setOnSeekBarChangeListener(onPlayTimeSeekBarChangeListener);
		sb_speed.setOnSeekBarChangeListener(onPlayTimeSeekBarChangeListener);
		tv_sub.setOnClickListener(this);
		tv_add.setOnClickListener(this);
	}
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean arg1)
		{
			switch (arg0.getId())
			{
			case R.id.btn_play:
				// The new checked state is passed straight through: checked plays and unchecked
				// pauses. setPlayProgress unchecks the box to stop playback, which lands here
				// again.
				baseTextureMap.playPause(btnPlay.isChecked());
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void setCarToMap(List<MarkerDataEntity> markerDataEntity)
	{
		// The list is posted rather than drawn here, so the seek bar and map are touched on the
		// handler's thread, the thread that built this fragment.
		Message message = new Message();
		message.obj = markerDataEntity;
		handler.sendMessage(message);

	}

	@Override
	public void renderMapLine(List<LatLng> latLngs)
	{

	}

	@Override
	public void isNullMsg() {
		// With no data the map is cleared, switching to the UI thread first.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				baseTextureMap.clear();
			}
		});
	}

	/**
	 * The last position taken from the position seek bar, returned by getPlayProgress.
	 */
	private int index = 0;

	@Override
	public int getPlayProgress()
	{
		return index;
	}

	@Override
	public void setPlayProgress(int progress, boolean isFinish)
	{
		// A reported value equal to the bar's current value means playback did not advance, so it
		// is treated as stopped. For example, a bar at 40 and a report of 40 unchecks play.
		// Otherwise a finished run also unchecks play, and the bar is moved. Moving the bar fires
		// onProgressChanged, which updates index.
		if (progress == seekBar_play.getProgress())
		{
			btnPlay.setChecked(false);

		} else
		{
			if (isFinish)
			{
				btnPlay.setChecked(false);
			}
			seekBar_play.setProgress(progress);
		}
	}

	@Override
	public int getPlaySpeedProgress()
	{
		// Always 0, whatever sb_speed shows.
		return 0;
	}

	@Override
	public void setPlaySpeedProgress(int progress)
	{
		sb_speed.setProgress(progress);
	}

	private SeekBar.OnSeekBarChangeListener onPlayTimeSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar)
		{

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar)
		{

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser)
		{
			// One listener serves both bars, told apart by identity.
			if (seekBar == sb_speed)
			{
				baseTextureMap.setSpeedProgress(progress);
			} else
			{
				index = progress;
				// The second argument is true while paused, that is, when play is not checked.
				baseTextureMap.setProgress(progress, !btnPlay.isChecked());
			}
		}
	};

	@Override
	public void onClick(View v)
	{
		if (v == tv_add)
		{
			int progress = sb_speed.getProgress();
			// 3 becomes 4 and 10 becomes 11; any value above 10 is reset to 10. setProgress then
			// fires the listener, which forwards the speed.
			if (progress <= 10)
			{
				progress = progress + 1;
			} else
			{
				progress = 10;
			}
			sb_speed.setProgress(progress);
		} else if (v == tv_sub)
		{
			int progress = sb_speed.getProgress();
			Log.d("vivi", "progress--!!!````"+progress);
			// The value is lowered by one and never goes below 0.
			if (progress > 0)
			{
				progress = progress - 1;
			} else
			{
				progress = 0;
			}
			sb_speed.setProgress(progress);
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			List<MarkerDataEntity> markerDataEntity = (List<MarkerDataEntity>) msg.obj;
			// The max is the point count, so each step of the bar is one point of the track.
			seekBar_play.setMax(markerDataEntity.size());
			baseTextureMap.drawLine(markerDataEntity, R.drawable.car, PlayBackFrag.this);
		};
	};

	@Override
	public void onResume()
	{
		super.onResume();
		// The map view is kept in step with the fragment lifecycle: resumed here, paused and
		// destroyed below.
		baseTextureMap.resumeMap();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		baseTextureMap.pauseMap();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		baseTextureMap.destroyMap();
	}
	
	public void initSelectTimeDialog()
	{
		// Delegates the time-range dialog to the presenter.
		playbackPresenter.initSelectTimeDialog();
	}
}
