package com.norvino.mengkou.common;

/**
 * An uploaded image: the key later requests refer to, and its url.
 */
public class Image2 {
    /**
     * The key, not the url, is what later requests refer to.
     */
    String key;
    String url;

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }
}
