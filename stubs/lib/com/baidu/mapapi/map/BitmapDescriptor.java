// Stand-in for the Baidu Map SDK (not on Maven Central): only the members this app calls.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/** A marker's icon. */
public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
