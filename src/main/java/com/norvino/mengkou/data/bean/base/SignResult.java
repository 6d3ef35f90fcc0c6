/*
 * Wraps one boolean result. It reads false until setResult is called.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

/**
 * @Description: 签到结果
 */
public class SignResult extends BaseBean {

    private static final long serialVersionUID = 1L;

    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
