package com.norvino.mengkou.common;

/**
 * A liked post with its paging sort id.
 */
public class PostInfo3 {
    Post post;
    /**
     * This entry's paging sort id in the liked list, apart from the post's own.
     */
    long sortId;

    public Post getPost() {
        return post;
    }

    public long getSortId() {
        return sortId;
    }
}
