package com.umeng.socialize.sso;

import android.app.Activity;

// Stand-in for the social service's QQ single-sign-on handler.
public class UMQQSsoHandler extends UMSsoHandler {
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }
}
