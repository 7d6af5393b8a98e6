package com.zg118.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Companion of XNService: XNService starts it when it is created and again when it is destroyed;
 * it starts XNService (again), so the push connection keeps running.
 */
public class MyService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startService(new Intent(this, XNService.class));
		return START_STICKY;
	}
}
