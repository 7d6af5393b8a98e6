// Stand-in for the Baidu Map SDK (not on Maven Central): only the members this app calls.
// It draws no tiles; it keeps what the app puts on the map so that the app's result can be read off it.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    private final View view;
    private final List<Overlay> overlays = new CopyOnWriteArrayList<Overlay>();
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    // the real SDK opens on Beijing
    private MapStatus mapStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12.0f);
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;

    BaiduMap(View view) {
        this.view = view;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }

    public void setTrafficEnabled(boolean trafficEnabled) {
        this.trafficEnabled = trafficEnabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
        // the views placed at a LatLng move with the map
        view.requestLayout();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // This applies at once, unlike the Baidu SDK, which moves the map there in an animation.
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void remove(Overlay overlay) {
        overlays.remove(overlay);
    }

    public void clear() {
        for (Overlay overlay : overlays)
            overlay.map = null;
        overlays.clear();
    }

    /** What is on the map, in the order it was added (stand-in only). */
    public List<Overlay> getOverlays() {
        return overlays;
    }

    /** Hides the SDK's own InfoWindow; this app never shows one (its pop-up is a child view of MapView). */
    public void hideInfoWindow() {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /** The listener a tap on a marker goes to (stand-in only: there is no touch handling). */
    public OnMarkerClickListener getOnMarkerClickListener() {
        return onMarkerClickListener;
    }

    /** The listener a tap on the map goes to (stand-in only). */
    public OnMapClickListener getOnMapClickListener() {
        return onMapClickListener;
    }
}
