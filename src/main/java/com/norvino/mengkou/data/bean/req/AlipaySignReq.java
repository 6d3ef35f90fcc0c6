/*
 * Carries one order number. setOrderNo keeps it in the field and also passes it to add under
 * "orderNo".
 */
package com.norvino.mengkou.data.bean.req;

import com.torbeno.android.agm.lib.base.bean.BaseRequest;

/**
 * @Description: 支付宝签名
 */
public class AlipaySignReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        add("orderNo", orderNo);
    }
}
