/*
 * Lets a subclass link a SINA, QQ or WEIXIN account. Each bind method hands an existing token
 * straight to the matching onBind callback when the SDK reports the platform authorized and the
 * stored token is present, valid and unexpired; otherwise it starts OAuth. umAuthListener turns
 * the completed authorization into a token, stores it, then calls the same callback, or shows a
 * bind failure toast. mShareAPI is set in init, which must run before any bind call, and
 * onActivityResult forwards results so the SDK can finish its authorization flows.
 */
package com.norvino.mengkou.ui.base;

import android.content.Intent;
import android.os.Bundle;

import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.QQAccessToken;
import com.norvino.mengkou.data.bean.base.SinaAccessToken;
import com.norvino.mengkou.data.bean.base.WeixinAccessToken;
import com.norvino.mengkou.utils.UtilOuer;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public abstract class BaseSocialBindActivity extends BaseTopActivity {

    private UMShareAPI mShareAPI;

    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        mShareAPI = UMShareAPI.get(this);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Example: the SDK reports SINA authorized and the stored token is valid and not expired, so
     * onBindSina runs at once with that token. If readAccessToken returns null instead, OAuth
     * runs, and onBindSina is called from umAuthListener after the new token is stored.
     */
    public void bindSina() {
        SHARE_MEDIA platform = SHARE_MEDIA.SINA;

        if (mShareAPI.isAuthorize(this, platform)) {
            SinaAccessToken sinaAccessToken = SinaAccessToken.readAccessToken(this);

            if (sinaAccessToken == null || !sinaAccessToken.isSessionValid() || sinaAccessToken.isExpires()) {
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
            } else {
                onBindSina(sinaAccessToken);
            }
        } else {
            mShareAPI.doOauthVerify(this, platform, umAuthListener);
        }
    }

    /**
     * Binds only through SHARE_MEDIA.QQ; QZONE is never used here.
     */
    public void bindQQ() {
        SHARE_MEDIA platform = SHARE_MEDIA.QQ;

        if (mShareAPI.isAuthorize(this, platform)) {
            QQAccessToken qqAccessToken = QQAccessToken.readAccessToken(this);

            if (qqAccessToken == null || !qqAccessToken.isSessionValid() || qqAccessToken.isExpires()) {
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
            } else {
                onBindQQ(qqAccessToken);
            }
        } else {
            mShareAPI.doOauthVerify(this, platform, umAuthListener);
        }
    }

    /**
     * Uses SHARE_MEDIA.WEIXIN only, never WEIXIN_CIRCLE.
     */
    public void bindWeixin() {
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;

        if (mShareAPI.isAuthorize(this, platform)) {
            WeixinAccessToken weixinAccessToken = WeixinAccessToken.readAccessToken(this);

            if (weixinAccessToken == null || !weixinAccessToken.isSessionValid() || weixinAccessToken.isExpires()) {
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
            } else {
                onBindWeixin(weixinAccessToken);
            }
        } else {
            mShareAPI.doOauthVerify(this, platform, umAuthListener);
        }
    }

    /**
     * Each callback may run synchronously inside the bind call with a stored token, or later from
     * umAuthListener with a freshly stored one, so subclasses must handle both timings.
     */
    public abstract void onBindSina(SinaAccessToken sinaAccessToken);

    public abstract void onBindQQ(QQAccessToken qqAccessToken);

    public abstract void onBindWeixin(WeixinAccessToken weixinAccessToken);

    private UMAuthListener umAuthListener = new UMAuthListener() {
        // Branches only on SINA, QQ and WEIXIN, the three platforms the bind methods start. A null
        // data map ends the call with no toast and no callback.
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (platform == SHARE_MEDIA.SINA) {
                if (data != null) {
                    SinaAccessToken sinaAccessToken = new SinaAccessToken();
                    sinaAccessToken.setUid(data.get("uid"));
                    sinaAccessToken.setAccessToken(data.get("access_token"));
                    sinaAccessToken.setRefreshToken(data.get("refresh_token"));
                    sinaAccessToken.setExpiresIn(data.get("expires_in"));

                    // The token is stored before the callback, so a later bindSina can reuse it
                    // without OAuth while the SDK still reports authorization.
                    if (sinaAccessToken.isSessionValid()) {
                        SinaAccessToken.writeAccessToken(BaseSocialBindActivity.this, sinaAccessToken);
                        onBindSina(sinaAccessToken);
                    } else {
                        UtilOuer.toast(BaseSocialBindActivity.this, R.string.common_bind_failure);
                    }
                }
            } else if (platform == SHARE_MEDIA.QQ) {
                if (data != null) {
                    QQAccessToken qqAccessToken = new QQAccessToken();
                    qqAccessToken.setUid(data.get("uid"));
                    qqAccessToken.setAccessToken(data.get("access_token"));
                    // The app id is set from a fixed value here, while every other field comes
                    // from the returned map.
                    qqAccessToken.setAppId("YOUR_QQ_APP_ID");
                    qqAccessToken.setExpiresIn(data.get("expires_in"));
                    qqAccessToken.setOpenId(data.get("openid"));

                    if (qqAccessToken.isSessionValid()) {
                        QQAccessToken.writeAccessToken(BaseSocialBindActivity.this, qqAccessToken);
                        onBindQQ(qqAccessToken);
                    } else {
                        UtilOuer.toast(BaseSocialBindActivity.this, R.string.common_bind_failure);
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
                        WeixinAccessToken.writeAccessToken(BaseSocialBindActivity.this, weixinAccessToken);
                        onBindWeixin(weixinAccessToken);
                    } else {
                        UtilOuer.toast(BaseSocialBindActivity.this, R.string.common_bind_failure);
                    }
                }
            }
        }

        // An OAuth error shows the bind failure toast and no callback runs.
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            UtilOuer.toast(BaseSocialBindActivity.this, R.string.common_bind_failure);
        }

        // A cancelled authorization ends silently, with no callback.
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };
}
