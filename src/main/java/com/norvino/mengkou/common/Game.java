package com.norvino.mengkou.common;

import java.io.Serializable;

/**
 * A hot-page activity: types 1 and 2 list the posts under key, type 3 opens the web page at key.
 */
public class Game implements Serializable {
    int type;
    /**
     * Meaning depends on type: the post filter for types 1 and 2, the web page address for type 3.
     */
    String key;
    String title;
    Image image;

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public Image getImage() {
        return image;
    }
}
