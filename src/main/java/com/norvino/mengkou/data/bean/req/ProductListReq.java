/*
 * PageReq subclass that adds a category id under the key id.
 */
package com.norvino.mengkou.data.bean.req;

/**
 * @Description: 某个分类下的商品列表
 * 
 */
public class ProductListReq extends PageReq {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        add("id", id);
    }

}
