package com.example.DXSocketLib;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.zg118.service.XNService;

/**
 * Client side of the push service XNService: the application binds it with getConnection(),
 * the login hands it the account (UserLogin), the logout takes it back (UserSignOut).
 */
public class Util {
	private static Util mUtil = null;
	private Messenger mService = null;
	private Message mPending = null; // sent once the service is bound

	public static synchronized Util getUtil() {
		if (mUtil == null) {
			mUtil = new Util();
		}
		return mUtil;
	}

	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = service == null ? null : new Messenger(service); // no binder: messages wait
			Message pending = mPending;
			mPending = null;
			if (pending != null) send(pending);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}
	};

	public ServiceConnection getConnection() {
		return mConnection;
	}

	/**
	 * The socket logs in as "user,password"; the user is the PushID the platform login sends (V4.prefix.user).
	 */
	public void UserLogin(Push push) {
		send(Message.obtain(null, XNService.CONST_APP_REGUSER, "V4." + push.serverPrefix + "." + push.userName + "," + push.password));
	}

	public void UserSignOut() {
		send(Message.obtain(null, XNService.CONST_APP_UNREGUSER));
	}

	private void send(Message msg) {
		if (mService == null) {
			mPending = msg;
			return;
		}
		try {
			mService.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
