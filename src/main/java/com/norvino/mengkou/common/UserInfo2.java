package com.norvino.mengkou.common;

import java.io.Serializable;

/**
 * A user as lists and authors carry it: id, nick, avatar and the paging sort id.
 */
public class UserInfo2 implements Serializable {
    /**
     * Fields are package-private with no setters. Only this package or reflection fills them.
     */
    String id;
    String nick;
    String avatarUrl;
    long sortId;

    public String getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * This is the paging sort key, which is kept apart from the id.
     */
    public long getSortId() {
        return sortId;
    }
}
