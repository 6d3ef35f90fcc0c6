/*
 * Holds an image key with a list of ImageTag entries; ShareOrderAddReq sends the keys one by one
 * and also the whole list as JSON, so field names shape that JSON.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

import java.util.List;

/**
 * @Description:扩展图片
 * 
 */

public class ImageExt extends BaseBean {

    private String key;
    private List<ImageTag> property;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<ImageTag> getProperty() {
        return property;
    }

    public void setProperty(List<ImageTag> property) {
        this.property = property;
    }

}
