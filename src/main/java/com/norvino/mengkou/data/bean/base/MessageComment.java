/*
 * Holds a comment notice: id, the User who wrote it, its text, creation time and relatePost, the
 * Follow post it concerns. Only id and content can be set; the user, time and related post have
 * getters only.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

/**
 * @Description: 评论消息
 */
public class MessageComment extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String id;
    private User user;
    private String content;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateAt() {
        return createAt;
    }

    public Follow getRelatePost() {
        return relatePost;
    }
}
