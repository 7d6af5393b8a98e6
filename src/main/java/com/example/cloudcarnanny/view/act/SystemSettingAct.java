/*
 * Shows the settings list and opens the screen matching the tapped item's dec code, or for code 8
 * asks before signing out. The adapter is built in setView, bound to the list in initView and
 * wired to the click listener in setListener, so those steps must run in that order. Signing out
 * clears the session locally and on the server, opens the login screen and closes every activity
 * registered with the application.
 */
package com.example.cloudcarnanny.view.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.DXSocketLib.Util;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.apifreepath.LogOff;
import com.example.ZhongxingLib.utils.LoginUtils;
import com.example.cloudcarnanny.BaseAct;
import com.example.cloudcarnanny.MyApplication;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.entity.SettingType;
import com.example.cloudcarnanny.view.adapter.SystemSettingAdapter;

import java.util.List;

public class SystemSettingAct extends BaseAct
{
	private ListView listView_setting;
	private SystemSettingAdapter systemSettingAdapter;
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The cast assumes every adapter item is a SettingType.
			SettingType settingType = (SettingType)systemSettingAdapter.getItem(position);
			// Codes with no case here, such as 2 or 6, do nothing when tapped.
			switch(settingType.dec)
			{
			case 1:
				Intent intent = new Intent();
				intent.setClass(SystemSettingAct.this, ModifyPswAct.class);
				startActivity(intent);
				break;

			case 3:// 防盗提醒设置
				Intent intent4 = new Intent(SystemSettingAct.this, EnableAlarmSettingAct.class);
				startActivity(intent4);
				break;
			case 4:// 一键分享
				Intent intent44 = new Intent(SystemSettingAct.this, OneKeyShareAct.class);
				startActivity(intent44);
				break;
			case 5:// 报警声音设置
				Intent intent3 = new Intent(SystemSettingAct.this, AlermTipVoiceSetAct.class);
				startActivity(intent3);
				break;
			case 7:
				Intent intent5 = new Intent(SystemSettingAct.this, AboutAct.class);
				startActivity(intent5);
				break;
			case 8:
				// The builder is made once and reused; the dialog from create() is discarded, and
				// show() builds and shows a new dialog on each tap.
				if(builder == null)
				{
					builder = new AlertDialog.Builder(SystemSettingAct.this);
					builder.setTitle(getResources().getString(R.string.xn_tishi));
					builder.setMessage(getResources().getString(R.string.main_tuichudenglu));
					builder.setPositiveButton(getResources().getString(R.string.home_queding), onPositiveButton);
					builder.setNegativeButton(getResources().getString(R.string.home_quxiao), onNegativeButton);
					builder.create();
				}
				builder.show();
				break;

			case 9:// 刷新设置
				goToActivity(SystemSettingAct.this, RefreshTimeSettingAct.class, null);
				break;
			}
		}
	};
	private AlertDialog.Builder builder;
	/**
	 * The negative button only lets the dialog close itself.
	 */
	private DialogInterface.OnClickListener onNegativeButton = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{

		}
	};
	private DialogInterface.OnClickListener onPositiveButton = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			Intent intent = new Intent();
			// Ends the session held by the socket utility before the logged-out flag is stored.
			Util.getUtil().UserSignOut();
			// With FLAG_ACTIVITY_CLEAR_TOP, an existing login screen on the back stack is brought
			// forward and the activities above it are removed.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			LoginUtils.setLogout(SystemSettingAct.this,true);
			goToActivity(SystemSettingAct.this, LoginAct.class, intent);
			// Sends the server logoff after the login screen has been requested; its outcome is
			// not awaited.
			logout();
			application.finishAll();
			CarTreeListAct.initData();
		}
	};
	private MyApplication application;

	@Override
    public void setView(Bundle savedInstanceState)
	{
		super.setView(savedInstanceState);
		baseSetContentView(R.layout.act_system_setting);
		application = (MyApplication)getApplication();
		// Registering here lets finishAll close this screen on sign-out and lets onBack remove it.
		application.addActivity(this);
		systemSettingAdapter = new SystemSettingAdapter(this);
	}

	@Override
	public void initView()
	{
		backBase();
		centerTextBase(getString(R.string.str_setting));

		listView_setting = (ListView)findViewById(R.id.listView_setting);
		listView_setting.setAdapter(systemSettingAdapter);
	}

	@Override
	public void setListener()
	{
		listView_setting.setOnItemClickListener(onItemClickListener);
	}

	@Override
	public void onBack()
	{
		// Back closes this screen through the application's activity list.
		application.FinishActivity(SystemSettingAct.this);
	}


	@Override
	public void rightOperation(int flag)
	{
	}
	
	
	public void logout(){
		// Uses the application context so the request does not depend on this activity, which
		// finishAll closes. Both callbacks are empty, so success and failure are ignored.
		LogOff.logOff( getApplicationContext(), "LoginOut", new IRequestDada() {
			@Override
			public void onSuccess(List result) {
				
			}
			@Override
			public void onFailure(NetworkReasonEnums networkReasonEnums,
					String reason) {
			}
		});
	}
}
