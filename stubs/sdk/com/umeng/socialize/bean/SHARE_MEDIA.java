package com.umeng.socialize.bean;

// Stand-in for the social service's platform list (the platforms the callers name).
public enum SHARE_MEDIA {
    SINA, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, TENCENT
}
