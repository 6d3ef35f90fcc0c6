package com.norvino.mengkou.common;

/**
 * A like or a comment on one of my shows or answers (type 1: the show was liked).
 */
public class FaverOrComment {
    String id;
    /**
     * 1 marks a like of the show; other values are comments.
     */
    int type;
    String content;
    UserInfo2 user;
    long sortId;
    /**
     * The show or answer that was liked or commented on.
     */
    PostOrReply relateObject;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public UserInfo2 getUser() {
        return user;
    }

    public long getSortId() {
        return sortId;
    }

    public PostOrReply getRelateObject() {
        return relateObject;
    }
}
