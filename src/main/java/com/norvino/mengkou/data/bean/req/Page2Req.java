/*
 * Paging request built on UidReq with minId, maxId, size and version. Each setter stores its value
 * and passes it to add under the same key, so only values that were set are handed on.
 */
package com.norvino.mengkou.data.bean.req;

/**
 * @Description: 分页请求2(带minId，maxId)
 * 
 */
public class Page2Req extends UidReq {

    private String minId;
    private String maxId;
    private int size;
    private String version;

    public String getMaxId() {
        return maxId;
    }

    public void setMaxId(String maxId) {
        this.maxId = maxId;
        add("maxId", maxId);
    }

    public String getMinId() {
        return minId;
    }

    public void setMinId(String minId) {
        this.minId = minId;
        add("minId", minId);
    }

    public int getSize() {
        return size;
    }

    /**
     * size is sent as decimal text, so 20 becomes "20".
     */
    public void setSize(int size) {
        this.size = size;
        add("size", String.valueOf(size));
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
        add("version", version);
    }

}
