/*
 * A plain bean for one shop: its id, name, avatar, freight and product list. It has getters and
 * setters only, with no checks or derived values, and it shares its base type with the other beans
 * in this package.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

import java.util.List;

/**
 * @Description: 店铺(旧购物车)
 */
public class Shop extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String shopId;
    private String shopName;
    private String avatar;
    private double freight;
    /**
     * setGoodsList stores the caller's list by reference and does not copy it. Changes made
     * through getGoodsList are therefore seen by every holder of the same list.
     */
    private List<Product> goodsList;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public List<Product> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<Product> goodsList) {
        this.goodsList = goodsList;
    }
}
