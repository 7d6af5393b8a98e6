/*
 * Shows either the settings list for a logged-in user or a login prompt, opens a screen for each
 * list entry, and handles sign-out. initView attaches the list only when a last-login user with a
 * name exists and the stored logout flag is not set. Otherwise the list is not attached and
 * tapping tvLogout opens the login screen. Sign-out goes through a confirmation dialog. Its
 * positive button signs out the socket util, stores the logout flag, starts the login screen,
 * sends a log-off request, finishes the application's activities and resets the car tree data.
 */
package com.example.cloudcarnanny.view.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.DXSocketLib.Util;
import com.example.ZhongxingLib.entity.User;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.apifreepath.LogOff;
import com.example.ZhongxingLib.utils.LoginUtils;
import com.example.cloudcarnanny.MyApplication;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.entity.SettingType;
import com.example.cloudcarnanny.view.act.AboutAct;
import com.example.cloudcarnanny.view.act.AlermTipVoiceSetAct;
import com.example.cloudcarnanny.view.act.CarTreeListAct;
import com.example.cloudcarnanny.view.act.EnableAlarmSettingAct;
import com.example.cloudcarnanny.view.act.LoginActCloud;
import com.example.cloudcarnanny.view.act.ModifyPswAct;
import com.example.cloudcarnanny.view.act.OneKeyShareAct;
import com.example.cloudcarnanny.view.act.RefreshTimeSettingAct;
import com.example.cloudcarnanny.view.adapter.SystemSettingAdapter;

import java.util.List;

/**
 * 设置fregment
 */
public class SettingCloudFrag extends BaseFragment implements View.OnClickListener
{
	private ListView listView_setting;
	private SystemSettingAdapter systemSettingAdapter;
	private View fragmentView;
	private TextView tvLogout;
	private AlertDialog.Builder builder;
	private MyApplication application;

    @Override
    public boolean onBackPressed()
    {
        return false;
    }

    @Override
	public View setView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
        fragmentView = inflater.inflate(R.layout.act_system_setting, null);
		// The application is kept for finishAll in the sign-out handler.
		application = (MyApplication) getActivity().getApplication();
        return fragmentView;
    }

	@Override
	public void initView()
	{
		// The adapter is created in every case, but the list view gets it only in the logged-in
		// branch below.
		systemSettingAdapter = new SystemSettingAdapter(getActivity());
		listView_setting = (ListView) fragmentView.findViewById(R.id.listView_setting);
		tvLogout = (TextView) fragmentView.findViewById(R.id.tv_logout);
		User user = LoginUtils.getLastLogin(getActivity());
		// Both checks must pass: a named last user, and no stored logout flag.
		if (user != null && !TextUtils.isEmpty(user.getUserName()))
		{
			if(!LoginUtils.getIsLogout(getActivity())){
				listView_setting.setAdapter(systemSettingAdapter);
				tvLogout.setVisibility(View.GONE);
				listView_setting.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void setListener()
	{
		listView_setting.setOnItemClickListener(onItemClickListener);
		tvLogout.setOnClickListener(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// The branch is chosen by the item's dec code. Codes with no case, such as 2 or 6, do
			// nothing.
			SettingType settingType = (SettingType) systemSettingAdapter.getItem(arg2);
			Intent intent = null;
			switch (settingType.dec) {
				case 1:
					//修改密码
					intent = new Intent(getActivity(), ModifyPswAct.class);
					startActivity(intent);
					break;
				case 3:
					//超速报警
					intent = new Intent(getActivity(), EnableAlarmSettingAct.class);
					startActivity(intent);
					break;
				case 4:
					//一键分享
					intent = new Intent(getActivity(), OneKeyShareAct.class);
					startActivity(intent);
					break;
				case 5:
					//语音设置
					intent = new Intent(getActivity(), AlermTipVoiceSetAct.class);
					startActivity(intent);
					break;
				case 7:
					//关于YC
					intent = new Intent(getActivity(), AboutAct.class);
					startActivity(intent);
					break;
				case 8:
					//退出登录
					if (builder == null) {
						builder = new AlertDialog.Builder(getActivity());
						builder.setTitle(getResources().getString(R.string.xn_tishi));
						builder.setMessage(getResources().getString(R.string.main_tuichudenglu));
						builder.setPositiveButton(getResources().getString(R.string.home_queding), onPositiveButton);
						builder.setNegativeButton(getResources().getString(R.string.home_quxiao), onNegativeButton);
						builder.create();
					}
					builder.show();
					break;
				case 9:
					startActivity(new Intent(getActivity(), RefreshTimeSettingAct.class));
					break;
			}
		}
	};
	/**
	 * dialog确定
	 */
	private DialogInterface.OnClickListener onPositiveButton = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			final Intent intent = new Intent();
			Util.getUtil().UserSignOut();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The stored flag makes initView show the login prompt instead of the list the next
			// time it runs.
			LoginUtils.setLogout(getActivity(), true);
			startActivity(new Intent(getActivity(), LoginActCloud.class));
			logout();
			// Called after starting the login screen and sending the log-off request.
			application.finishAll();
			CarTreeListAct.initData();
		}
	};

	private DialogInterface.OnClickListener onNegativeButton = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
		}
	};

	/**
	 * 退出登录
	 */
	public void logout() {
		// Both callbacks are empty, so the request's outcome has no effect. The local sign-out
		// steps have already run either way.
		LogOff.logOff(getActivity().getApplicationContext(), "LoginOut", new IRequestDada() {
			@Override
			public void onSuccess(List result) {
			}

			@Override
			public void onFailure(NetworkReasonEnums networkReasonEnums, String msg) {

			}
		});
	}

	@Override
	public void onClick(View v)
	{
		Intent intent;
		// Only tv_logout is handled; other ids fall through.
		switch (v.getId())
		{
			case R.id.tv_logout:
				intent=new Intent(getActivity(),LoginActCloud.class);
				startActivity(intent);
				break;
		}
	}
}
