package com.umeng.socialize.controller;

// Stand-in for the social service's factory (older calls).
public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
