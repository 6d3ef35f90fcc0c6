package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

// Stand-in for the social sign-in service: sign-in answers with a token made on the device.
public class UMShareAPI {
    public static final int ACTION_AUTHORIZE = 0;
    public static final int ACTION_DELETE = 1;

    private static final String PREFS = "social_sign_in";
    private static final String EXPIRES_IN = "7776000";

    private final SharedPreferences mPrefs;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Builds a new instance on every call, all sharing one preferences file, whereas the SDK's get
     * hands back one shared instance.
     */
    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The stand-in opens no sign-in screen, so no result belongs to it.
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return mPrefs.getBoolean(account(platform) + ".authorized", false);
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String account = account(platform);
        String uid = mPrefs.getString(account + ".uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
        }
        mPrefs.edit().putString(account + ".uid", uid).putBoolean(account + ".authorized", true).apply();

        final Map<String, String> data = new HashMap<String, String>();
        data.put("uid", uid);
        data.put("openid", uid);
        data.put("unionid", uid);
        data.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        data.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        data.put("expires_in", EXPIRES_IN);
        data.put("scope", "snsapi_userinfo");
        if (listener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(platform, ACTION_AUTHORIZE, data);
                }
            });
        }
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        mPrefs.edit().remove(account(platform) + ".authorized").apply();
        if (listener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(platform, ACTION_DELETE, null);
                }
            });
        }
    }

    // QZONE signs in with the QQ account and WEIXIN_CIRCLE with the Weixin one.
    private static String account(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.QZONE) {
            return SHARE_MEDIA.QQ.name();
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            return SHARE_MEDIA.WEIXIN.name();
        }
        return platform.name();
    }
}
