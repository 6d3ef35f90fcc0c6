/*
 * Holds an ad slot: id, an Image, an int type and a relateId string; type and relateId are plain
 * values this class gives no meaning to, and relateId has a getter only.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

/**
 * @Description: 广告
 */
public class Banner extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String id;
    private Image image;
    private int type;
    private String relateId;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRelateId() {
        return relateId;
    }
}
