/*
 * A plain bean for one store: its id, name, freight and product list, plus an express name and an
 * express id. It has getters and setters only.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

import java.util.List;

/**
 * @Description: 店铺
 */
public class Store extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    /**
     * This is a primitive double, so an unset freight reads as 0.0, never null.
     */
    private double freight;
    /**
     * Kept by reference. setGoodsList stores the caller's list itself, so edits made by either
     * side are shared.
     */
    private List<Product> goodsList;
    private String expressName;
    private String expressId;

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

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getExpressId() {
        return expressId;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }
}
