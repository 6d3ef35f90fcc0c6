package com.norvino.mengkou.common;

/**
 * A hot-page banner, shown by its image.
 */
public class Banner {
    String image;

    public String getImage() {
        return image;
    }
}
