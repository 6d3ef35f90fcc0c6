/*
 * Adds a search key to the inherited page and size. setKey passes it to add under "key".
 */
package com.norvino.mengkou.data.bean.req;

/**
 * @Description: 搜索标签
 */
public class TagSearchReq extends PageReq {

    private static final long serialVersionUID = 1L;

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
        add("key", key);
    }
}
