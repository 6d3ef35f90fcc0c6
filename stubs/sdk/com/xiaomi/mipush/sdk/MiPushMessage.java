package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.Map;

// Stand-in for the push service's message, delivered to a PushMessageReceiver by whoever sends one.
public class MiPushMessage implements Serializable {
    private String mContent;
    private Map<String, String> mExtra;
    private int mPassThrough;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    /**
     * There is no setter here, so extra stays null and passThrough stays 0, unlike the library
     * class.
     */
    public Map<String, String> getExtra() {
        return mExtra;
    }

    public int getPassThrough() {
        return mPassThrough;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + mContent + ", extra=" + mExtra + ", passThrough=" + mPassThrough + "}";
    }
}
