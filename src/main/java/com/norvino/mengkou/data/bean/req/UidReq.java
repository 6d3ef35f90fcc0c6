/*
 * Carries one uid. setUid stores it and also passes it to add under "uid". Page4Req extends this
 * class.
 */
package com.norvino.mengkou.data.bean.req;

import com.torbeno.android.agm.lib.base.bean.BaseRequest;

/**
 * @Description: 带uid的请求
 */
public class UidReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
        add("uid", uid);
    }
}
