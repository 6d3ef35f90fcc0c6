/*
 * Holds a notice: id, an int type, a url, title, content, an avatar url and a creation time; every
 * field except createdAt has a setter.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

/**
 * @Description: 通知消息
 */
public class MessageNotice extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * An int code with no constants defined here; any value is stored as given.
     */
    private int type;
    private String url;
    private String title;
    private String content;
    private String avatarUrl;
    /**
     * Spelled createdAt, while Comment, Follow and the other message beans use createAt, so the
     * two spellings are different field names and not interchangeable across these classes.
     */
    private long createdAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
