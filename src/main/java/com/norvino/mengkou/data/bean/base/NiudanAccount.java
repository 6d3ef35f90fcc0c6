/*
 * Plain bean pairing an integer niukou value with a list of NDCoupon; the getters and setters only
 * store and return the fields, with no copying or checks.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

import java.util.List;

/**
 * 
 * @Description: 扭蛋版account
 * 
 */
public class NiudanAccount extends BaseBean {

    private int niukou;
    private List<NDCoupon> coupons;

    public int getNiukou() {
        return niukou;
    }

    public void setNiukou(int niukou) {
        this.niukou = niukou;
    }

    public List<NDCoupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<NDCoupon> coupons) {
        this.coupons = coupons;
    }

}
