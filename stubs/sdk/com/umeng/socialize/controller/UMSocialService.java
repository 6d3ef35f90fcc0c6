package com.umeng.socialize.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.ShareContent;
import com.umeng.socialize.sso.UMSsoHandler;

// Stand-in for the social share service (older calls): a direct share reports success to its callback.
public class UMSocialService {
    private final Config mConfig = new Config();

    public Config getConfig() {
        return mConfig;
    }

    public void setShareMedia(ShareContent content) {
    }

    public void directShare(Activity activity, final SHARE_MEDIA platform, final UMShareListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(platform);
            }
        });
    }

    public void openShare(Activity activity, boolean forceLogin) {
        // The stand-in has no share board to show.
    }

    public static class Config {
        public void setSsoHandler(UMSsoHandler handler) {
        }

        public void removePlatform(SHARE_MEDIA... platforms) {
        }

        // The stand-in starts no sign-in screen, so no activity result belongs to a handler.
        public UMSsoHandler getSsoHandler(int requestCode) {
            return null;
        }
    }
}
