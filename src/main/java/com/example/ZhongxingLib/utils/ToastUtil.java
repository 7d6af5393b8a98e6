/*
 * Shows a message as a Toast with Toast.LENGTH_LONG duration on the given context.
 */
package com.example.ZhongxingLib.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast utils
 *
 */
public class ToastUtil {

	public static void showShortToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
	
}
