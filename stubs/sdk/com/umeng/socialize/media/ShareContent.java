package com.umeng.socialize.media;

// Stand-in base of the social service's per-platform share contents.
public abstract class ShareContent {
    public void setTitle(String title) {
    }

    public void setShareContent(String shareContent) {
    }

    public void setShareImage(UMImage shareImage) {
    }

    public void setTargetUrl(String targetUrl) {
    }
}
