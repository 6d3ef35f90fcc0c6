/*
 * Holds one marker on an image: brand, price and location as text plus xratio and yratio as
 * floats, all settable.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

/**
 * @Description: 图片标签
 */
public class ImageTag extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String brand;
    /**
     * The price is text rather than a number, so it is kept as received and must be parsed before
     * any arithmetic.
     */
    private String price;
    private String location;
    /**
     * Neither ratio is clamped or checked, so any float, including values outside 0 to 1 or NaN,
     * is stored as given.
     */
    private float xratio;
    private float yratio;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public float getXratio() {
        return xratio;
    }

    public void setXratio(float xratio) {
        this.xratio = xratio;
    }

    public float getYratio() {
        return yratio;
    }

    public void setYratio(float yratio) {
        this.yratio = yratio;
    }
}
