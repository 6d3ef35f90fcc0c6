/*
 * Reads the screen's display metrics from the context's resources.
 */
package com.torbeno.android.agm.lib.base.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class UtilDevice {

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // which becomes 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A snapshot of width, height and density at call time, copied into fields, so it does not
     * follow later changes.
     */
    public static Device getDevice(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Device device = new Device();
        device.mWidth = dm.widthPixels;
        device.mHeight = dm.heightPixels;
        device.mDensity = dm.density;
        return device;
    }

    public static class Device {

        private int mWidth;
        private int mHeight;
        private float mDensity;

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }

        public float getDensity() {
            return mDensity;
        }
    }
}
