/*
 * Pairs an int type with a PostInfo2 slot and a ReplyInfo2 slot; nothing here checks that type
 * matches the filled slot, so readers must null-check both.
 */
package com.norvino.mengkou.common;

public class PostOrReply {
    int type;
    PostInfo2 post;
    ReplyInfo2 reply;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PostInfo2 getPost() {
        return post;
    }

    public void setPost(PostInfo2 post) {
        this.post = post;
    }

    public ReplyInfo2 getReply() {
        return reply;
    }

    public void setReply(ReplyInfo2 reply) {
        this.reply = reply;
    }
}
