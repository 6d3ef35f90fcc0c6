package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.ShareContent;

// Stand-in for the social service's WEIXIN share content.
public class WeiXinShareContent extends ShareContent {
}
