// Stand-in for the Baidu Map SDK (not on Maven Central): only the members this app calls.
package com.baidu.mapapi.map;

/** What to draw on the map: a marker, a line or a circle. */
public abstract class OverlayOptions {

    /** The overlay that BaiduMap.addOverlay puts on the map for these options. */
    Overlay newOverlay() {
        return new Overlay(this);
    }
}
