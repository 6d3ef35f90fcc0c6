/*
 * Request for a Qiniu cloud upload token, carrying a single belong value that its setter stores
 * and passes to add.
 */
package com.norvino.mengkou.data.bean.req;

import com.torbeno.android.agm.lib.base.bean.BaseRequest;

/**
 * @Description: 获取七牛云的上传令牌
 * 
 */
public class UploadImagesReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String belong;

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
        add("belong", belong);
    }

}
