package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

// Stand-in for the social service's SINA share content.
public class SinaShareContent extends ShareContent {
    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.SINA;
    }
}
