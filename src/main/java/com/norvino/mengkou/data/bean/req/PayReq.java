/*
 * Adds an int type to the inherited id. The type reaches add as text, so 1 becomes "1".
 */
package com.norvino.mengkou.data.bean.req;

/**
 * @Description: 支付
 */
public class PayReq extends IdReq {

    private static final long serialVersionUID = 1L;

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        add("type", String.valueOf(type));
    }
}
