/*
 * Holds a category id, name and Image, each with a getter and setter; the Image is kept by
 * reference, so editing the object from getImage changes what this category holds.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

/**
 * @Description: 分类
 */
public class Category extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private Image image;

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
}
