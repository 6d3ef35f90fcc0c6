/*
 * Paged request from PageReq that also sends an id under the key id.
 */
package com.norvino.mengkou.data.bean.req;

/**
 * 
 * @Description:橱窗详情
 * 
 */

public class CompartmentReq extends PageReq {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        add("id", id);
    }

}
