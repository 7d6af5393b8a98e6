// Stand-in for the Baidu Map SDK (not on Maven Central): only the members this app calls.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /** The real SDK loads its native engine and checks the API key; the stand-in needs no set-up. */
    public static void initialize(Context context) {
    }
}
