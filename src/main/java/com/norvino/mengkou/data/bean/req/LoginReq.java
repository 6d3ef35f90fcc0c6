/*
 * Login request with fields for phone and password, third-party tokens with an expiry, openId and
 * uid, a numeric type, and a location. Each setter stores its value and passes it to add under its
 * field name, so only the fields whose setters are called reach add. Nothing here checks which
 * fields belong together for a given type.
 */
package com.norvino.mengkou.data.bean.req;

import com.torbeno.android.agm.lib.base.bean.BaseRequest;

/**
 * 
 * @Description: 登陆
 * 
 */
public class LoginReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private int type;
    private String phone;
    private String passWord;
    private String authToken;
    private String refreshToken;
    private long expiredTime;

    private String openId;
    private String uid;

    private double longitude;
    private double latitude;
    private String location;

    public int getType() {
        return type;
    }

    /**
     * type is sent as decimal text, so 2 becomes "2".
     */
    public void setType(int type) {
        this.type = type;
        add("type", String.valueOf(type));
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        add("phone", phone);
    }

    public String getPassWord() {
        return passWord;
    }

    /**
     * The key is passWord with a capital W, unlike the pwd key used by RegisterReq and
     * ForgetPwdReq.
     */
    public void setPassWord(String passWord) {
        this.passWord = passWord;
        add("passWord", passWord);
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
        add("authToken", authToken);
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        add("refreshToken", refreshToken);
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    /**
     * expiredTime is sent as the decimal form of the long, so 7200 becomes "7200"; no unit
     * conversion is done here.
     */
    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
        add("expiredTime", String.valueOf(expiredTime));
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
        add("openId", openId);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
        add("uid", uid);
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Coordinates go through String.valueOf(double), so 121.47 is sent as "121.47", and a zero
     * passed in is sent as "0.0".
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
        add("longitude", String.valueOf(longitude));
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
        add("latitude", String.valueOf(latitude));
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
        add("location", location);
    }

}
