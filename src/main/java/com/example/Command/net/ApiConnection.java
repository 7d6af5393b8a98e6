/*
 * Wraps the BaiduMap ApiConnection GET request and can also hand the response to a callback as a
 * stream. getInputStream must be called before requestSyncCall, since the callback is checked only
 * during that call.
 */
package com.example.Command.net;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * BaiduMap 的 ApiConnection（GET 请求），另把返回内容交给 InputStreamCallBack
 */
public class ApiConnection {
	private com.example.BaiduMap.net.ApiConnection connection;
	private InputStreamCallBack inputStreamCallBack;

	public static ApiConnection createGET(Context p_context, String p_path) throws Exception {
		ApiConnection apiConnection = new ApiConnection();
		apiConnection.connection = com.example.BaiduMap.net.ApiConnection.createGET(p_context, p_path);
		return apiConnection;
	}

	public void getInputStream(InputStreamCallBack inputStreamCallBack) {
		this.inputStreamCallBack = inputStreamCallBack;
	}

	public String requestSyncCall() {
		String response = connection.requestSyncCall();
		if (inputStreamCallBack != null) {
			// The stream is a fresh copy of the response bytes in the platform default charset,
			// and the same string is still returned.
			inputStreamCallBack.getInputStream(new ByteArrayInputStream(response.getBytes()));
		}
		return response;
	}

	public interface InputStreamCallBack {
		void getInputStream(InputStream inputStream);
	}
}
