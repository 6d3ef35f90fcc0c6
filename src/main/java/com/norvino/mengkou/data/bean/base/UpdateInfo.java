/*
 * Describes an update: a url, an md5 string, a message, a force flag and a minimum OS version
 * number. md5, msg and osMinVer can only be read here.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

/**
 * @Description: 升级信息
 */
public class UpdateInfo extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String url;
    private String md5;
    private String msg;
    private boolean forceUpdate;
    /**
     * This has no setter and is an int, so it reads 0 unless the field is written directly.
     */
    private int osMinVer;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public int getOsMinVer() {
        return osMinVer;
    }
}
