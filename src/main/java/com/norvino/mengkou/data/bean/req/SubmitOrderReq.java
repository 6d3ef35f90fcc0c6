/*
 * Order submission request carrying an address id and a coupon string.
 */
package com.norvino.mengkou.data.bean.req;

import com.torbeno.android.agm.lib.base.bean.BaseRequest;

/**
 * @Description: 提交订单
 * 
 */
public class SubmitOrderReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String addressId;
    private String coupon;
    private String goods;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
        add("addressId", addressId);
    }

    public String getCoupon() {
        return coupon;
    }

    /**
     * The coupon is sent under the plural key coupons, and the string is passed on as given, with
     * no splitting or checks.
     */
    public void setCoupon(String coupon) {
        this.coupon = coupon;
        add("coupons", coupon);
    }

}
