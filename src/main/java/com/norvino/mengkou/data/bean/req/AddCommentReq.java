/*
 * Adds content and commentId to the inherited id. Each setter stores the value and also passes it
 * to the inherited add, under a key equal to the field name.
 */
package com.norvino.mengkou.data.bean.req;

/**
 * @Description: 添加评论
 */
public class AddCommentReq extends IdReq {

    private static final long serialVersionUID = 1L;

    private String content;
    private String commentId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        add("content", content);
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
        add("commentId", commentId);
    }
}
