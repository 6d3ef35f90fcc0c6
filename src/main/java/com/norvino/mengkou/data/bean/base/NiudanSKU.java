/*
 * Holds one NiudanSKU item: id, name, Image, an int count, a send flag and a check flag.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

/**
 * @Description: 扭蛋
 */
public class NiudanSKU extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private Image image;
    /**
     * An int set freely; nothing here stops it from going negative.
     */
    private int count;
    private boolean send;
    /**
     * check can be changed through setCheck, while send has only isSend and stays as first filled.
     */
    private boolean check;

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSend() {
        return send;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
