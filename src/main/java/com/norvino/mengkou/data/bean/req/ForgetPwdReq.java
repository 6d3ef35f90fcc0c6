/*
 * Password reset request holding the phone number, the new password and the SMS code.
 */
package com.norvino.mengkou.data.bean.req;

import com.torbeno.android.agm.lib.base.bean.BaseRequest;

/**
 * @Description: 忘记密码
 * 
 */
public class ForgetPwdReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String phone;
    
    /**
     * 新密码
     */
    private String passwd;
    private String code;

    public String getPhone() {
        return phone;
    }

    /**
     * Wire keys differ from field names: phone goes out as mobile, passwd as pwd and code as
     * smsCode, the same as in RegisterReq; renaming a field leaves these keys unchanged.
     */
    public void setPhone(String phone) {
        this.phone = phone;
        add("mobile", phone);
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
        add("pwd", passwd);
    }
    
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
        add("smsCode", code);
    }
}
