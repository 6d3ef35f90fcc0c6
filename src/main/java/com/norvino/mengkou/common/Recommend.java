package com.norvino.mengkou.common;

/**
 * A followed-feed entry: type 1 carries a post, type 2 an answer; reason reads "name action".
 */
public class Recommend {
    int type;
    String reason;
    long createAt;
    /**
     * Which of post and reply is set follows type: post for 1, reply for 2.
     */
    Post post;
    Reply reply;

    public int getType() {
        return type;
    }

    public String getReason() {
        return reason;
    }

    public long getCreateAt() {
        return createAt;
    }

    public Post getPost() {
        return post;
    }

    public Reply getReply() {
        return reply;
    }
}
