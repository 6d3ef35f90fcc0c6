/*
 * Holds a product topic: id, cover Image, text content and a goodsArray of Product; goodsArray has
 * a getter only, which returns the stored list itself, so callers editing it change this topic.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

import java.util.List;

/**
 * @Description: 商品专题
 */
public class GoodTopic extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String id;
    private Image image;
    private String content;
    private List<Product> goodsArray;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Product> getGoodsArray() {
        return goodsArray;
    }
}
