package com.umeng.socialize.sso;

import android.content.Intent;

// Stand-in base of the social service's single-sign-on handlers; the stand-in opens no sign-in screen.
public abstract class UMSsoHandler {

    public void addToSocialSDK() {
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
