/*
 * Holds one feed post: author User, text, creation time, an image list, a video url with cover, a
 * share url and tags, plus counters for favours, comments and reads and the liked, collected and
 * hot flags. The user, creation time, media and share url have getters only, while id, content,
 * tags, counters and flags have setters, so engagement state can be updated in place without
 * replacing the object.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

import java.util.List;

/**
 * @Description: 晒单
 */
public class Follow extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String id;
    private User user;
    private String content;
    private long createAt;
    /**
     * imageArray and videoUrl are independent fields, so a post may carry both, either or neither,
     * and the list is null when unset.
     */
    private List<Image> imageArray;
    private String videoUrl;
    private String videoCover;
    private String shareUrl;
    private List<Tag> tags;
    /**
     * faverNum and liked are separate fields with separate setters; changing one does not touch
     * the other, so a like moving liked from false to true goes with a separate call moving
     * faverNum, say from 10 to 11.
     */
    private int faverNum;
    private int commentNum;
    private int readNum;
    private boolean liked;
    private boolean collected;
    private boolean hot;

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

    public List<Image> getImageArray() {
        return imageArray;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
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

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }
}
