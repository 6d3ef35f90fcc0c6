package com.norvino.mengkou.common;

import java.util.List;

/**
 * The images of the answer a message relates to.
 */
public class ReplyInfo2 {
    /**
     * Only the images are read, to preview the related answer.
     */
    List<Image> images;

    public List<Image> getImages() {
        return images;
    }
}
