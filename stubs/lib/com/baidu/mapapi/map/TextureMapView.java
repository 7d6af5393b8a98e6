// Stand-in for the Baidu Map SDK (not on Maven Central): only the members this app calls.
// The map drawn on a TextureView; like MapView, it draws no tiles and its map keeps what the app draws.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class TextureMapView extends ViewGroup {

    private final BaiduMap map = new BaiduMap(this);

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    // the real map's renderer follows the activity's life; the stand-in has none
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
