/*
 * Holds a like notice: id, the User who liked, creation time and the related Follow post. Unlike
 * MessageComment it carries no text, and only the id has a setter.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

/**
 * @Description: 赞消息
 */
public class MessageLike extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String id;
    private User user;
    private long createAt;
    private Follow relatePost;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public long getCreateAt() {
        return createAt;
    }

    public Follow getRelatePost() {
        return relatePost;
    }
}
