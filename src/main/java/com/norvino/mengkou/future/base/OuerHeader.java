/*
 * Mutable bean holding sixteen device, app and network values, each as a private field with a
 * plain getter and setter. Nothing in it validates, normalises or derives a value: a setter stores
 * exactly what it is given, and the getter returns it. Fields never set keep Java defaults, which
 * are null for the strings and 0 for mSdk and mVersionCode. The object has no synchronization, so
 * one thread should fill it before any other thread reads it.
 */
package com.norvino.mengkou.future.base;

/**
 * Device and client facts sent as statistics headers with every request.
 */
public class OuerHeader {

    private String mManufacturer;
    private String mModel;
    /**
     * Stored as an int, unlike most fields, so 0 is the only way to tell that it was never set.
     */
    private int mSdk;
    private String mClient;
    private String mDevice;
    /**
     * Also an int, so an unset version code reads back as 0 rather than null.
     */
    private int mVersionCode;
    private String mVersionName;
    private String mAppChannel;
    private String mImei;
    private String mOsId;
    private String mMac;
    private String mDeviceId;
    private String mSize;
    private String mNetType;
    private String mApnType;
    private String mIpAddress;

    /**
     * The accessors below come as one getter and setter pair per field, in field order, with no
     * side effects.
     */
    public String getManufacturer() {
        return mManufacturer;
    }

    public void setManufacturer(String manufacturer) {
        mManufacturer = manufacturer;
    }

    public String getModel() {
        return mModel;
    }

    public void setModel(String model) {
        mModel = model;
    }

    public int getSdk() {
        return mSdk;
    }

    public void setSdk(int sdk) {
        mSdk = sdk;
    }

    public String getClient() {
        return mClient;
    }

    public void setClient(String client) {
        mClient = client;
    }

    public String getDevice() {
        return mDevice;
    }

    public void setDevice(String device) {
        mDevice = device;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public void setVersionCode(int versionCode) {
        mVersionCode = versionCode;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public void setVersionName(String versionName) {
        mVersionName = versionName;
    }

    public String getAppChannel() {
        return mAppChannel;
    }

    public void setAppChannel(String appChannel) {
        mAppChannel = appChannel;
    }

    public String getImei() {
        return mImei;
    }

    public void setImei(String imei) {
        mImei = imei;
    }

    public String getOsId() {
        return mOsId;
    }

    public void setOsId(String osId) {
        mOsId = osId;
    }

    public String getMac() {
        return mMac;
    }

    public void setMac(String mac) {
        mMac = mac;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public String getSize() {
        return mSize;
    }

    public void setSize(String size) {
        mSize = size;
    }

    public String getNetType() {
        return mNetType;
    }

    public void setNetType(String netType) {
        mNetType = netType;
    }

    public String getApnType() {
        return mApnType;
    }

    public void setApnType(String apnType) {
        mApnType = apnType;
    }

    public String getIpAddress() {
        return mIpAddress;
    }

    public void setIpAddress(String ipAddress) {
        mIpAddress = ipAddress;
    }
}
