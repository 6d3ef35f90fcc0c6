/*
 * Login events as enum constants, each carrying an event id, name and description. Both constants
 * share the same id and name and differ only in the description, which names the login channel.
 */
package com.norvino.mengkou.data.enums;

/**
 * 用户登录的事件
 */
public enum ELoginEvt {

    // Login
    EVT_LOGIN_WECHAT("evt_id_login", "evt_name_login", "wechat"),

    EVT_LOGIN_SINA("evt_id_login", "evt_name_login", "sina");

    private String mId;
    private String mValue;
    private String mDesc;

    private ELoginEvt(String evtId, String evtName, String evtDesc) {
        this.mId = evtId;
        this.mValue = evtName;
        this.mDesc = evtDesc;
    }

    public String getEvtId() {
        return mId;
    }

    public String getEvtName() {
        return mValue;
    }

    public String getEvtDesc() {
        return mDesc;
    }
}
