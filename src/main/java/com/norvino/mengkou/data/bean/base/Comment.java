/*
 * Holds one comment: id, author User, text, creation time, a favour count with a favoured flag,
 * and toComment, a nested Comment of the same type. Only id, content and the two favour fields can
 * be set.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

/**
 * @Description: 评论
 */
public class Comment extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String id;
    private User user;
    private String content;
    private long createAt;
    private int faverNum;
    private boolean favered;
    /**
     * Null when absent; because it is a Comment, it may hold its own toComment, so walking the
     * chain must stop at null.
     */
    private Comment toComment;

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

    public int getFaverNum() {
        return faverNum;
    }

    public void setFaverNum(int faverNum) {
        this.faverNum = faverNum;
    }

    public boolean isFavered() {
        return favered;
    }

    public void setFavered(boolean favered) {
        this.favered = favered;
    }

    public Comment getToComment() {
        return toComment;
    }
}
