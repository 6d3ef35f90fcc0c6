package com.baidu.location;

// Stand-in for the location service's request options.
public class LocationClientOption {
    private boolean mIsNeedAddress;

    public enum LocationMode {
        Battery_Saving
    }

    /**
     * The mode is ignored here, while the Baidu SDK applies it.
     */
    public void setLocationMode(LocationMode locationMode) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    boolean isNeedAddress() {
        return mIsNeedAddress;
    }
}
