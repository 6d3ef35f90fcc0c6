/*
 * Carries a phone number and a code. Note that the keys passed to add, "mobile" and "smsCode",
 * differ from the field names phone and code.
 */
package com.norvino.mengkou.data.bean.req;

import com.torbeno.android.agm.lib.base.bean.BaseRequest;

/**
 * @Description: 校验短信验证码
 */
public class VerifySmsCodeReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String phone;
    private String code;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        add("mobile", phone);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
        add("smsCode", code);
    }
}
