package com.norvino.mengkou.app.data.enums;

/**
 * Login events, each with an event id, name and description. Both constants share the same id and
 * name and differ only in the description.
 */
public enum ELoginEvt {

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
