/*
 * Parking statistics list. The activity installs a StopTotalAdapter on the list view and asks
 * StopTotalPresenter to load the user's stop records. The records come back through
 * setStopDataToAdapter, which toggles a no-data panel and hands the rows to the adapter.
 */
package com.example.cloudcarnanny.view.act;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.cloudcarnanny.BaseAct;
import com.example.cloudcarnanny.MyApplication;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.presenter.StopTotalPresenter;
import com.example.cloudcarnanny.view.IStopTotalView;
import com.example.cloudcarnanny.view.adapter.StopTotalAdapter;

import java.util.List;

/**
 * 停车统计
 */
public class StopTotalAct extends BaseAct implements IStopTotalView {

    private LinearLayout ll_no_data;
    private ListView lv_offline_stop;
    private StopTotalAdapter stopTotalAdapter;
    private StopTotalPresenter stopTotalPresenter;
    private MyApplication application;

    @Override
    public void setView(Bundle savedInstanceState) {
        super.setView(savedInstanceState);
        baseSetContentView(R.layout.act_offline_stop);
        application = (MyApplication) getApplication();
        application.addActivity(this);
        stopTotalPresenter = new StopTotalPresenter(this, this);
    }

    @Override
    public void initView() {
        backBase();
        centerTextBase(getString(R.string.str_stick_total));
        lv_offline_stop = (ListView) findViewById(R.id.lv_offline_stop);

        // The adapter is attached to the list before the load is requested, so results have a
        // place to be shown.
        stopTotalAdapter = new StopTotalAdapter(this, lv_offline_stop);
        lv_offline_stop.setAdapter(stopTotalAdapter);
        stopTotalPresenter.getGpsUserStopList();
        ll_no_data= (LinearLayout) findViewById(R.id.ll_no_data);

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

    }

    @Override
    public void setStopDataToAdapter(List<?> list) {
        // An empty list shows the no-data panel and a non-empty one hides it. The list must be
        // non-null, because size() is called on it directly.
        if(list.size()==0){
            ll_no_data.setVisibility(View.VISIBLE);
        }else
            ll_no_data.setVisibility(View.GONE);
        // The list goes to the adapter in both cases, including when it is empty.
        stopTotalAdapter.addAll(list);

    }
}
