/*
 * Paged request from PageReq that adds a uid, stored and passed to add under the key uid.
 */
package com.norvino.mengkou.data.bean.req;

/**
 * @Description: 我的扭蛋
 * 
 */
public class NiudanMineListReq extends PageReq {

    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
        add("uid", uid);
    }
}
