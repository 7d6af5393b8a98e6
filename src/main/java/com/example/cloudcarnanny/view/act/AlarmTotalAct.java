/*
 * Shows alarms for one alarm category, with two radio tabs that each ask the presenter for alarms
 * with a different first argument. The category comes from the launching intent as "classify" and
 * also picks the label the adapter shows. Checking a tab calls the presenter, which reports back
 * through setAlarmToAdapter; that callback toggles the empty-data view and hands the list to the
 * adapter.
 */
package com.example.cloudcarnanny.view.act;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.cloudcarnanny.BaseAct;
import com.example.cloudcarnanny.MyApplication;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.presenter.AlarmTotalPresenter;
import com.example.cloudcarnanny.view.IAlarmTotalView;
import com.example.cloudcarnanny.view.adapter.AlarmTotalAdapter;

import java.util.List;

public class AlarmTotalAct extends BaseAct implements IAlarmTotalView {

    private MyApplication application;
    private AlarmTotalAdapter alarmTotalAdapter;
    private ListView lv_offline_stop;
    private AlarmTotalPresenter alarmTotalPresenter;
    /**
     * Alarm category sent with every presenter request; stays 5 unless the intent supplies another
     * value.
     */
    private int classify = 5;
    private RadioButton rb_one, rb_other;
    private LinearLayout ll_no_data;

    @Override
    public void setView(Bundle savedInstanceState) {
        super.setView(savedInstanceState);
        /********************************
         * activity设置view
         *******************************/
        baseSetContentView(R.layout.act_offline_stop);
        application = (MyApplication) getApplication();
        application.addActivity(this);
        alarmTotalPresenter = new AlarmTotalPresenter(this, this);
        classify = getIntent().getIntExtra("classify", 5);
    }

    @Override
    public void initView() {
        /********************************
         * 初始化
         *******************************/
        backBase();

        RadioGroup rg_big = centerRadioGroup("");
        rg_big.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_one = (RadioButton) rg_big.findViewById(R.id.rb_one);
        rb_other = (RadioButton) rg_big.findViewById(R.id.rb_other);

        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);

        lv_offline_stop = (ListView) findViewById(R.id.lv_offline_stop);
        alarmTotalAdapter = new AlarmTotalAdapter(this, lv_offline_stop);
        // Label choice: 3 and 5 have their own strings, and every other value, for example 4,
        // falls to the abscission alarm string.
        if(classify == 3){
            alarmTotalAdapter.setAlarmName(getString(R.string.str_defence_alarm));
        }else if(classify == 5){
            alarmTotalAdapter.setAlarmName(getString(R.string.ty_duandian));
        }else{
            alarmTotalAdapter.setAlarmName(getString(R.string.str_abscission_alarm));
        }
        lv_offline_stop.setAdapter(alarmTotalAdapter);

        // Checking the first tab fires the listener attached above, which issues the initial
        // request with 1440, so this must run after the adapter exists.
        rb_one.setChecked(true);

    }

    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Both tabs query the same classify; only the first argument differs, 1440 for rb_one
            // and 4320 for rb_other.
            if (checkedId == R.id.rb_one) {
                alarmTotalPresenter.getAlarmByCustidAndClassify(1440, classify);
            } else if (checkedId == R.id.rb_other) {
                alarmTotalPresenter.getAlarmByCustidAndClassify(4320, classify);
            }

        }
    };

    @Override
    public void setListener() {

    }

    @Override
    public void onBack() {
        // Paired with addActivity in setView, so the application's activity tracking drops this
        // screen.
        application.FinishActivity(this);
    }

    @Override
    public void rightOperation(int flag) {
    }

    @Override
    public void setAlarmToAdapter(List<?> list) {
        // The list must be non-null because size() is read first; an empty list shows the no-data
        // layout and is still passed to the adapter.
        if (list.size() == 0) {
            ll_no_data.setVisibility(View.VISIBLE);
        } else {
            ll_no_data.setVisibility(View.GONE);
        }
        alarmTotalAdapter.addAll(list);
    }
}
