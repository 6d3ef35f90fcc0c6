/*
 * Holds an icon, a title and a url, each a plain string with a getter and setter and no checks.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

/**
 * @Description: 活动
 */
public class Activity extends BaseBean {

    /**
     * Class version read by Java serialization; changing it stops older serialized instances from
     * loading.
     */
    private static final long serialVersionUID = 1L;

    private String icon;
    private String title;
    private String url;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
