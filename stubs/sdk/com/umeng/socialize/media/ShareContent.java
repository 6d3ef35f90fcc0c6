package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

// Stand-in base of the social service's per-platform share contents.
public abstract class ShareContent {
    private String mTitle;
    private String mShareContent;
    private UMImage mShareImage;
    private String mTargetUrl;

    public abstract SHARE_MEDIA getTargetPlatform();

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setShareContent(String shareContent) {
        mShareContent = shareContent;
    }

    public void setShareImage(UMImage shareImage) {
        mShareImage = shareImage;
    }

    public void setTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }
}
