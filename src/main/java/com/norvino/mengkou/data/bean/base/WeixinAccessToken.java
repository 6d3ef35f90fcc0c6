/*
 * Holds a token set: access and refresh tokens, an openId, a scope, a unionId and an absolute
 * expiry time. It persists that set under six keys in its own SharedPreferences file, separate
 * from any other token type. setExpiresIn turns a lifetime in seconds into an epoch-millisecond
 * instant, which isExpires checks against the clock. writeAccessToken, readAccessToken and clear
 * store, load and wipe that file. After a fresh install, readAccessToken returns a token with
 * empty strings and an expiry of 0, so isSessionValid is false and isExpires is false.
 */
package com.norvino.mengkou.data.bean.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

/**
 * @Description: accessToken(微信)
 */
public class WeixinAccessToken extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String accessToken;
    private String refreshToken;
    private String openId;
    private String scope;
    private String unionId;
    /**
     * This is an absolute time in epoch milliseconds, not a duration. 0 means no expiry was
     * recorded.
     */
    private long expiresTime;

    public static final String KEY_ACCESSTOKEN = "accessToken";
    public static final String KEY_REFRESHTOKEN = "refreshToken";
    public static final String KEY_OPENID = "openId";
    public static final String KEY_SCOPE = "scope";
    public static final String KEY_UNIONID = "unionId";
    public static final String KEY_EXPIRES_TIME = "expiresTime";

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

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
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
        // Null, empty and "0" leave the existing expiry unchanged. A non-numeric string throws
        // NumberFormatException from parseLong.
        if (!TextUtils.isEmpty(expiresIn) && !"0".equals(expiresIn)) {
            // For example, "3600" at clock T sets the expiry to T + 3,600,000 ms.
            setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
        }
    }

    public boolean isSessionValid() {
        // Only checks that an access token is present. An expired token still counts as a valid
        // session here.
        return !TextUtils.isEmpty(accessToken);
    }

    public boolean isExpires() {
        // A zero expiry is treated as never expiring rather than as expired. Otherwise the token
        // is expired once the clock reaches the stored instant.
        return expiresTime != 0 && System.currentTimeMillis() >= expiresTime;
    }

    private static final String PREFERENCES_NAME = "weixin_access_token";

    /**
     * Does nothing if either argument is null. Otherwise it overwrites all six keys at once, so a
     * token with null fields replaces any earlier values.
     */
    public static void writeAccessToken(Context context, WeixinAccessToken token) {
        if (context != null && token != null) {
            SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_ACCESSTOKEN, token.getAccessToken());
            editor.putString(KEY_REFRESHTOKEN, token.getRefreshToken());
            editor.putString(KEY_OPENID, token.getOpenId());
            editor.putString(KEY_SCOPE, token.getScope());
            editor.putString(KEY_UNIONID, token.getUnionId());
            editor.putLong(KEY_EXPIRES_TIME, token.getExpiresTime());
            // commit writes synchronously before returning.
            editor.commit();
        }
    }

    public static WeixinAccessToken readAccessToken(Context context) {
        // Null is returned only when context is null. Otherwise a token is always built, with ""
        // or 0 for each missing key.
        WeixinAccessToken token = null;
        if (context != null) {
            token = new WeixinAccessToken();
            SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
            token.setAccessToken(pref.getString(KEY_ACCESSTOKEN, ""));
            token.setRefreshToken(pref.getString(KEY_REFRESHTOKEN, ""));
            token.setOpenId(pref.getString(KEY_OPENID, ""));
            token.setScope(pref.getString(KEY_SCOPE, ""));
            token.setUnionId(pref.getString(KEY_UNIONID, ""));
            token.setExpiresTime(pref.getLong(KEY_EXPIRES_TIME, 0));
        }
        return token;
    }

    public static void clear(Context context) {
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
            SharedPreferences.Editor editor = pref.edit();
            // Clears every key in the "weixin_access_token" preferences file.
            editor.clear();
            editor.commit();
        }
    }
}
