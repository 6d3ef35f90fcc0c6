/*
 * Page2Req with an extra integer type, turned into text by String.valueOf before it is passed to
 * add.
 */
package com.norvino.mengkou.data.bean.req;

/**
 * @Description: 团购
 * 
 */
public class GroupBuyReq extends Page2Req {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        add("type", String.valueOf(type));
    }

}
