/*
 * Server data for one post. Only the like count and the liked flag have setters; every other field
 * is read-only from outside. The detail screen reads these getters to fill its header. After a
 * like it replaces the whole object with the server's copy rather than calling the setters.
 */
package com.norvino.mengkou.common;

import java.util.List;

/**
 * A kou qiu question (type 1) or a meng xiu show (type 2); also posted on the bus when it changes.
 */
public class Post {
    String id;
    int type;
    String title;
    String description;
    List<Image> images;
    UserInfo2 user;
    long createAt;
    /**
     * The like count, shown next to the like icon in the detail header.
     */
    int faverNum;
    int commentNum;
    int answerNum;
    /**
     * Chooses between the two like icons in the detail header, and its opposite is what a tap
     * sends.
     */
    boolean liked;
    long sortId;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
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

    public void setFaverNum(int faverNum) {
        this.faverNum = faverNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getAnswerNum() {
        return answerNum;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public long getSortId() {
        return sortId;
    }
}
