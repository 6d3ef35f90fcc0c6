package com.baidu.location;

// Stand-in for the location service's callback.
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
