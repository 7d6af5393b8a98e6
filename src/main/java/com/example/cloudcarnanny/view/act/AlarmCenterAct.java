/*
 * Shows alarm categories in an expandable list and fetches a category's alarms when its group is
 * opened. initView builds the list and its AlarmcenterAdapter and hands this screen to an
 * AlarmCenterPresenter. setListener then hooks group clicks, so it needs initView to have run
 * first. A click on a collapsed group asks the presenter for that group's pushType alarms, with
 * tomorrow's date as the time bound. The presenter's answers come back through getAlarmNum and
 * setAlarms, which feed the adapter on the UI thread.
 */
package com.example.cloudcarnanny.view.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.example.ZhongxingLib.entity.cloudcarnanny.Alarm;
import com.example.cloudcarnanny.BaseAct;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.entity.PushTipSettings;
import com.example.cloudcarnanny.presenter.AlarmCenterPresenter;
import com.example.cloudcarnanny.view.IAlarmCenterView;
import com.example.cloudcarnanny.view.adapter.AlarmcenterAdapter;
import com.example.cloudcarnanny.view.adapter.AlarmsItemAdapter;
import com.example.cloudcarnanny.view.view.SlideExpandListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class AlarmCenterAct extends BaseAct implements IAlarmCenterView{

    private SlideExpandListView expandableListView;

    private AlarmCenterPresenter alarmCenterPresenter;

    private  AlarmcenterAdapter alarmcenterAdapter;

    private int position = 0;
    private AlarmsItemAdapter alarmsItemAdapter;

    @Override
    public void setView(Bundle savedInstanceState) {
        super.setView(savedInstanceState);
        /********************************
         * activity设置view
         *******************************/
        baseSetContentView(R.layout.act_alarm_center);
    }

    @Override
    public void initView() {
        /********************************
         * 初始化
         *******************************/
        centerTextBase(getString(R.string.str_center_alarm));
        expandableListView = (SlideExpandListView) findViewById(R.id.expandLv_act_aler_center);
        alarmcenterAdapter = new AlarmcenterAdapter(this);
        expandableListView.setAdapter(alarmcenterAdapter);
        // This activity is passed in both places, so the presenter reports back into this view's
        // callbacks.
        alarmCenterPresenter = new AlarmCenterPresenter(this,this);
    }

    @Override
    public void setListener() {
        expandableListView.setOnGroupClickListener(onGroupClickListener);
    }

    //当扩展listView 点击事件
    private ExpandableListView.OnGroupClickListener onGroupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Only a group that is still collapsed starts a request; clicking an open group just
            // collapses it with no fetch.
            boolean flag = parent.isGroupExpanded(groupPosition);
            if (!flag){
                PushTipSettings pushTipSettings = (PushTipSettings) alarmcenterAdapter.getGroup(groupPosition);
                // 获取当前时间
                Calendar calendar = Calendar.getInstance();
                // 结束时间是明天
                calendar.add(Calendar.DAY_OF_MONTH,1);
                // Calendar.add rolls the month and year over as needed, so on a month's last day
                // the end date is the first of the next month.
                int endYear= calendar.get(Calendar.YEAR);
                int endMonth = calendar.get(Calendar.MONTH);
                int endDay = calendar.get(Calendar.DAY_OF_MONTH);
                String minTime="";
                try {
                    // MONTH is zero-based, hence the +1, and no zero padding is added, so month
                    // index 0 and day 5 give "-1-5" at the end. Digits and hyphens pass through
                    // URLEncoder unchanged. If UTF-8 were refused, minTime would stay empty and
                    // still be sent.
                    minTime = URLEncoder.encode(endYear +"-"+ (endMonth + 1) + "-" + (endDay), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                alarmCenterPresenter.getAlarmListApi(pushTipSettings.pushType,minTime);
            }
            // Returning false leaves the expand or collapse to the list's default handling.
            return false;
        }
    };


    @Override
    public void rightOperation(int flag) {
    }

    @Override
    public <T> void getAlarmNum(final T nums) {
          // runOnUiThread applies the adapter update on the UI thread, whichever thread calls
          // this; nums is cast unchecked to a String-to-String map.
          runOnUiThread(new Runnable() {
              @Override
              public void run() {
                  alarmcenterAdapter.addAllNum((HashMap<String, String>) nums);
              }
          });
    }

    @Override
    public void setAlarms( final HashMap<String, List<Alarm>> hashMap) {
        // Posted the same way, so the adapter only changes on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alarmcenterAdapter.addAllAlarms(hashMap);
            }
        });
    }

    @Override
    public void delSuccess() {

    }

    @Override
    public void delAllSuccess() {

    }
}
