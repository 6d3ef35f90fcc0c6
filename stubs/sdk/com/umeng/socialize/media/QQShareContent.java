package com.umeng.socialize.media;

// Stand-in for the social service's QQ share content.
public class QQShareContent extends ShareContent {
}
