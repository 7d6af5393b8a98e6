// Stand-in for the Baidu Map SDK (not on Maven Central): only the members this app calls.
package com.baidu.mapapi.map;

/** Something drawn on a BaiduMap, made from its options. */
public class Overlay {

    private final OverlayOptions options;
    BaiduMap map;

    Overlay(OverlayOptions options) {
        this.options = options;
    }

    /** The options the overlay was drawn from (stand-in only: a line's points, a circle's centre and radius). */
    public OverlayOptions getOptions() {
        return options;
    }

    public void remove() {
        if (map != null)
            map.remove(this);
        map = null;
    }
}
