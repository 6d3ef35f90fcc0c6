/*
 * Holds a phone and password pair and keeps it in the SharedPreferences file phone_access_token.
 * writeAccessToken stores both fields, readAccessToken builds a new instance from the stored
 * values, and clear empties the file. All three open the same file with the same mode, so each
 * sees the others' writes. Each static method does nothing when the context is null, and
 * readAccessToken then returns null.
 */
package com.norvino.mengkou.data.bean.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

/**
 * 
 * @Description: accessToken(电商版)
 * 
 */

public class PhoneAccessToken extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String phone;
    private String password;

    /**
     * Preference keys shared by write and read; renaming one stops values already stored from
     * being read back.
     */
    public static final String KEY_PHONE = "phone";
    public static final String KEY_PASSWORD = "password";

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    private static final String PREFERENCES_NAME = "phone_access_token";

    /**
     * @Description: 存储PhoneAccessToken
     * @param context
     * @param token
     */
    public static void writeAccessToken(Context context, PhoneAccessToken token) {
        // A null context or token is ignored and nothing is written.
        if (context != null && token != null) {
            SharedPreferences pref =
                    context.getSharedPreferences(PREFERENCES_NAME,
                            Context.MODE_APPEND);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_PHONE, token.getPhone());
            editor.putString(KEY_PASSWORD, token.getPassword());
            // commit writes synchronously; its boolean result is ignored, so a failed write goes
            // unnoticed here.
            editor.commit();
        }
    }

    /**
     * @Description: 获取PhoneAccessToken
     * @param context
     * @return PhoneAccessToken
     */
    public static PhoneAccessToken readAccessToken(Context context) {
        PhoneAccessToken token = null;
        if (context != null) {
            token = new PhoneAccessToken();
            SharedPreferences pref =
                    context.getSharedPreferences(PREFERENCES_NAME,
                            Context.MODE_APPEND);
            // Missing entries come back as empty strings, so a file never written yields a token
            // with empty phone and password rather than null.
            token.setPhone(pref.getString(KEY_PHONE, ""));
            token.setPassword(pref.getString(KEY_PASSWORD, ""));
        }
        return token;
    }

    /**
     * @Description: 清除AccessToken
     * @param context
     */
    public static void clear(Context context) {
        if (context != null) {
            SharedPreferences pref =
                    context.getSharedPreferences(PREFERENCES_NAME,
                            Context.MODE_APPEND);
            SharedPreferences.Editor editor = pref.edit();
            editor.clear();
            editor.commit();
        }
    }
}
