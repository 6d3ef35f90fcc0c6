/*
 * Wraps each subclass layout in a shared frame whose navigation view finishes the activity, and
 * lets subclasses share text, a link and an optional image to SINA, QQ, QZONE, WEIXIN or
 * WEIXIN_CIRCLE. Each share call builds a ShareAction into mShareAction. It sends that action at
 * once when the SDK reports the platform authorized and the locally stored token is present, valid
 * and unexpired; otherwise it starts OAuth. umAuthListener turns a completed authorization into a
 * stored token and then sends the pending mShareAction, while umShareListener shows the result and
 * drops the stored token after a failed share.
 */
package com.norvino.mengkou.ui.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewStub;

import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseSystemActivity;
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

public abstract class BaseRulesActivity extends BaseSystemActivity {

    /**
     * Set in init and used by both share methods and by result forwarding, so none of those may
     * run before init.
     */
    private UMShareAPI mShareAPI;

    /**
     * The last action built by either share method, kept so umAuthListener can send it once OAuth
     * completes; each share call replaces it, so only the latest pending request is ever sent.
     */
    private ShareAction mShareAction;

    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        mShareAPI = UMShareAPI.get(this);
    }

    protected void initSystem() {
        // Rules screens run with the base class's system bar turned off.
        setSystemBarEnabled(false);
    }

    /**
     * The content view is always activity_base_rules. The layout passed in is inflated into that
     * frame's ViewStub, so subclasses call setContentView with their own layout as usual and get
     * the shared navigation around it.
     */
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(R.layout.activity_base_rules);

        ViewStub stub = (ViewStub) findViewById(R.id.rules_id_stub);
        stub.setLayoutResource(layoutResID);
        stub.inflate();

        // Clicks on the navigation view reach onClick below, which finishes the activity.
        findViewById(R.id.rules_id_navigation).setOnClickListener(this);
    }

    public void onClick(View view) {
        super.onClick(view);

        // Only the navigation id is handled here; other ids are left to the base class call above
        // and to subclasses.
        switch (view.getId()) {
            case R.id.rules_id_navigation: {
                finish();
                break;
            }
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded so the share SDK can finish the authorization flows it
        // launched from this activity.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    public void share(SHARE_MEDIA platform, String title, String text, String targetUrl, String imgUrl) {
        // The image at imgUrl is attached only when UtilString.isNotBlank accepts it; otherwise
        // only the text and target link go out.
        if (UtilString.isNotBlank(imgUrl)) {
            mShareAction = new ShareAction(this)
                    .setPlatform(platform).setCallback(umShareListener)
                    .withText(text)
                    .withTargetUrl(targetUrl)
                    .withMedia(new UMImage(this, imgUrl));
        } else {
            mShareAction = new ShareAction(this)
                    .setPlatform(platform).setCallback(umShareListener)
                    .withText(text).withTargetUrl(targetUrl);
        }

        // Sends right away only when the SDK reports authorization and the stored token for the
        // platform exists, is session-valid and is not expired; any failed check starts OAuth
        // instead. For example, a SINA share whose stored token reports isExpires() true goes
        // through doOauthVerify, and the send happens later in umAuthListener. An authorized
        // platform outside the three groups matches no branch, so nothing is sent.
        if (mShareAPI.isAuthorize(this, platform)) {
            if (platform == SHARE_MEDIA.SINA) {
                SinaAccessToken sinaAccessToken = SinaAccessToken.readAccessToken(this);

                if (sinaAccessToken == null || !sinaAccessToken.isSessionValid() || sinaAccessToken.isExpires()) {
                    mShareAPI.doOauthVerify(this, platform, umAuthListener);
                } else {
                    mShareAction.share();
                }
            } else if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
                QQAccessToken qqAccessToken = QQAccessToken.readAccessToken(this);

                if (qqAccessToken == null || !qqAccessToken.isSessionValid() || qqAccessToken.isExpires()) {
                    mShareAPI.doOauthVerify(this, platform, umAuthListener);
                } else {
                    mShareAction.share();
                }
            } else if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                WeixinAccessToken weixinAccessToken = WeixinAccessToken.readAccessToken(this);

                if (weixinAccessToken == null || !weixinAccessToken.isSessionValid() || weixinAccessToken.isExpires()) {
                    mShareAPI.doOauthVerify(this, platform, umAuthListener);
                } else {
                    mShareAction.share();
                }
            }
        } else {
            // Not authorized with the SDK: OAuth runs, and the share is sent only from
            // umAuthListener.onComplete if the returned token is session-valid.
            mShareAPI.doOauthVerify(this, platform, umAuthListener);
        }
    }

    /**
     * Same authorization flow as the URL overload; the image is built from the in-memory bitmap
     * and attached only when it is non-null.
     */
    public void share(SHARE_MEDIA platform, String title, String text, String targetUrl, Bitmap bitmap) {
        if (bitmap != null) {
            mShareAction = new ShareAction(this)
                    .setPlatform(platform).setCallback(umShareListener)
                    .withText(text)
                    .withTargetUrl(targetUrl)
                    .withMedia(new UMImage(this, bitmap));
        } else {
            mShareAction = new ShareAction(this)
                    .setPlatform(platform).setCallback(umShareListener)
                    .withText(text).withTargetUrl(targetUrl);
        }

        if (mShareAPI.isAuthorize(this, platform)) {
            if (platform == SHARE_MEDIA.SINA) {
                SinaAccessToken sinaAccessToken = SinaAccessToken.readAccessToken(this);

                if (sinaAccessToken == null || !sinaAccessToken.isSessionValid() || sinaAccessToken.isExpires()) {
                    mShareAPI.doOauthVerify(this, platform, umAuthListener);
                } else {
                    mShareAction.share();
                }
            } else if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
                QQAccessToken qqAccessToken = QQAccessToken.readAccessToken(this);

                if (qqAccessToken == null || !qqAccessToken.isSessionValid() || qqAccessToken.isExpires()) {
                    mShareAPI.doOauthVerify(this, platform, umAuthListener);
                } else {
                    mShareAction.share();
                }
            } else if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                WeixinAccessToken weixinAccessToken = WeixinAccessToken.readAccessToken(this);

                if (weixinAccessToken == null || !weixinAccessToken.isSessionValid() || weixinAccessToken.isExpires()) {
                    mShareAPI.doOauthVerify(this, platform, umAuthListener);
                } else {
                    mShareAction.share();
                }
            }
        } else {
            mShareAPI.doOauthVerify(this, platform, umAuthListener);
        }
    }

    /**
     * Reports how a sent share ended. onError also clears the stored token for the platform's
     * group, QQ for both QQ and QZONE and Weixin for both WEIXIN and WEIXIN_CIRCLE; a cancelled
     * share shows nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        public void onResult(SHARE_MEDIA platform) {
            UtilOuer.toast(BaseRulesActivity.this, R.string.common_share_success);
        }

        public void onError(SHARE_MEDIA platform, Throwable t) {
            UtilOuer.toast(BaseRulesActivity.this, R.string.common_share_failure);

            if (platform == SHARE_MEDIA.SINA) {
                SinaAccessToken.clear(BaseRulesActivity.this);
            } else if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
                QQAccessToken.clear(BaseRulesActivity.this);
            } else if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                WeixinAccessToken.clear(BaseRulesActivity.this);
            }
        }

        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    private UMAuthListener umAuthListener = new UMAuthListener() {
        // Runs after doOauthVerify succeeds. It builds the platform's token from keys in data, and
        // only when isSessionValid passes does it store the token and send the pending
        // mShareAction; otherwise a failure toast is shown. A null data map ends the call with no
        // toast and no share. Example: a QZONE result fills a QQAccessToken from uid,
        // access_token, expires_in and openid and, if valid, stores it where the next QQ or QZONE
        // share will read it.
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (platform == SHARE_MEDIA.SINA) {
                if (data != null) {
                    SinaAccessToken sinaAccessToken = new SinaAccessToken();
                    sinaAccessToken.setUid(data.get("uid"));
                    sinaAccessToken.setAccessToken(data.get("access_token"));
                    sinaAccessToken.setRefreshToken(data.get("refresh_token"));
                    sinaAccessToken.setExpiresIn(data.get("expires_in"));

                    // The token is stored before sending, so the next share call for this platform
                    // can find it and skip OAuth while the SDK still reports authorization.
                    if (sinaAccessToken.isSessionValid()) {
                        SinaAccessToken.writeAccessToken(BaseRulesActivity.this, sinaAccessToken);
                        mShareAction.share();
                    } else {
                        UtilOuer.toast(BaseRulesActivity.this, R.string.common_share_failure);
                    }
                }
            } else if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
                if (data != null) {
                    QQAccessToken qqAccessToken = new QQAccessToken();
                    qqAccessToken.setUid(data.get("uid"));
                    qqAccessToken.setAccessToken(data.get("access_token"));
                    qqAccessToken.setAppId("YOUR_QQ_APP_ID");
                    qqAccessToken.setExpiresIn(data.get("expires_in"));
                    qqAccessToken.setOpenId(data.get("openid"));

                    if (qqAccessToken.isSessionValid()) {
                        QQAccessToken.writeAccessToken(BaseRulesActivity.this, qqAccessToken);
                        mShareAction.share();
                    } else {
                        UtilOuer.toast(BaseRulesActivity.this, R.string.common_share_failure);
                    }
                }
            } else if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                if (data != null) {
                    WeixinAccessToken weixinAccessToken = new WeixinAccessToken();
                    weixinAccessToken.setOpenId(data.get("openid"));
                    weixinAccessToken.setAccessToken(data.get("access_token"));
                    weixinAccessToken.setRefreshToken(data.get("refresh_token"));
                    weixinAccessToken.setExpiresIn(data.get("expires_in"));
                    weixinAccessToken.setUnionId(data.get("unionid"));
                    weixinAccessToken.setScope(data.get("scope"));

                    if (weixinAccessToken.isSessionValid()) {
                        WeixinAccessToken.writeAccessToken(BaseRulesActivity.this, weixinAccessToken);
                        mShareAction.share();
                    } else {
                        UtilOuer.toast(BaseRulesActivity.this, R.string.common_share_failure);
                    }
                }
            }
        }

        // On an OAuth error the pending share is not sent; it stays in mShareAction until the next
        // share call replaces it.
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            UtilOuer.toast(BaseRulesActivity.this, R.string.common_share_failure);
        }

        // A cancelled authorization ends silently, with the share unsent.
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };
}
