/*
 * A bean for one topic. It holds the title and content, a main image, a list of images, a share
 * url, an h5 string, read, comment and favourite counters, two boolean flags and a sortId. Some
 * fields can be written by setters and others only read, so the split between getters and setters
 * shows which values callers may change after loading.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

import java.util.List;

/**
 * @Description: 话题
 */
public class Topic extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String content;
    private Image image;
    /**
     * imageArray, shareUrl and h5 have no setters. They can only be filled by code that writes the
     * fields directly, and otherwise they stay null.
     */
    private List<Image> imageArray;
    private String shareUrl;
    private String h5;
    /**
     * The counters are primitive ints, so an unset count reads as 0.
     */
    private int readNum;
    private int commentNum;
    private int faverNum;
    /**
     * Both flags default to false until they are set.
     */
    private boolean favered;
    private boolean liked;
    private String sortId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public List<Image> getImageArray() {
        return imageArray;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getH5() {
        return h5;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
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

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }
}
