/*
 * A system notice with a title, content, avatar url, creation time and sortId. Its time getter is
 * getCreatedAt, unlike getCreateAt in Post and Reply.
 */
package com.norvino.mengkou.common;

/**
 * A system notice.
 */
public class Message {
    String title;
    String content;
    String avatarUrl;
    long createdAt;
    long sortId;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getSortId() {
        return sortId;
    }
}
