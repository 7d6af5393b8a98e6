// Stand-in for the Baidu Map SDK (not on Maven Central): only the members this app calls.
package com.baidu.mapapi.map;

/** A circle's outline; the stand-in draws nothing, so it keeps nothing. */
public final class Stroke {

    public Stroke(int strokeWidth, int color) {
    }
}
