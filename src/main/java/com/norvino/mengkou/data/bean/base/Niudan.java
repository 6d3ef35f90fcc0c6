/*
 * Holds an entry with id, name, Image, price, a second price in taobaoPrice and a list of
 * NiudanSKU items; taobaoPrice and sku have getters only.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

import java.util.List;

/**
 * @Description: 扭蛋机
 */
public class Niudan extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private Image image;
    /**
     * Prices are binary doubles, so sums can drift: 0.1 + 0.2 gives 0.30000000000000004, and
     * display should round to two decimals.
     */
    private double price;
    private double taobaoPrice;
    private List<NiudanSKU> sku;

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

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getTaobaoPrice() {
        return taobaoPrice;
    }

    public List<NiudanSKU> getSku() {
        return sku;
    }
}
