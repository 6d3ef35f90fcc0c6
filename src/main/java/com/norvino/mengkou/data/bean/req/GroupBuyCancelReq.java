/*
 * Extends IdReq with an orderId that the setter stores and passes to add under orderId.
 */
package com.norvino.mengkou.data.bean.req;

public class GroupBuyCancelReq extends IdReq {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
        add("orderId", orderId);

    }

}
