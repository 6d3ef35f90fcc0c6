package com.baidu.location;

// Stand-in for the location service's fix.
public class BDLocation {
    private final double mLatitude;
    private final double mLongitude;
    private final Address mAddress;

    public BDLocation(double latitude, double longitude, Address address) {
        mLatitude = latitude;
        mLongitude = longitude;
        mAddress = address;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public Address getAddress() {
        return mAddress;
    }
}
