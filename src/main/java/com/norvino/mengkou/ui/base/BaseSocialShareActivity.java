/*
 * Shares a title, text, link and optional image to Sina, QQ or QZone, or Weixin or Weixin moments,
 * signing the user in first when needed. share builds a ShareAction and keeps it in mShareAction.
 * If the SDK reports the platform authorized and the locally stored token is usable, the action is
 * sent at once. Otherwise OAuth starts, and umAuthListener sends the same pending action after
 * saving the new token. The send's outcome reaches umShareListener, which toasts success or
 * failure and, on failure, clears the stored token for that platform family. QZone uses the QQ
 * token and Weixin moments uses the Weixin token throughout.
 */
package com.norvino.mengkou.ui.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.QQAccessToken;
import com.norvino.mengkou.data.bean.base.SinaAccessToken;
import com.norvino.mengkou.data.bean.base.WeixinAccessToken;
import com.norvino.mengkou.utils.UtilOuer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Map;

public abstract class BaseSocialShareActivity extends BaseTopActivity {

    /**
     * Umeng handle assigned in init; share and onActivityResult both depend on init having run
     * first.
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
        // Authorization and share screens report back through this result, so it must reach the
        // SDK for either listener to be called.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Attached to every ShareAction built by share, so it hears the result whether the send came
     * straight from share or from umAuthListener after OAuth.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            UtilOuer.toast(BaseSocialShareActivity.this, R.string.common_share_success);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            UtilOuer.toast(BaseSocialShareActivity.this, R.string.common_share_failure);
            // On failure the token of the whole family is cleared: QZone counts as QQ and moments
            // as Weixin. A later share for that family then has no stored token to reuse unless it
            // signs in again.
            if(platform == SHARE_MEDIA.SINA) {
                SinaAccessToken.clear(BaseSocialShareActivity.this);
            } else if(platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
                QQAccessToken.clear(BaseSocialShareActivity.this);
            } else if(platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                WeixinAccessToken.clear(BaseSocialShareActivity.this);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * Runs only after share has assigned mShareAction, since share is the sole caller of
     * doOauthVerify here. If share is called twice before the first authorization returns, the
     * newer pending action is the one sent.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if(platform == SHARE_MEDIA.SINA) {
                if (data != null) {
                    // Built the same way as a login token; a token that is not a valid session
                    // stops the share with the share-failure toast instead of sending.
                    SinaAccessToken token = new SinaAccessToken();
                    token.setUid(data.get("uid"));
                    token.setAccessToken(data.get("access_token"));
                    token.setRefreshToken(data.get("refresh_token"));
                    token.setExpiresIn(data.get("expires_in"));
                    if (token.isSessionValid()) {
                        SinaAccessToken.writeAccessToken(BaseSocialShareActivity.this, token);
                        mShareAction.share();
                    } else {
                        UtilOuer.toast(BaseSocialShareActivity.this, R.string.common_share_failure);
                    }
                }
            } else if(platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
                if (data != null) {
                    // QZone authorizes with the same QQ token type, so a QZone sign-in also
                    // refreshes what a later QQ share reads.
                    QQAccessToken token = new QQAccessToken();
                    token.setUid(data.get("uid"));
                    token.setAccessToken(data.get("access_token"));
                    token.setAppId("YOUR_QQ_APP_ID");
                    token.setExpiresIn(data.get("expires_in"));
                    token.setOpenId(data.get("openid"));
                    if (token.isSessionValid()) {
                        QQAccessToken.writeAccessToken(BaseSocialShareActivity.this, token);
                        mShareAction.share();
                    } else {
                        UtilOuer.toast(BaseSocialShareActivity.this, R.string.common_share_failure);
                    }
                }
            } else if(platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                if (data != null) {
                    // Weixin moments shares the Weixin token, so signing in for either target
                    // stores one token used by both.
                    WeixinAccessToken token = new WeixinAccessToken();
                    token.setOpenId(data.get("openid"));
                    token.setAccessToken(data.get("access_token"));
                    token.setRefreshToken(data.get("refresh_token"));
                    token.setExpiresIn(data.get("expires_in"));
                    token.setUnionId(data.get("unionid"));
                    token.setScope(data.get("scope"));
                    if (token.isSessionValid()) {
                        WeixinAccessToken.writeAccessToken(BaseSocialShareActivity.this, token);
                        mShareAction.share();
                    } else {
                        UtilOuer.toast(BaseSocialShareActivity.this, R.string.common_share_failure);
                    }
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Any authorization error cancels the pending share with the share-failure toast;
            // mShareAction stays assigned but is not sent.
            UtilOuer.toast(BaseSocialShareActivity.this, R.string.common_share_failure);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    /**
     * The pending share from the latest share call, read both by the immediate send in share and
     * by the deferred send in umAuthListener.
     */
    private ShareAction mShareAction;

    /**
     * URL-image variant. A blank imgUrl, as judged by UtilString.isNotBlank, builds the action
     * with no media attached.
     */
    public void share(SHARE_MEDIA platform, String title, String text, String targetUrl, String imgUrl) {
        if(UtilString.isNotBlank(imgUrl)) {
            mShareAction = new ShareAction(this).setPlatform(platform).setCallback(umShareListener).withTitle(title)
                    .withText(text).withTargetUrl(targetUrl).withMedia(new UMImage(this, imgUrl));
        } else {
            mShareAction = new ShareAction(this).setPlatform(platform).setCallback(umShareListener).withTitle(title)
                    .withText(text).withTargetUrl(targetUrl);
        }
        // For Weixin moments the title is replaced by the text. For example, title "Offer" with
        // text "Half price today" is posted with the title "Half price today".
        if(platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            mShareAction.withTitle(text);
        }

        // The stored token is checked only after the SDK reports authorization, and each platform
        // family reads its own token type. A missing, invalid or expired token falls back to
        // OAuth, and umAuthListener then finishes the share.
        if (mShareAPI.isAuthorize(this, platform)) {
            if(platform == SHARE_MEDIA.SINA) {
                SinaAccessToken token = SinaAccessToken.readAccessToken(this);
                if (token != null && token.isSessionValid() && !token.isExpires()) {
                    mShareAction.share();
                } else {
                    mShareAPI.doOauthVerify(this, platform, umAuthListener);
                }
            } else if(platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
                QQAccessToken token = QQAccessToken.readAccessToken(this);
                if (token != null && token.isSessionValid() && !token.isExpires()) {
                    mShareAction.share();
                } else {
                    mShareAPI.doOauthVerify(this, platform, umAuthListener);
                }
            } else if(platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                WeixinAccessToken token = WeixinAccessToken.readAccessToken(this);
                if (token != null && token.isSessionValid() && !token.isExpires()) {
                    mShareAction.share();
                } else {
                    mShareAPI.doOauthVerify(this, platform, umAuthListener);
                }
            }
        } else {
            // When the SDK does not report authorization, OAuth runs without the stored token
            // being read at all.
            mShareAPI.doOauthVerify(this, platform, umAuthListener);
        }
    }

    /**
     * Bitmap variant. A null bitmap means no media is attached; from building onward it follows
     * the same title override and sign-in decision as the URL variant.
     */
    public void share(SHARE_MEDIA platform, String title, String text, String targetUrl, Bitmap bitmap) {
        if(bitmap != null) {
            mShareAction = new ShareAction(this).setPlatform(platform).setCallback(umShareListener).withTitle(title)
                    .withText(text).withTargetUrl(targetUrl).withMedia(new UMImage(this, bitmap));
        } else {
            mShareAction = new ShareAction(this).setPlatform(platform).setCallback(umShareListener).withTitle(title)
                    .withText(text).withTargetUrl(targetUrl);
        }
        // Same moments title override as in the URL variant.
        if(platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            mShareAction.withTitle(text);
        }

        // Same decision as the URL variant: send now with a usable stored token, otherwise
        // authorize and let umAuthListener send mShareAction.
        if (mShareAPI.isAuthorize(this, platform)) {
            if(platform == SHARE_MEDIA.SINA) {
                SinaAccessToken token = SinaAccessToken.readAccessToken(this);
                if (token != null && token.isSessionValid() && !token.isExpires()) {
                    mShareAction.share();
                } else {
                    mShareAPI.doOauthVerify(this, platform, umAuthListener);
                }
            } else if(platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
                QQAccessToken token = QQAccessToken.readAccessToken(this);
                if (token != null && token.isSessionValid() && !token.isExpires()) {
                    mShareAction.share();
                } else {
                    mShareAPI.doOauthVerify(this, platform, umAuthListener);
                }
            } else if(platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                WeixinAccessToken token = WeixinAccessToken.readAccessToken(this);
                if (token != null && token.isSessionValid() && !token.isExpires()) {
                    mShareAction.share();
                } else {
                    mShareAPI.doOauthVerify(this, platform, umAuthListener);
                }
            }
        } else {
            // Not authorized according to the SDK, so sign-in always comes first here.
            mShareAPI.doOauthVerify(this, platform, umAuthListener);
        }
    }

}
