/*
 * Answer data. It is Serializable, so a whole Reply can travel in an Intent bundle, as the
 * question screen does when it opens an answer's comments.
 */
package com.norvino.mengkou.common;

import java.io.Serializable;
import java.util.List;

/**
 * An answer to a post.
 */
public class Reply implements Serializable {
    String id;
    String description;
    List<Image> images;
    UserInfo2 user;
    long createAt;
    int faverNum;
    int commentNum;
    boolean liked;
    /**
     * In the detail screen, the sortId of the last Reply loaded becomes mMaxId, the cursor for the
     * next page request.
     */
    long sortId;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public List<Image> getImages() {
        return images;
    }

    public UserInfo2 getUser() {
        return user;
    }

    public long getCreateAt() {
        return createAt;
    }

    public int getFaverNum() {
        return faverNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public boolean isLiked() {
        return liked;
    }

    public long getSortId() {
        return sortId;
    }
}
