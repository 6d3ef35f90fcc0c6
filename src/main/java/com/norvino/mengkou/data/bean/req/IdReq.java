/*
 * Carries one id. setId stores it and also passes it to add under "id". Several other request
 * types extend this class.
 */
package com.norvino.mengkou.data.bean.req;

import com.torbeno.android.agm.lib.base.bean.BaseRequest;

/**
 * @Description: 带id的请求
 */
public class IdReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        add("id", id);
    }
}
