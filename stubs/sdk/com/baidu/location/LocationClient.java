package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the location service client: start() reports one fix taken from the system
// properties "location.latlng" ("lat,lng") and "location.address" ("city,street"); without
// "location.latlng" it reports "no location" (no coordinates, empty address).
public class LocationClient {
    private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    /**
     * The context is ignored in this stub, while the Baidu SDK uses it to run its location
     * service.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        mStarted = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    return;
                }
                BDLocation location = locate();
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        mStarted = false;
    }

    /**
     * The fix comes from system properties here, not from the device's positioning as in the Baidu
     * SDK.
     */
    private BDLocation locate() {
        String[] latLng = split(System.getProperty("location.latlng"));
        if (latLng == null) {
            return new BDLocation(0, 0, new Address(null, null));
        }
        String[] address = mOption.isNeedAddress() ? split(System.getProperty("location.address")) : null;
        return new BDLocation(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]),
                address == null ? new Address(null, null) : new Address(address[0], address[1]));
    }

    private static String[] split(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",", 2);
        return parts.length == 2 ? new String[]{parts[0].trim(), parts[1].trim()} : null;
    }
}
