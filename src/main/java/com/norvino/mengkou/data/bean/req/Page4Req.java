/*
 * Builds on UidReq by adding sortId, type and size. Each setter also passes its value to add. Here
 * type is a String and goes to add unchanged.
 */
package com.norvino.mengkou.data.bean.req;

/**
 * @Description: 分页请求4(带uid，sortId，type)
 */
public class Page4Req extends UidReq {

    private static final long serialVersionUID = 1L;

    private String sortId;
    private String type;
    private int size;

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
        add("sortId", sortId);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
        add("type", type);
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
        // The int size is converted to text before add, so 20 becomes "20".
        add("size", String.valueOf(size));
    }
}
