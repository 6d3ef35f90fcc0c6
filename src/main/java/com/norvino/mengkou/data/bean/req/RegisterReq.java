/*
 * Registration request with phone, password, SMS code, coordinates and a location text. Each
 * setter stores its value and passes it to add; the keys for the first three differ from the field
 * names, matching ForgetPwdReq.
 */
package com.norvino.mengkou.data.bean.req;

import com.torbeno.android.agm.lib.base.bean.BaseRequest;

/**
 * 
 * @Description: 注册
 * 
 */
public class RegisterReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String phone;
    private String passwd;
    private String code;
    private double longitude;
    private double latitude;
    private String location;

    public String getPhone() {
        return phone;
    }

    /**
     * phone is sent under mobile, not phone as in LoginReq.
     */
    public void setPhone(String phone) {
        this.phone = phone;
        add("mobile", phone);
    }

    public String getPasswd() {
        return passwd;
    }

    /**
     * passwd goes out under the key pwd.
     */
    public void setPasswd(String passwd) {
        this.passwd = passwd;
        add("pwd", passwd);
    }

    public String getCode() {
        return code;
    }

    /**
     * The verification code goes out under the key smsCode.
     */
    public void setCode(String code) {
        this.code = code;
        add("smsCode", code);
    }

    /**
     * @Description: 经度
     * @return double
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * @Description: 经度
     * @param longitude
     * @return void
     */
    public void setLongitude(double longitude) {
        // Doubles become text through String.valueOf, so 31.23 is sent as "31.23"; if this setter
        // is never called, this class passes no longitude to add.
        this.longitude = longitude;
        add("longitude", String.valueOf(longitude));
    }

    /**
     * @Description: 纬度
     * @return double
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * @Description: 纬度
     * @param latitude
     * @return void
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
        add("latitude", String.valueOf(latitude));
    }

    /**
     * @Description: 地址
     * @return String
     */
    public String getLocation() {
        return location;
    }

    /**
     * @Description: 地址
     * @param location
     * @return void
     */
    public void setLocation(String location) {
        // location is free address text passed to add unchanged.
        this.location = location;
        add("location", location);
    }

}
