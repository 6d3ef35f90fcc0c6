/*
 * Pairs one Image with a list of Product goods; both are held by reference and replaced wholesale
 * through the setters, with no copying or null checks.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

import java.util.List;

/**
 * @Description: 发现
 */
public class Discovery extends BaseBean {

    private static final long serialVersionUID = 1L;

    private Image image;
    private List<Product> goods;

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public List<Product> getGoods() {
        return goods;
    }

    public void setGoods(List<Product> goods) {
        this.goods = goods;
    }
}
