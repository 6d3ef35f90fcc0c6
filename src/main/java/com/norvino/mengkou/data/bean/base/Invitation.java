/*
 * Wraps one result string with a getter and setter and carries no other state.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

/**
 * @Description: 邀请
 */
public class Invitation extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
