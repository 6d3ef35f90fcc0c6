package com.umeng.socialize.media;

// Stand-in for the social service's SINA share content.
public class SinaShareContent extends ShareContent {
}
