package com.norvino.mengkou.common;

import java.util.List;

/**
 * The images of the post a message relates to.
 */
public class PostInfo2 {
    /**
     * Only the images are read, to preview the related post.
     */
    List<Image> images;

    public List<Image> getImages() {
        return images;
    }
}
