/*
 * Wraps a Post with its sortId; HotFragment keeps the post and uses the last sortId as the next
 * page's upper cursor.
 */
package com.norvino.mengkou.common;

public class PostWithSortId {
    Post post;
    long sortId;

    public Post getPost() {
        return post;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    public long getSortId() {
        return sortId;
    }

    public void setSortId(long sortId) {
        this.sortId = sortId;
    }
}
