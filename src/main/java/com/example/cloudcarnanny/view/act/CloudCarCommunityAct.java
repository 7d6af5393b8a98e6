/*
 * Shows the community site in a WebView with JavaScript, DOM storage, database and geolocation
 * turned on. Every link is handled by the app itself. Links with a scheme other than baidumap load
 * in the same view. Requests with the baidumap or https scheme are scanned for coordinate pairs,
 * but the request is still left to load normally. Location access is granted only to the origin
 * that matches the start page.
 */
package com.example.cloudcarnanny.view.act;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.cloudcarnanny.BaseAct;
import com.example.cloudcarnanny.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 云车社区界面
 */
public class CloudCarCommunityAct extends BaseAct {
	
	/**
	 * Start page, and also the reference origin for geolocation grants.
	 */
	private static final String COMMUNITY_URL = "http://community.example/bbs2/";

	private WebView wv_cloud_car_community;

	@Override
	public void setView(Bundle savedInstanceState) {
		super.setView(savedInstanceState);
		baseSetContentView(R.layout.act_cloud_car_community);
	}

	@Override
	public void initView() {
		centerTextBase(getString(R.string.home_yuncheshequ));
		wv_cloud_car_community = (WebView) findViewById(R.id.wv_cloud_car_community);
		loadWeb();
	}

	@Override
	public void setListener() {
	}

	@Override
	public void rightOperation(int flag) {
	}

	/**
	 * 加载网页
	 */
	private void loadWeb() {
		WebSettings webSettings = wv_cloud_car_community.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSettings.setJavaScriptEnabled(true); // 启用js

		webSettings.setDatabaseEnabled(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// 设置database存放的位置
		String dbPath = this.getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();
		// The geolocation database uses the app's private "database" directory, and the same path
		// is set again below.
		webSettings.setGeolocationDatabasePath(dbPath);
		// 启用地理定位
		webSettings.setGeolocationEnabled(true);
		// 开启DOM storage API功能
		webSettings.setDomStorageEnabled(true);
        // 设置定位的数据库路径
        webSettings.setGeolocationDatabasePath(dbPath);
		wv_cloud_car_community.setWebChromeClient(webChromeClient);
		WebViewClient webViewClient = new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true on every path means the WebView never navigates by itself; empty
				// URLs and URLs without a scheme are dropped.
				if (!TextUtils.isEmpty(url)) {
					if (Uri.parse(url).getScheme() != null) {
						String scheme = Uri.parse(url).getScheme().trim();
						if (!scheme.equalsIgnoreCase("baidumap")) {
							view.loadUrl(url);
						} else {
							// A baidumap link is only passed through the interception scan, and
							// its result is ignored, so nothing loads.
							shouldInterceptRequest(view, url);
						}
					}
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(
					WebView view, String url) {
				if (!TextUtils.isEmpty(url)) {
					if (Uri.parse(url).getScheme() != null) {
						String scheme = Uri.parse(url).getScheme().trim();
						if (scheme.equalsIgnoreCase("baidumap") || scheme.equalsIgnoreCase("https")) {
							// Matches a signed decimal pair that follows "latlng:" and comes
							// before "|" or "&"; for example, "latlng:31.2,121.5|" gives 31.2 and
							// 121.5.
							String regex = "(?<=latlng:)-?\\d+(\\.\\d+)?,-?\\d+(\\.\\d+)?(?=[|&])"; //使用正则表达式获取所需的字符串
							Pattern p = Pattern.compile(regex);
							Matcher matcher = p.matcher(url);
							List<Double> list = new ArrayList<>();
							while (matcher.find()) {
								String latlng = matcher.group();
									String[] latlngs = latlng.split(",");
									if (latlngs.length >= 2) {
										list.add(Double.valueOf(latlngs[0]));
										list.add(Double.valueOf(latlngs[1]));
										Log.e("latlng",""+latlng);
									}
							}

							// Both branches return null, which lets the WebView fetch the resource
							// itself.
							if (list.size() > 0) {
								return null;
							}
						}
					}
				}
				return null;
			}
		};
		wv_cloud_car_community.setWebViewClient(webViewClient);
		wv_cloud_car_community.loadUrl(COMMUNITY_URL);
	}

	private WebChromeClient webChromeClient = new WebChromeClient(){

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin,
													   GeolocationPermissions.Callback callback) {
			// Grants access only when the origin matches the community site; the false flag keeps
			// the choice from being remembered, so each request asks again.
			callback.invoke(origin, isCommunityOrigin(origin), false);
			Log.d("dev", "origin==" + origin );
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}
	};

	/**
	 * Scheme and host are compared without regard to case, and ports must be equal. Uri returns -1
	 * when no port is given, so an origin with an explicit ":80" does not match the start page.
	 */
	private static boolean isCommunityOrigin(String origin) {
		if (TextUtils.isEmpty(origin)) {
			return false;
		}
		Uri home = Uri.parse(COMMUNITY_URL);
		Uri from = Uri.parse(origin);
		return home.getHost() != null && home.getHost().equalsIgnoreCase(from.getHost())
				&& home.getScheme() != null && home.getScheme().equalsIgnoreCase(from.getScheme())
				&& home.getPort() == from.getPort();
	}

}
