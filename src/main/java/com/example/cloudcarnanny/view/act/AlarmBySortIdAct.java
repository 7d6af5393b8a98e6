/*
 * Shows alarms in a paged pull-to-refresh list and opens a map screen for a tapped alarm. onResume
 * and pull-to-refresh ask the presenter for the first page, using tomorrow's date as the cursor
 * and setting isRefresh true. Scrolling to the footer asks for the next page, using the last
 * item's ptime with isRefresh false. Each page comes back through setListToAlarmAdapter, which
 * either replaces or appends the adapter's rows and updates the footer text. A tap builds a
 * MarkerDataEntity from the alarm and starts AlarmLocAct with it.
 */
package com.example.cloudcarnanny.view.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.BaiduMap.entity.MarkerDataEntity;
import com.example.ZhongxingLib.entity.AlarmBySortId;
import com.example.cloudcarnanny.BaseAct;
import com.example.cloudcarnanny.MyApplication;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.enums.AlarmTypeEnum;
import com.example.cloudcarnanny.presenter.AlarmBySortIdPresenter;
import com.example.cloudcarnanny.view.IAlarmBySortIdView;
import com.example.cloudcarnanny.view.adapter.AlarmsAdapter;
import com.example.cloudcarnanny.view.view.PullToRefreshListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AlarmBySortIdAct extends BaseAct implements IAlarmBySortIdView{
	private MyApplication application;
	private List<AlarmBySortId> alarms;
	private PullToRefreshListView alarmListView;
	private View lvComment_footer;
	private TextView lvComment_foot_more;
	private ProgressBar lvComment_foot_progress;
	private AlarmsAdapter alarmsAdapter;
	/**
	 * True means the next page replaces the list; false means it is appended after a load-more
	 * scroll.
	 */
	boolean isRefresh = true;
	private AlarmBySortIdPresenter alarmBySortIdPresenter;

	@Override
	public void setView(Bundle savedInstanceState) {
		super.setView(savedInstanceState);
		baseSetContentView(R.layout.activity_alarms);
		application = (MyApplication) getApplication();
		application.addActivity(this);
		// Starts empty rather than null, because the scroll listener reads alarms.size() before
		// any page has arrived.
		alarms = new ArrayList<AlarmBySortId>();
	}

	@Override
	public void initView() {
		backBase();
		centerTextBase(getString(R.string.str_alarm_list));
		rightButtonBase().setBackgroundResource(R.drawable.share_setup);
		rightButtonBase().setText(R.string.str_alarm_setting);
		initCommentView();
		// onResume and every listener call into this presenter, so it must exist before any of
		// them fire.
		alarmBySortIdPresenter = new AlarmBySortIdPresenter(this,this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isRefresh = true;
		// Calendar.MONTH is zero-based, hence the +1. The parts are not zero-padded, so month
		// index 2 and day 5 give "...-3-5".
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, 1);
		int y1 = calendar.get(calendar.YEAR);
		int m1 = calendar.get(calendar.MONTH);
		int d1 = calendar.get(calendar.DATE);
		alarmBySortIdPresenter.getAlarmBySortId(y1 + "-" + (m1 + 1) + "-" + d1);
	}

	@Override
	public void setListener() {
	}

	@Override
	public void onBack() {
		application.FinishActivity(this);
	}

	@Override
	public void rightOperation(int flag) {
		goToActivity(this, AlarmReceiveSettingAct.class,null);
	}

	@Override
	public void setListToAlarmAdapter(List<?> list) {
		SimpleDateFormat df = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
		alarmListView.onRefreshComplete(getString(R.string.pull_to_refresh_update) + df.format(new Date()));
		// alarms holds only the latest page, not every row in the adapter. The load-more cursor
		// reads the last ptime of this page.
		this.alarms = (List<AlarmBySortId>) list;
		if(alarms.size()>0 && isRefresh){
			alarmsAdapter.clear();
			alarmsAdapter.addAll(alarms);
			alarmListView.setSelection(0);
			// A page of fewer than 10 rows is treated as the last one. For example, 7 rows show
			// "load full", while 10 rows show "load more".
			if (alarms.size() < 10) {
				lvComment_foot_more.setText(R.string.load_full);
			} else {
				lvComment_foot_more.setText(R.string.load_more);
			}
			lvComment_foot_progress.setVisibility(View.GONE);
		}else{
			// On an appended page the rows are added here. An empty page then marks the list as
			// fully loaded. This addAll also runs for an empty refresh, just before the clear
			// below.
			if (alarmsAdapter.addAll(alarms).size()>0 && alarms.size() == 0) {
				lvComment_foot_more.setText(R.string.load_full);
				lvComment_foot_progress.setVisibility(View.GONE);
			}
			// A refresh that returns nothing empties the adapter and shows the empty-list text.
			if (alarms.size() == 0 && isRefresh) {
				alarmsAdapter.clear();
				lvComment_foot_more.setText(R.string.load_empty);
				lvComment_foot_progress.setVisibility(View.GONE);
			}
		}
	}
	
	
	private void initCommentView() {
		alarmListView = (PullToRefreshListView) findViewById(R.id.ptplv_alarm_list);
		lvComment_footer = getLayoutInflater().inflate(R.layout.listview_footer,null);
		lvComment_foot_more = (TextView) lvComment_footer.findViewById(R.id.listview_foot_more);
		lvComment_foot_progress = (ProgressBar) lvComment_footer.findViewById(R.id.listview_foot_progress);
		alarmsAdapter=new AlarmsAdapter(this);
		alarmListView.addFooterView(lvComment_footer);
		alarmListView.setAdapter(alarmsAdapter);

		alarmListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Position 0 and the footer row are ignored. The item is looked up by id rather
				// than by position.
				if (position != 0 && view != lvComment_footer) {
					AlarmBySortId alarmBySortId = (AlarmBySortId) alarmsAdapter.getItem((int) id);
					MarkerDataEntity markerDataEntity=new MarkerDataEntity();
					markerDataEntity.setLat(alarmBySortId.getLat());
					markerDataEntity.setLng(alarmBySortId.getLon());
					try{
						// The classify code maps to a string resource. If that lookup or the
						// heading parse throws, the enum's remark text is used instead. If only
						// parseFloat fails, the resource name is overwritten and the heading stays
						// unset.
						alarmBySortId.setClassifyType(getString(AlarmTypeEnum.
								getName(alarmBySortId.getClassify() + "")));
						markerDataEntity.setHangxiang(Float.parseFloat(alarmBySortId.getDir()));
					}catch (Exception e){
						alarmBySortId.setClassifyType(AlarmTypeEnum.
								getRemarts(alarmBySortId.getClassify() + ""));
						e.printStackTrace();
					}
					markerDataEntity.setMore(false);
					markerDataEntity.setUser_name(alarmBySortId.getFullname());
					markerDataEntity.setMotionDescription(alarmBySortId.getClassifyType()+" "+ alarmBySortId.getSpeed()+"km/h");

					// ptime is parsed into epoch millis. If parsing fails, heart_time is left
					// unset and navigation still goes ahead.
					SimpleDateFormat format =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					try {
						markerDataEntity.setHeart_time(format.parse(alarmBySortId.getPtime()).getTime());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					Intent intent=new Intent();
					intent.putExtra("markerDataEntity",markerDataEntity);
					goToActivity(AlarmBySortIdAct.this,AlarmLocAct.class,intent);
				}
			}
		});
		alarmListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				alarmListView.onScrollStateChanged(view, scrollState);
				// An empty last page leaves nothing to page from, so the listener returns early.
				if (alarms.size() == 0) {
					return;
				}
				boolean scrollEnd = false;
				try {
					// The end is reached when the footer is the last visible row. An exception
					// here simply counts as not at the end.
					if (view.getPositionForView(lvComment_footer) == view.getLastVisiblePosition()) {
						scrollEnd = true;
					}
				} catch (Exception e) {
				}
				if (scrollEnd && alarms.size()>0) {
					// Skipped while a request is in flight, so repeated scroll events do not send
					// duplicate page requests.
					if(!alarmBySortIdPresenter.getIsRequst()){
						isRefresh=false;
						// The oldest shown alarm's ptime is the cursor for the next, older page.
						alarmBySortIdPresenter.getAlarmBySortId(alarms.get(alarms.size()-1).getPtime());
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				alarmListView.onScroll(view, firstVisibleItem, visibleItemCount,totalItemCount);
			}
		});
		alarmListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh restarts from tomorrow's date, the same as onResume.
				isRefresh=true;
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.DATE, 1);
				int y1 = calendar.get(calendar.YEAR);
				int m1 = calendar.get(calendar.MONTH);
				int d1 = calendar.get(calendar.DATE);
				alarmBySortIdPresenter.getAlarmBySortId(y1 + "-" + (m1 + 1) + "-" + d1);
			}
		});
	}
}
