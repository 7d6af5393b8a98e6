/*
 * About screen that shows the app version and lets the user check for updates. On each resume it
 * asks VersionUtils whether the installed build is current, keeps the download URL in
 * chkServerVer, and posts message 1 so the handler shows the new-version icon only when that URL
 * is non-empty. Tapping the update row repeats the same check and either posts message 2, a toast
 * saying there is no update, or calls checkVersion. checkVersion stores a fresh XNUpdateManager
 * under the shared key "UpdateManager" and runs its checkUpdate on a background thread.
 */
package com.example.cloudcarnanny.view.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ZhongxingLib.entity.IsLastAppVersion;
import com.example.ZhongxingLib.utils.Utils;
import com.example.ZhongxingLib.utils.VersionUtils;
import com.example.ZhongxingLib.utils.XNUpdateManager;
import com.example.cloudcarnanny.BaseAct;
import com.example.cloudcarnanny.MyApplication;
import com.example.cloudcarnanny.R;

public class AboutAct extends BaseAct {

	private View View_online_update;
	private ImageView img_vision_new;
	private MyApplication application;
	private String chkServerVer;
	private TextView tv_vision;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so both
	 * messages change views on the UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A null or empty chkServerVer hides the icon; any URL shows it.
			case 1:
				//判断应用是否是最新版本 显示较新的图标
				if (TextUtils.isEmpty(chkServerVer)) {
                    img_vision_new.setVisibility(View.GONE);
                } else {
                    img_vision_new.setVisibility(View.VISIBLE);
                }

				break;
			case 2:
				Toast.makeText(AboutAct.this,
						getResources().getString(R.string.soft_update_no),
						Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void setView(Bundle savedInstanceState) {
		super.setView(savedInstanceState);
		baseSetContentView(R.layout.act_about);
		application = (MyApplication) getApplication();
		application.addActivity(this);
		// This registration is replaced by checkVersion with a new manager before each tapped
		// check.
		Utils.setShareObject("UpdateManager", new XNUpdateManager(AboutAct.this));
	}

	@Override
	public void initView() {
		backBase();
		centerTextBase(getString(R.string.about));
		View_online_update = findViewById(R.id.View_online_update);
		img_vision_new = (ImageView) findViewById(R.id.img_vision_new);
		tv_vision = (TextView) findViewById(R.id.tv_vision);
		// The version label is the app info string prefixed with "V".
		tv_vision.setText("V"+Utils.getAppInfo(this));
	}

	@Override
	public void setListener() {
		View_online_update.setOnClickListener(onClickListener);
	}

	@Override
	public void onBack() {
		// Finishing goes through the application's activity registry, matching the addActivity
		// call in setView.
		application.FinishActivity(this);
	}

	@Override
	public void rightOperation(int flag) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		IsLastAppVersion isLastAppVersion = VersionUtils
				.getIsLastAppVersion(AboutAct.this);
		chkServerVer = isLastAppVersion.getDownloadUrl();
		// A value of 0 counts as up to date: nothing is posted, so the icon keeps whatever
		// visibility it already has.
		if (isLastAppVersion.getIsLastest() == 0) {
		} else {
			handler.sendEmptyMessage(1);
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		private Intent intent;
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 在线更新板块
			case R.id.View_online_update:
				IsLastAppVersion isLastAppVersion = VersionUtils
						.getIsLastAppVersion(AboutAct.this);
				chkServerVer = isLastAppVersion.getDownloadUrl();
				// The check runs again on tap so the decision uses fresh data, not the result from
				// onResume.
				if (isLastAppVersion.getIsLastest() == 0) {
					handler.sendEmptyMessage(2);
				} else {
					checkVersion();
				}
				break;
			}
		}
	};

	private void checkVersion() {
		Utils.setShareObject("UpdateManager", new XNUpdateManager(AboutAct.this));
		// The thread reads the manager back from the shared store by key, so it uses the instance
		// stored just above.
		new Thread() {
			public void run() {
				XNUpdateManager mUpdateManager = (XNUpdateManager) Utils
						.getShareObject("UpdateManager");
				// Only update logs anything; cancel, no-new-version and completion are left empty.
				mUpdateManager.setUpdateVision(new XNUpdateManager.UpdateVision() {
					@Override
					public void update() {
						Log.d("vivi", "update");
					}

					@Override
					public void cancelUpdate() {

					}

					@Override
					public void noNewVisible() {
					}

					@Override
					public void checkCompeleted() {
					}
				});
				mUpdateManager.checkUpdate();
			}
		}.start();

	}
}
