package com.umeng.socialize.sso;

// Stand-in for the social service's weibo single-sign-on handler.
public class SinaSsoHandler extends UMSsoHandler {
}
