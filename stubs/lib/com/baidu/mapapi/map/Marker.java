// Stand-in for the Baidu Map SDK (not on Maven Central): only the members this app calls.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/** A marker on the map: position and the caller's extra info. */
public final class Marker extends Overlay {

    private LatLng position;
    private Bundle extraInfo;

    Marker(MarkerOptions options) {
        super(options);
        position = options.position;
        extraInfo = options.extraInfo;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /** Turns the icon (degrees anticlockwise); the stand-in draws no icon. */
    public void setRotate(float rotate) {
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
