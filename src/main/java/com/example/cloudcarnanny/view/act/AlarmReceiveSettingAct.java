/*
 * Lets the user switch the receive-sub-alarm setting with one toggle. initView creates the
 * presenter and asks it for the current setting, which returns through setStatus. Each tap on the
 * toggle sends the new state back through the presenter.
 */
package com.example.cloudcarnanny.view.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import com.example.cloudcarnanny.BaseAct;
import com.example.cloudcarnanny.MyApplication;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.presenter.AlarmReceiveSettingPresenter;
import com.example.cloudcarnanny.view.IAlarmReceiveSettingView;

public class AlarmReceiveSettingAct extends BaseAct implements IAlarmReceiveSettingView{
	private MyApplication application;
	private ToggleButton myToggle;

	private AlarmReceiveSettingPresenter alarmReceiveSettingPresenter;

	@Override
	public void setView(Bundle savedInstanceState) {
		super.setView(savedInstanceState);
		/********************************
		 * activity设置view
		 *******************************/
		baseSetContentView(R.layout.act_alarm_receive_setting);
		application = (MyApplication) getApplication();
		application.addActivity(this);
	}

	@Override
	public void initView() {
		/********************************
		 * 初始化
		 *******************************/
		backBase();
		centerTextBase(getString(R.string.str_alarm_setting));
		myToggle = (ToggleButton) findViewById(R.id.tb_item_function_lv);
		// The listener field is set when the object is built, so it is already non-null here.
		myToggle.setOnClickListener(onCheckedChangeListener);
		alarmReceiveSettingPresenter = new AlarmReceiveSettingPresenter(this, this);
		alarmReceiveSettingPresenter.getReceiveSubAlarm();
	}

	@Override
	public void setListener() {

	}

	//点击改变开关状态事件
	View.OnClickListener onCheckedChangeListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// ToggleButton flips its checked state before it calls click listeners, so isChecked
			// already holds the new value.
			alarmReceiveSettingPresenter.setReceiveSubAlarm(myToggle.isChecked());
		}
	};

	@Override
	public void onBack() {
		application.FinishActivity(this);
	}


	@Override
	public void rightOperation(int flag) {

	}

	@Override
	public void setStatus(boolean isReceive) {
		// setChecked does not fire the click listener, so showing the fetched state sends no
		// update back to the presenter.
		myToggle.setChecked(isReceive);
	}
}
