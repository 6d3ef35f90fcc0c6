package com.norvino.mengkou.common;

/**
 * A hot-page banner, shown by its image.
 */
public class Banner {
    /**
     * The pager reads this image's url, so every banner needs one.
     */
    Image image;

    public Image getImage() {
        return image;
    }
}
