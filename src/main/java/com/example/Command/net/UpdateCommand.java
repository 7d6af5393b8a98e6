/*
 * Runs a GET request for the given url on an AsyncTask background thread through ApiConnection. It
 * hands the response stream to an optional stream callback and then notifies an optional result
 * callback on the main thread. Both callbacks must be set before execute, because the task reads
 * them only while it runs.
 */
package com.example.Command.net;

import android.content.Context;
import android.os.AsyncTask;

import java.io.InputStream;

public class UpdateCommand extends AsyncTask<String, String, String> {

	Context context;
	String url = "";
	private InputStreamCallBack inputStreamCallBack;
	private RerultCallBack rerultCallBack;

	public UpdateCommand(Context context, String url) {
		super();
		this.url = url;
		this.context = context;
	}

	@Override
	protected synchronized void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected synchronized String doInBackground(String... params) {
		ApiConnection apiConnection = null;
		try {
			apiConnection = ApiConnection.createGET(context, url);
			// The wrapper is registered before requestSyncCall, so the stream reaches it during
			// the synchronous call.
			if (inputStreamCallBack != null) {
				apiConnection
						.getInputStream(new ApiConnection.InputStreamCallBack() {
							@Override
							public void getInputStream(InputStream inputStream) {
								inputStreamCallBack.getInputStream(inputStream);
							}
						});
			}
			apiConnection.requestSyncCall();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	protected synchronized void onPostExecute(String result) {
		if (rerultCallBack != null) {
			rerultCallBack.getResult(result);
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	public void getInputStream(final InputStreamCallBack inputStreamCallBack) {
		this.inputStreamCallBack = inputStreamCallBack;
	}

	public void getRerult(RerultCallBack rerultCallBack) {
		this.rerultCallBack = rerultCallBack;
	}

	public interface InputStreamCallBack {
		void getInputStream(InputStream inputStream);
	}

	public interface RerultCallBack {
		void getResult(String result);
	}
}
