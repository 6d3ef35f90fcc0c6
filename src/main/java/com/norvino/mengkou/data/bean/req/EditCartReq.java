/*
 * Request to change a cart entry, sending the entry's orderItemId and a goodsId string.
 */
package com.norvino.mengkou.data.bean.req;

import com.torbeno.android.agm.lib.base.bean.BaseRequest;

/**
 * @Description: 修改购物车
 * 
 */
public class EditCartReq extends BaseRequest {

    private static final long serialVersionUID = 1L;
    private String goodsId;
    private String orderItemId;

    public String getGoodsId() {
        return goodsId;
    }

    /**
     * Builds goodsId as product id, colon and count, the same format AddCartReq uses; "g7" with 5
     * gives "g7:5".
     */
    public void setGoodsId(String productId, int num) {
        this.goodsId = productId + ":" + num;
        add("goodsId", goodsId);
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
        add("orderItemId", orderItemId);
    }

}
