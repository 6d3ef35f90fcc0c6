/*
 * Extends the paging request with an int type and a string key. Each setter also passes its value
 * to add.
 */
package com.norvino.mengkou.data.bean.req;

/**
 * @Description: 图片标签建议
 */
public class ImageTagReq extends PageReq {

    private static final long serialVersionUID = 1L;

    private int type;
    private String key;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        // The int is converted to text before it is passed to add, so 2 becomes "2".
        add("type", String.valueOf(type));
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
        add("key", key);
    }
}
