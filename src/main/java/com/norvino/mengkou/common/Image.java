package com.norvino.mengkou.common;

import java.io.Serializable;

/**
 * An image the server hands out, by its url.
 */
public class Image implements Serializable {
    /**
     * Serializable because Reply and Game, which hold images, travel in extras.
     */
    String url;

    public String getUrl() {
        return url;
    }
}
