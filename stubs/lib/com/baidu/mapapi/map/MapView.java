// Stand-in for the Baidu Map SDK (not on Maven Central): only the members this app calls.
// It draws no tiles; its map keeps what the app draws, and it lays out the child views the app
// places at a LatLng (MapViewLayoutParams) around the map's centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MapView extends ViewGroup {

    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The zoom buttons of the real map; the stand-in has none to show. */
    public void showZoomControls(boolean show) {
    }

    // the real map's renderer follows the activity's life; the stand-in has none
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        MapStatus status = map.getMapStatus();
        // a flat projection: 256 pixels for the whole world at zoom 0, doubling with each level
        double pixelsPerDegree = 256 * Math.pow(2, status.zoom) / 360;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MapViewLayoutParams params = (MapViewLayoutParams) child.getLayoutParams();
            int x = (r - l) / 2 + (int) ((params.position.longitude - status.target.longitude) * pixelsPerDegree);
            int y = (b - t) / 2 - (int) ((params.position.latitude - status.target.latitude) * pixelsPerDegree)
                    + params.yOffset;
            int left = x - child.getMeasuredWidth() / 2;
            child.layout(left, y - child.getMeasuredHeight(), left + child.getMeasuredWidth(), y);
        }
    }
}
