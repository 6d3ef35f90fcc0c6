/*
 * Carries one phone number. Note that the key passed to add is "mobile", not the field name
 * "phone".
 */
package com.norvino.mengkou.data.bean.req;

import com.torbeno.android.agm.lib.base.bean.BaseRequest;

/**
 * @Description: 获取短信验证码
 */
public class SmsCodeReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        add("mobile", phone);
    }
}
