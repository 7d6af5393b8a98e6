/*
 * On every broadcast it receives, searches the running services that ActivityManager reports for
 * the class name com.zg118.service.XNService. It starts XNService only when no entry matches.
 * ACTION holds the boot-completed action string; onReceive does not compare the incoming action
 * with it.
 */
package com.zg118.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts XNService when it is not already running.
 */
public class XNBroadcastReceiver extends BroadcastReceiver {

	static final String ACTION = "android.intent.action.BOOT_COMPLETED";

	@Override
	public void onReceive(Context context, Intent intent) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		boolean isServiceRunning = false;
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if ("com.zg118.service.XNService".equals(service.service
					.getClassName())) {
				isServiceRunning = true;
			}
		}
		if (!isServiceRunning) {
			Intent startService = new Intent(context, XNService.class);
			context.startService(startService);
		}
	}

}
