/*
 * On every broadcast it receives, writes a debug log line and asks the system to start XNService.
 */
package com.zg118.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("vivi","myse-闹钟 ");
		Intent service_intent = new Intent(context, XNService.class);
		context.startService(service_intent);
	}
}
