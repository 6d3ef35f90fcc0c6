/*
 * Holds a token set: a uid, access and refresh tokens, and an absolute expiry time. It persists
 * that set under four keys in the SharedPreferences file named by PREFERENCES_NAME. setExpiresIn
 * turns a lifetime in seconds into an epoch-millisecond instant, and isExpires compares that
 * instant with the clock. writeAccessToken, readAccessToken and clear store, load and wipe the
 * same file. A token loaded from an empty file has empty strings and an expiry of 0, so it is
 * neither session-valid nor expired.
 */
package com.norvino.mengkou.data.bean.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

/**
 * @Description: accessToken(新浪微博)
 */
public class SinaAccessToken extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String uid;
    private String accessToken;
    private String refreshToken;
    private long expiresTime;

    public static final String KEY_UID = "uid";
    public static final String KEY_ACCESSTOKEN = "accessToken";
    public static final String KEY_REFRESHTOKEN = "refreshToken";
    public static final String KEY_EXPIRES_TIME = "expiresTime";

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    /**
     * @Description: 有效期(秒)，换算成过期时间点
     */
    public void setExpiresIn(String expiresIn) {
        // Null, empty and "0" leave the current expiry unchanged. A non-numeric value makes
        // parseLong throw NumberFormatException.
        if (!TextUtils.isEmpty(expiresIn) && !"0".equals(expiresIn)) {
            // The seconds are converted to milliseconds and added to the current clock. For
            // example, "7200" at clock T gives T + 7,200,000.
            setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
        }
    }

    public boolean isSessionValid() {
        // Only checks that an access token string is present. It does not look at the expiry time.
        return !TextUtils.isEmpty(accessToken);
    }

    public boolean isExpires() {
        // An expiry of 0 means it was never set, so the token counts as not expired rather than
        // long past.
        return expiresTime != 0 && System.currentTimeMillis() >= expiresTime;
    }

    private static final String PREFERENCES_NAME = "sina_access_token";

    public static void writeAccessToken(Context context, SinaAccessToken token) {
        if (context != null && token != null) {
            SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_UID, token.getUid());
            editor.putString(KEY_ACCESSTOKEN, token.getAccessToken());
            editor.putString(KEY_REFRESHTOKEN, token.getRefreshToken());
            editor.putLong(KEY_EXPIRES_TIME, token.getExpiresTime());
            // commit writes synchronously, so this call blocks until the preferences file is
            // saved.
            editor.commit();
        }
    }

    public static SinaAccessToken readAccessToken(Context context) {
        // Stays null only when context is null. Otherwise a token is always returned, with default
        // values for any missing key.
        SinaAccessToken token = null;
        if (context != null) {
            token = new SinaAccessToken();
            SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
            token.setUid(pref.getString(KEY_UID, ""));
            token.setAccessToken(pref.getString(KEY_ACCESSTOKEN, ""));
            token.setRefreshToken(pref.getString(KEY_REFRESHTOKEN, ""));
            token.setExpiresTime(pref.getLong(KEY_EXPIRES_TIME, 0));
        }
        return token;
    }

    public static void clear(Context context) {
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
            SharedPreferences.Editor editor = pref.edit();
            // Removes every key in this preferences file, not just the four that writeAccessToken
            // sets.
            editor.clear();
            editor.commit();
        }
    }
}
