/*
 * Holds three strings for a shipping record: its own id, an expressId and an expressName, each
 * with a getter and setter. The id and expressId are separate fields, so matching records has to
 * use the intended one.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

/**
 * @Description: 物流
 */
public class Express extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String id;
    private String expressId;
    private String expressName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExpressId() {
        return expressId;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }
}
