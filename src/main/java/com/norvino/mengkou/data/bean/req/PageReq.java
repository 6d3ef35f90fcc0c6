/*
 * Holds page and size. Each setter passes its value to add as text via String.valueOf. Other
 * request types extend this one.
 */
package com.norvino.mengkou.data.bean.req;

import com.torbeno.android.agm.lib.base.bean.BaseRequest;

/**
 * @Description: 分页请求(page，size)
 */
public class PageReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private int page;
    private int size;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
        // For example, setPage(1) passes "1" under "page".
        add("page", String.valueOf(page));
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
        add("size", String.valueOf(size));
    }
}
