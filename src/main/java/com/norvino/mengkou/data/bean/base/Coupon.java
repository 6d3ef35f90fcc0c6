/*
 * Holds a coupon's id, name, amount as a double and an endTime long, which has a getter only.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

/**
 * @Description: 优惠券
 */
public class Coupon extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private double amount;
    /**
     * No unit is fixed by this class; it is 0 when the field was never filled.
     */
    private long endTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public long getEndTime() {
        return endTime;
    }
}
