/*
 * Holds a comment's text, author, creation time and sortId. With no setters, its values come only
 * through its fields.
 */
package com.norvino.mengkou.common;

/**
 * A comment under an answer.
 */
public class Comment {
    String content;
    long createAt;
    UserInfo2 user;
    long sortId;

    public String getContent() {
        return content;
    }

    public long getCreateAt() {
        return createAt;
    }

    public UserInfo2 getUser() {
        return user;
    }

    public long getSortId() {
        return sortId;
    }
}
