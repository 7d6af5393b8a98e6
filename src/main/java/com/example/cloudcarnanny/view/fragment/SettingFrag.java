/*
 * Shows the defence and over-speed switches and links to defence settings and terminal commands.
 * initView asks the presenter for the current defence status. The answer comes back through
 * setSwitchStatus, which stores the GpsUserDefence and sets both toggles from it. Tapping the
 * toggles sends changes through the presenter, while the two rows open other screens via the host
 * CarLocAct.
 */
package com.example.cloudcarnanny.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.example.Command.act.MyActivity;
import com.example.ZhongxingLib.entity.GpsUserDefence;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.presenter.SettingFragPresenter;
import com.example.cloudcarnanny.view.ISettingFragView;
import com.example.cloudcarnanny.view.act.CarLocAct;
import com.example.cloudcarnanny.view.act.DefenceSettingAct;

/**
 * 设置页面
 */
public class SettingFrag extends BaseFragment implements View.OnClickListener, ISettingFragView
{
	/**
	 * 声明控件
	 */
	private View fragmentView;
	private ToggleButton tb_over_speed_setting, tb_defence_switch;
	private RelativeLayout rl_defence_setting, rl_send_command;
	/**
	 * 设置交互层
	 */
	private SettingFragPresenter settingFragPresenter;

    private CarLocAct carLocAct;

    private GpsUserDefence gpsUserDefence;

    @Override
    public boolean onBackPressed()
    {
        return false;
    }

	@Override
	public View setView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.frag_setting, null);
		// The cast throws if the host is not CarLocAct; the host is used for navigation in
		// onClick.
		carLocAct = (CarLocAct) getActivity();
		return fragmentView;
	}

	@Override
	public void initView()
	{
		/**
		 * 初始化控件
		 */
		tb_over_speed_setting = (ToggleButton) fragmentView.findViewById(R.id.tb_over_speed_setting);
		tb_defence_switch = (ToggleButton) fragmentView.findViewById(R.id.tb_defence_switch);
		rl_defence_setting = (RelativeLayout) fragmentView.findViewById(R.id.rl_defence_setting);
		rl_send_command = (RelativeLayout) fragmentView.findViewById(R.id.rl_send_command);
		settingFragPresenter = new SettingFragPresenter(getActivity(), this);
		// This is only a request; the status arrives later in setSwitchStatus.
		settingFragPresenter.getDefenceStatus();
	}

	@Override
	public void setListener()
	{
		tb_over_speed_setting.setOnClickListener(this);
		tb_defence_switch.setOnClickListener(this);
		rl_defence_setting.setOnClickListener(this);
		rl_send_command.setOnClickListener(this);
	}

	/**
	 * 单击事件
	 */
	@Override
	public void onClick(View v)
	{
		if (v == tb_over_speed_setting)
		{
			// A ToggleButton flips its state before the click listener runs, so isChecked is the
			// new state. Turning it on reverts it to off and opens the speed dialog; turning it
			// off sends a limit of "0".
			if (tb_over_speed_setting.isChecked())
			{
				tb_over_speed_setting.setChecked(false);
				settingFragPresenter.speedDialog();
			} else
			{
				// 恢复超速限制
				settingFragPresenter.setOverSpeed("0");

			}
		} else if (v == tb_defence_switch)
		{
			// 设防撤防

			settingFragPresenter.setDefenceStatus(tb_defence_switch.isChecked());
		} else if (v == rl_defence_setting)
		{
			// 设防设置
            Intent intent = new Intent();
            // gpsUserDefence stays null until setSwitchStatus has run, so an early tap passes
            // null.
            intent.putExtra("gpsUserDefence", gpsUserDefence);
            carLocAct.goToActivity(getActivity(), DefenceSettingAct.class, intent);
		} else if (v == rl_send_command)
		{
			// 终端指令
            carLocAct.goToActivity(getActivity(), MyActivity.class, null);
		}
	}

	/**
	 * 设置开关状态
	 */
	@Override
	public void setSwitchStatus(GpsUserDefence gpsUserDefence)
	{
        this.gpsUserDefence = gpsUserDefence;
		// Only 0 counts as disarmed; any other status turns the switch on.
		if (gpsUserDefence.getDefenceStatus() == 0)
		{
			// 撤防
			tb_defence_switch.setChecked(false);
		} else
		{
			tb_defence_switch.setChecked(true);
		}
		// A limit above 5 counts as enabled. For example, 5 leaves the toggle off and 6 turns it
		// on.
		if (gpsUserDefence.getSpeedLimit() > 5)
		{
			// 超速打开

			tb_over_speed_setting.setChecked(true);
		} else
		{
			tb_over_speed_setting.setChecked(false);
		}
	}

	/**
	 * 设置是否能在点击超速的switch
	 */
	public void setSwitchIsOn(boolean switchIsOn)
	{
		// Sets the over-speed toggle directly, with no presenter call.
		tb_over_speed_setting.setChecked(switchIsOn);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
}
