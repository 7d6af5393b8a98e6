// Stand-in for the Baidu Location SDK (not on Maven Central): only the members this app calls.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
