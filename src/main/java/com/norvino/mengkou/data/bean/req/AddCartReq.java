/*
 * Request that sends one cart item as a single goodsId parameter.
 */
package com.norvino.mengkou.data.bean.req;

import com.torbeno.android.agm.lib.base.bean.BaseRequest;

/**
 * @Description: 添加商品到购物车
 * 
 */
public class AddCartReq extends BaseRequest {

    private static final long serialVersionUID = 1L;
    private String goodsId;

    public String getGoodsId() {
        return goodsId;
    }

    /**
     * Joins product id and count with a colon, so productId "g7" and num 2 give "g7:2", which is
     * then passed to add.
     */
    public void setGoodsId(String productId, int num) {
        this.goodsId = productId + ":" + num;
        add("goodsId", goodsId);
    }

}
