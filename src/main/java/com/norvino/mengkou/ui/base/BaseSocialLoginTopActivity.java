/*
 * Lets an activity sign a user in through Sina, QQ or Weixin using the Umeng social SDK, then
 * hands the resulting access token to a subclass hook. Each login method first tries the token
 * stored on the device. Only when the SDK says the platform is not authorized, or that token is
 * missing, invalid or expired, does it start the SDK's OAuth flow. The shared listener turns the
 * map that OAuth returns into a token, stores it, and calls the matching hook, or shows a failure
 * toast. The SDK handle is created in init, so init must run before any login, result or clear
 * call.
 */
package com.norvino.mengkou.ui.base;

import android.content.Intent;
import android.os.Bundle;

import com.torbeno.android.agm.lib.base.utils.UtilLog;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.QQAccessToken;
import com.norvino.mengkou.data.bean.base.SinaAccessToken;
import com.norvino.mengkou.data.bean.base.WeixinAccessToken;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.utils.UtilOuer;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public abstract class BaseSocialLoginTopActivity extends BaseTopActivity {

    /**
     * Umeng handle assigned in init and null before it; every method below that touches it relies
     * on init having run.
     */
    private UMShareAPI mShareAPI;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mShareAPI = UMShareAPI.get(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK's authorization screens report back through this activity result, so it has to
        // be passed on for umAuthListener to hear about them.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared by all three login methods. Each branch copies its platform's keys from the map into
     * that platform's token type. A token is kept only if it reports a valid session; it is then
     * persisted and only after that passed to the subclass hook, so a hook called from here always
     * sees a token that has already been written.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            UtilLog.d("Auth complete: " + platform);
            if (platform == SHARE_MEDIA.SINA) {
                if(data != null) {
                    // Sina's map supplies uid and a refresh token; any absent key simply leaves
                    // that field null, and isSessionValid decides whether the result is usable.
                    SinaAccessToken token = new SinaAccessToken();
                    token.setUid(data.get("uid"));
                    token.setAccessToken(data.get("access_token"));
                    token.setRefreshToken(data.get("refresh_token"));
                    token.setExpiresIn(data.get("expires_in"));
                    if(token.isSessionValid()) {
                        SinaAccessToken.writeAccessToken(BaseSocialLoginTopActivity.this, token);
                        onLoginSina(token);
                    } else {
                        UtilOuer.toast(BaseSocialLoginTopActivity.this, R.string.common_login_failure);
                    }
                }
            } else if(platform == SHARE_MEDIA.QQ) {
                if(data != null) {
                    // The QQ token takes uid and openid from the map, but its app id is set here
                    // instead of coming from the SDK.
                    QQAccessToken token = new QQAccessToken();
                    token.setUid(data.get("uid"));
                    token.setAccessToken(data.get("access_token"));
                    token.setAppId("YOUR_QQ_APP_ID");
                    token.setExpiresIn(data.get("expires_in"));
                    token.setOpenId(data.get("openid"));
                    if(token.isSessionValid()) {
                        QQAccessToken.writeAccessToken(BaseSocialLoginTopActivity.this, token);
                        onLoginQQ(token);
                    } else {
                        UtilOuer.toast(BaseSocialLoginTopActivity.this, R.string.common_login_failure);
                    }
                }
            } else if(platform == SHARE_MEDIA.WEIXIN) {
                if (data != null) {
                    // Weixin identifies the user by openid and unionid and also records the
                    // granted scope; unlike the other two, it has no uid.
                    WeixinAccessToken token = new WeixinAccessToken();
                    token.setOpenId(data.get("openid"));
                    token.setAccessToken(data.get("access_token"));
                    token.setRefreshToken(data.get("refresh_token"));
                    token.setExpiresIn(data.get("expires_in"));
                    token.setUnionId(data.get("unionid"));
                    token.setScope(data.get("scope"));
                    if (token.isSessionValid()) {
                        WeixinAccessToken.writeAccessToken(BaseSocialLoginTopActivity.this, token);
                        onLoginWeixin(token);
                    } else {
                        UtilOuer.toast(BaseSocialLoginTopActivity.this, R.string.common_login_failure);
                    }
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Every SDK error, whatever the platform, ends in the same generic login-failure
            // toast.
            UtilOuer.toast(BaseSocialLoginTopActivity.this, R.string.common_login_failure);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    public abstract void onLoginSina(SinaAccessToken token);

    public abstract void onLoginQQ(QQAccessToken token);

    public abstract void onLoginWeixin(WeixinAccessToken token);

    /**
     * A stored token is reused only when all of these hold: the SDK reports the platform
     * authorized, and the token is non-null, valid and not expired. Every other case re-runs
     * OAuth, and its result arrives in umAuthListener, which calls onLoginSina later.
     */
    public void loginSina() {
        final SHARE_MEDIA platform = SHARE_MEDIA.SINA;
        if (mShareAPI.isAuthorize(this, platform)) {
            SinaAccessToken token = SinaAccessToken.readAccessToken(this);
            if(token != null && token.isSessionValid() && !token.isExpires()) {
                onLoginSina(token);
            } else {
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
            }

        } else {
            mShareAPI.doOauthVerify(this, platform, umAuthListener);
        }
    }

    /**
     * Same decision as loginSina, using the stored QQ token and onLoginQQ.
     */
    public void loginQQ() {
        final SHARE_MEDIA platform = SHARE_MEDIA.QQ;
        if (mShareAPI.isAuthorize(this, platform)) {
            QQAccessToken token = QQAccessToken.readAccessToken(this);
            if(token != null && token.isSessionValid() && !token.isExpires()) {
                onLoginQQ(token);
            } else {
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
            }

        } else {
            mShareAPI.doOauthVerify(this, platform, umAuthListener);
        }
    }

    /**
     * Same decision as loginSina, using the stored Weixin token and onLoginWeixin.
     */
    public void loginWeixin() {
        final SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        if (mShareAPI.isAuthorize(this, platform)) {
            WeixinAccessToken token = WeixinAccessToken.readAccessToken(this);
            if(token != null && token.isSessionValid() && !token.isExpires()) {
                onLoginWeixin(token);
            } else {
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
            }

        } else {
            mShareAPI.doOauthVerify(this, platform, umAuthListener);
        }
    }

    /**
     * Does nothing when no user is held in OuerApplication.mUser. Any type other than 2, 3 or 4
     * leaves platform null, so neither a clear nor deleteOauth runs; for example, type 1 changes
     * nothing.
     */
    public void clearSocialLogin() {
        if(OuerApplication.mUser != null) {
            final int TYPE = OuerApplication.mUser.getType();
            SHARE_MEDIA platform = null;
            // User type: 2 = Sina, 3 = QQ, 4 = Weixin
            if(TYPE == 2) {
                platform = SHARE_MEDIA.SINA;
                SinaAccessToken.clear(this);
            } else if(TYPE == 3) {
                platform = SHARE_MEDIA.QQ;
                QQAccessToken.clear(this);
            } else if(TYPE == 4) {
                platform = SHARE_MEDIA.WEIXIN;
                WeixinAccessToken.clear(this);
            }
            if(platform != null) {
                // The local token is cleared before the SDK authorization is removed; the null
                // listener means the outcome of the removal is not reported.
                mShareAPI.deleteOauth(this, platform, null);
            }
        }
    }

}
