/*
 * Hosts a web page in a WebView with JavaScript, DOM storage and geolocation turned on, and lets
 * the user grant or refuse each location request through a dialog. loadWeb runs from initView
 * after setView inflates the layout; it configures the WebView, installs the clients and loads the
 * page. Link clicks load inside the same WebView, and onKeyDown walks back through its history
 * before the host handles the key.
 */
package com.example.cloudcarnanny.view.fragment;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.utils.CustomerDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InformationFrag extends FragmentUtils {

	private View fragmentView = null;
	private WebView wv_cloud_car_community;

	private WebChromeClient WebChromeClient = new WebChromeClient() {

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			Log.d("geolocation", "origin==" + origin);
			// With no host activity no dialog can be shown, so the request is refused at once.
			if (getActivity() == null) {
				callback.invoke(origin, false, false);
				return;
			}
			// The dialog shows the requesting origin. OK grants and Cancel refuses, and retain is
			// false in both cases, so the answer is not remembered and the page may ask again.
			new CustomerDialog().getDialog(getActivity(), -1).setIcon(android.R.drawable.ic_dialog_info).setCancelable(false)
					.setTitle(R.string.xn_tishi).setMessage(origin)
					.setPositiveButton(R.string.home_queding, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, true, false);
							dialog.dismiss();
						}
					}).setNegativeButton(R.string.home_quxiao, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, false, false);
							dialog.dismiss();
						}
					}).create().show();
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}
	};

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.act_cloud_car_community, null);
		return fragmentView;
	}

	@Override
	public void initView() {
		wv_cloud_car_community = (WebView) fragmentView.findViewById(R.id.wv_cloud_car_community);
		loadWeb();
	}

	@Override
	public void setListener() {

	}

	@Override
	public void onPause() {
		super.onPause();
		
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@SuppressWarnings("deprecation")
	private void loadWeb() {

		WebSettings webSettings = wv_cloud_car_community.getSettings();

		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// 设置定位的数据库路径
		String dir = getActivity().getApplicationContext().getDir("database", getActivity().MODE_PRIVATE).getPath();
		webSettings.setGeolocationDatabasePath(dir);
		// 启用定位
		webSettings.setGeolocationEnabled(true);
		// 启用DOM存储
		webSettings.setDomStorageEnabled(true);
		// 设置定位的数据库路径
		webSettings.setGeolocationDatabasePath(dir);
		String url = "http://community.example/";
		wv_cloud_car_community.setWebChromeClient(WebChromeClient);
		wv_cloud_car_community.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true means the WebView never follows links by itself. Empty or
				// scheme-less URLs are dropped, baidumap URLs go to shouldInterceptRequest, and
				// every other URL is loaded in this WebView.
				if (TextUtils.isEmpty(url) || Uri.parse(url).getScheme() == null) { 
					// do nothing 
				} else if (!Uri.parse(url).getScheme().trim().equalsIgnoreCase("baidumap")) { 
					view.loadUrl(url); 
				} else { 
					shouldInterceptRequest(view, url); 
				} 
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
				// Only baidumap and https URLs are scanned. Each match is a latitude,longitude
				// pair after "latlng:" and before "|" or "&"; for example "latlng:39.9,116.4|"
				// gives 39.9 then 116.4. Returning null lets the WebView load the request
				// normally.
				if (TextUtils.isEmpty(url) || Uri.parse(url).getScheme() == null) {
					// do nothing 
				} else if (!Uri.parse(url).getScheme().trim().equalsIgnoreCase("baidumap")&& !Uri.parse(url).getScheme().trim().equalsIgnoreCase("https")) { 
					// do nothing 
				} else {
					// collects "lat,lng" pairs following "latlng:" in the url
					String regex = "(?<=latlng:)-?\\d+(\\.\\d+)?,-?\\d+(\\.\\d+)?(?=[|&])";
					Pattern p = Pattern.compile(regex);
					Matcher matcher = p.matcher(url);
					List<Double> list = new ArrayList<Double>();
					while (matcher.find()) {
						String latlng = matcher.group();
						String[] latlngs = latlng.split(",");
						if (latlngs.length >= 2) {
							list.add(Double.valueOf(latlngs[0]));
							list.add(Double.valueOf(latlngs[1]));
							Log.e("latlng", "" + latlng);
						}
					}
					if (list.size() > 0) {
					}
				}
				return null;
			};

		});
		wv_cloud_car_community.loadUrl(url);

	}

	@Override
	public boolean onKeyDown() {
		// Returns true after stepping back in page history, or false when there is no history, so
		// the host can handle the key.
		boolean flag = false;
		if (wv_cloud_car_community.canGoBack()) {
			wv_cloud_car_community.goBack();
			flag = true;
		}
		return flag;
	}
}
