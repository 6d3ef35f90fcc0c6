/*
 * Carries an old and a new password. Each setter stores its value and also passes it to add under
 * "oldPwd" or "newPwd".
 */
package com.norvino.mengkou.data.bean.req;

import com.torbeno.android.agm.lib.base.bean.BaseRequest;

/**
 * @Description: 修改密码
 */
public class ModifyPwdReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String oldPwd;
    private String newPwd;

    public String getOldPwd() {
        return oldPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
        add("oldPwd", oldPwd);
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
        add("newPwd", newPwd);
    }
}
