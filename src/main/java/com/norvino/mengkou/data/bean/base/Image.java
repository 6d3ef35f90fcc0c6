/*
 * Describes one image with a key, a url, width and height and a list of ImageTag markers placed on
 * it; every field has a getter and setter.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

import java.util.List;

/**
 * @Description: 图片
 */
public class Image extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String key;
    private String url;
    /**
     * Width and height are ints that default to 0, so a ratio needs a zero check and a cast first:
     * 600 / 800 in int arithmetic is 0, while 600f / 800 is 0.75.
     */
    private int width;
    private int height;
    private List<ImageTag> tags;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public List<ImageTag> getTags() {
        return tags;
    }

    public void setTags(List<ImageTag> tags) {
        this.tags = tags;
    }
}
