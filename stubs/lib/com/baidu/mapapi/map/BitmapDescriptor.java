// Stand-in for the Baidu Map SDK (not on Maven Central): only the members this app calls.
package com.baidu.mapapi.map;

/** A marker's icon; the stand-in draws none, so it keeps nothing. */
public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
