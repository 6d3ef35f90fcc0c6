/*
 * Holds an int type and a limitTime long; only type can be set, and limitTime stays 0 when not
 * filled.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

/**
 * @Description: 扭蛋优惠券
 */
public class NDCoupon extends BaseBean {

    private static final long serialVersionUID = 1L;

    private int type;
    private long limitTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getLimitTime() {
        return limitTime;
    }
}
