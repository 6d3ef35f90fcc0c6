/*
 * Bean holding one long signtime value; the setter and getter store and return it unchanged.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

/**
 * @Description: 签到时间
 * 
 */
public class SignTime extends BaseBean {

    private static final long serialVersionUID = 1L;

    private long signtime;

    public long getSigntime() {
        return signtime;
    }

    public void setSigntime(long signtime) {
        this.signtime = signtime;
    }

}
