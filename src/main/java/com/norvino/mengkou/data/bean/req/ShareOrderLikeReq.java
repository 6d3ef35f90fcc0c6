/*
 * Like request for a shared order: id names the entry, and check is a boolean sent as "true" or
 * "false" through String.valueOf; both setters store their value and pass it to add.
 */
package com.norvino.mengkou.data.bean.req;

import com.torbeno.android.agm.lib.base.bean.BaseRequest;

/**
 * @Description: 晒单点赞
 * 
 */
public class ShareOrderLikeReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String id;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        add("id", id);
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
        add("check", String.valueOf(check));
    }

}
