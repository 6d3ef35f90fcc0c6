/*
 * Lets a subclass log in with SINA, QQ or WEIXIN and undo that login. Each login method passes a
 * stored, valid, unexpired token to the matching onLogin callback when the SDK reports the
 * platform authorized; otherwise it starts OAuth. umAuthListener then builds, stores and delivers
 * a new token, or shows a login failure toast. clearSocialLogin uses OuerApplication.mUser's type
 * to drop both the stored token and the SDK's authorization for that platform. init must run
 * first, since it sets mShareAPI.
 */
package com.norvino.mengkou.ui.base;

import android.content.Intent;
import android.os.Bundle;

import com.torbeno.android.agm.lib.base.utils.UtilLog;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseSystemActivity;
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

public abstract class BaseSocialLoginSystemActivity extends BaseSystemActivity {

    private UMShareAPI mShareAPI;

    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        mShareAPI = UMShareAPI.get(this);
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded so the share SDK can finish the authorization flows it launched
        // from this activity.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Example: if the SDK does not report SINA authorized, the stored token is never read and
     * OAuth runs; onLoginSina is then called from umAuthListener only if the returned token passes
     * isSessionValid.
     */
    public void loginSina() {
        SHARE_MEDIA platform = SHARE_MEDIA.SINA;

        if (mShareAPI.isAuthorize(this, platform)) {
            SinaAccessToken sinaAccessToken = SinaAccessToken.readAccessToken(this);

            if (sinaAccessToken == null || !sinaAccessToken.isSessionValid() || sinaAccessToken.isExpires()) {
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
            } else {
                onLoginSina(sinaAccessToken);
            }
        } else {
            mShareAPI.doOauthVerify(this, platform, umAuthListener);
        }
    }

    /**
     * Logs in only through SHARE_MEDIA.QQ, which is also the only QQ platform umAuthListener
     * handles.
     */
    public void loginQQ() {
        SHARE_MEDIA platform = SHARE_MEDIA.QQ;

        if (mShareAPI.isAuthorize(this, platform)) {
            QQAccessToken qqAccessToken = QQAccessToken.readAccessToken(this);

            if (qqAccessToken == null || !qqAccessToken.isSessionValid() || qqAccessToken.isExpires()) {
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
            } else {
                onLoginQQ(qqAccessToken);
            }
        } else {
            mShareAPI.doOauthVerify(this, platform, umAuthListener);
        }
    }

    /**
     * Uses SHARE_MEDIA.WEIXIN only, matching the WEIXIN branch in umAuthListener.
     */
    public void loginWeixin() {
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;

        if (mShareAPI.isAuthorize(this, platform)) {
            WeixinAccessToken weixinAccessToken = WeixinAccessToken.readAccessToken(this);

            if (weixinAccessToken == null || !weixinAccessToken.isSessionValid() || weixinAccessToken.isExpires()) {
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
            } else {
                onLoginWeixin(weixinAccessToken);
            }
        } else {
            mShareAPI.doOauthVerify(this, platform, umAuthListener);
        }
    }

    /**
     * Type 2 maps to SINA, 3 to QQ and 4 to WEIXIN. For these, the stored token is cleared and the
     * SDK authorization deleted with no listener. With no mUser, or any other type, platform stays
     * null and nothing is cleared. Example: type 3 clears QQAccessToken and then deletes the QQ
     * authorization.
     */
    public void clearSocialLogin() {
        if (OuerApplication.mUser != null) {
            int type = OuerApplication.mUser.getType();
            SHARE_MEDIA platform = null;

            if (type == 2) {
                platform = SHARE_MEDIA.SINA;
                SinaAccessToken.clear(this);
            } else if (type == 3) {
                platform = SHARE_MEDIA.QQ;
                QQAccessToken.clear(this);
            } else if (type == 4) {
                platform = SHARE_MEDIA.WEIXIN;
                WeixinAccessToken.clear(this);
            }

            if (platform != null) {
                mShareAPI.deleteOauth(this, platform, null);
            }
        }
    }

    /**
     * Each callback may run synchronously inside the login call with a stored token, or later from
     * umAuthListener after OAuth with a freshly stored one.
     */
    public abstract void onLoginSina(SinaAccessToken sinaAccessToken);

    public abstract void onLoginQQ(QQAccessToken qqAccessToken);

    public abstract void onLoginWeixin(WeixinAccessToken weixinAccessToken);

    private UMAuthListener umAuthListener = new UMAuthListener() {
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Only the keys are logged; the values hold access tokens
            UtilLog.d("Auth data: " + (data != null ? data.keySet() : null));

            // Only SINA, QQ and WEIXIN are turned into tokens. For any of them, a null data map
            // ends the call with no toast and no callback.
            if (platform == SHARE_MEDIA.SINA) {
                if (data != null) {
                    SinaAccessToken sinaAccessToken = new SinaAccessToken();
                    sinaAccessToken.setUid(data.get("uid"));
                    sinaAccessToken.setAccessToken(data.get("access_token"));
                    sinaAccessToken.setRefreshToken(data.get("refresh_token"));
                    sinaAccessToken.setExpiresIn(data.get("expires_in"));

                    // The token is stored before the callback, so the next login call can find it
                    // while the SDK still reports authorization.
                    if (sinaAccessToken.isSessionValid()) {
                        SinaAccessToken.writeAccessToken(BaseSocialLoginSystemActivity.this, sinaAccessToken);
                        onLoginSina(sinaAccessToken);
                    } else {
                        UtilOuer.toast(BaseSocialLoginSystemActivity.this, R.string.common_login_failure);
                    }
                }
            }else if (platform == SHARE_MEDIA.QQ) {
                if (data != null) {
                    QQAccessToken qqAccessToken = new QQAccessToken();
                    qqAccessToken.setUid(data.get("uid"));
                    qqAccessToken.setAccessToken(data.get("access_token"));
                    qqAccessToken.setAppId("YOUR_QQ_APP_ID");
                    qqAccessToken.setExpiresIn(data.get("expires_in"));
                    qqAccessToken.setOpenId(data.get("openid"));

                    if (qqAccessToken.isSessionValid()) {
                        QQAccessToken.writeAccessToken(BaseSocialLoginSystemActivity.this, qqAccessToken);
                        onLoginQQ(qqAccessToken);
                    } else {
                        UtilOuer.toast(BaseSocialLoginSystemActivity.this, R.string.common_login_failure);
                    }
                }
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                if (data != null) {
                    WeixinAccessToken weixinAccessToken = new WeixinAccessToken();
                    weixinAccessToken.setOpenId(data.get("openid"));
                    weixinAccessToken.setAccessToken(data.get("access_token"));
                    weixinAccessToken.setRefreshToken(data.get("refresh_token"));
                    weixinAccessToken.setExpiresIn(data.get("expires_in"));
                    weixinAccessToken.setUnionId(data.get("unionid"));
                    weixinAccessToken.setScope(data.get("scope"));

                    if (weixinAccessToken.isSessionValid()) {
                        WeixinAccessToken.writeAccessToken(BaseSocialLoginSystemActivity.this, weixinAccessToken);
                        onLoginWeixin(weixinAccessToken);
                    } else {
                        UtilOuer.toast(BaseSocialLoginSystemActivity.this, R.string.common_login_failure);
                    }
                }
            }
        }

        // An OAuth error shows the login failure toast and no callback runs.
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            UtilOuer.toast(BaseSocialLoginSystemActivity.this, R.string.common_login_failure);
        }

        // A cancelled authorization ends silently, with no callback.
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };
}
