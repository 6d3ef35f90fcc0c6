/*
 * Groups a title with a list of Product goods; the list getter and setter pass the reference
 * through without copying, so callers share the same list.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

import java.util.List;

/**
 * @Description: 品牌
 */
public class Brand extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String title;
    private List<Product> goods;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Product> getGoods() {
        return goods;
    }

    public void setGoods(List<Product> goods) {
        this.goods = goods;
    }
}
