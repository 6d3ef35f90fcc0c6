package com.norvino.mengkou.common;

/**
 * One private message, or the last one of a conversation.
 */
public class ChatData {
    /**
     * A numeric id, unlike the string ids of posts and replies.
     */
    long id;
    String content;
    long createAt;
    Image image;
    UserInfo2 user;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getCreateAt() {
        return createAt;
    }

    public Image getImage() {
        return image;
    }

    public UserInfo2 getUser() {
        return user;
    }
}
