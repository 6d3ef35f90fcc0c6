/*
 * Carries an answer's text, creation time, sort id, the Post it answers and its UserInfo2 author;
 * each field has a getter and none has a setter.
 */
package com.norvino.mengkou.common;

/**
 * An answer to one of my questions.
 */
public class UnlockPost {
    String content;
    long createdAt;
    long sortId;
    Post post;
    UserInfo2 user;

    public String getContent() {
        return content;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getSortId() {
        return sortId;
    }

    public Post getPost() {
        return post;
    }

    public UserInfo2 getUser() {
        return user;
    }
}
