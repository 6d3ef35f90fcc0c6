package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

// Stand-in for the social service's share image: a resource, a URL or a bitmap.
public class UMImage {
    private int mResId;
    private String mUrl;
    private Bitmap mBitmap;

    public UMImage(Context context, int resId) {
        mResId = resId;
    }

    public UMImage(Context context, String url) {
        mUrl = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        mBitmap = bitmap;
    }
}
