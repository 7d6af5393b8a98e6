/*
 * Constructing this client keeps neither the context nor the count.
 */
package com.zg118.service;

import android.content.Context;

public class XNLocationClient {

	public XNLocationClient(Context context, final int timecount) {
	}

}
