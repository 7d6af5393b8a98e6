/*
 * Shows the parts web page in a fragment and handles its location and link requests. setView
 * inflates the layout and stores it; initView then finds the WebView in it and calls loadWeb, so
 * setView must run first. loadWeb sets up the WebView, attaches the clients and opens PARTS_URL.
 * Location access is granted only to pages from the same origin as PARTS_URL. onKeyDown walks back
 * through the WebView's history before letting the key go on.
 */
package com.example.cloudcarnanny.view.fragment;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 零配件地图
 */
public class PartsQueryFrag extends FragmentUtils {
    /**
     * Used both as the start page and as the reference origin that isPartsOrigin compares against.
     */
    private static final String PARTS_URL = "http://parts.example/";

    private View fragmentView = null;

    private WebView wv_cloud_car_community;

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters come from the layout alone;
        // the view is kept for initView's lookup.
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


    private WebChromeClient WebChromeClient = new WebChromeClient() {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Allow is decided per origin, and retain is false, so the answer is not remembered
            // and this runs again on the next request.
            callback.invoke(origin, isPartsOrigin(origin), false);
            Log.d("vivi","origin=="+origin);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    };

    private static boolean isPartsOrigin(String origin) {
        if (TextUtils.isEmpty(origin)) {
            return false;
        }
        Uri requested = Uri.parse(origin);
        Uri parts = Uri.parse(PARTS_URL);
        return requested.getScheme() != null && requested.getHost() != null
                && requested.getScheme().equalsIgnoreCase(parts.getScheme())
                && requested.getHost().equalsIgnoreCase(parts.getHost())
                && requested.getPort() == parts.getPort();
    }

    private void loadWeb() {
        WebSettings webSettings = wv_cloud_car_community.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // getActivity() must be non-null here, so this only works while the fragment is attached.
        // getDir creates the private "database" directory if needed, and its path holds the
        // geolocation permission data.
        String dir = getActivity().getApplicationContext().getDir("database",Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationDatabasePath(dir);
        wv_cloud_car_community.setWebChromeClient(WebChromeClient);
        wv_cloud_car_community.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Always returning true stops the WebView from navigating by itself. Other schemes
                // are loaded back into this same view. URLs that are empty or have no scheme go
                // nowhere. "baidumap" links are only scanned for coordinates.
                if (TextUtils.isEmpty(url) || Uri.parse(url).getScheme() == null) {
                } else {
                    if (!Uri.parse(url).getScheme().trim()
                            .equalsIgnoreCase("baidumap")) {
                        view.loadUrl(url);
                    } else {
                        shouldInterceptRequest(view, url);
                    }

                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (TextUtils.isEmpty(url) || Uri.parse(url).getScheme() == null) {

                } else {
                    String scheme = Uri.parse(url).getScheme().trim();
                    if (scheme.equalsIgnoreCase("baidumap")
                            || scheme.equalsIgnoreCase("https")) {
                        // Takes each pair between "latlng:" and a following "|" or "&". For
                        // example, "...latlng:39.9,116.4|name=x" yields "39.9,116.4", and the list
                        // becomes [39.9, 116.4]. The pattern ensures both parts parse as doubles.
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
                }
                // Returning null lets the WebView fetch every request normally; scanning never
                // changes the response.
                return null;
            }
        });

        wv_cloud_car_community.loadUrl(PARTS_URL);

    }

    @Override
    public boolean onKeyDown() {
        if (wv_cloud_car_community.canGoBack()) {
            wv_cloud_car_community.goBack();
            return true;
        }
        return false;
    }



}
