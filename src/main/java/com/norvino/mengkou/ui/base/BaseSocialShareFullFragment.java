/*
 * Shares a title, text, target link and optional image to Sina, QQ/Qzone or WEIXIN/WEIXIN_CIRCLE
 * through the Umeng social SDK, for full-screen fragments. share() builds a ShareAction and keeps
 * it in mShareAction. It then sends the action at once when a stored token for that platform is
 * usable, or starts OAuth. On success, umAuthListener saves the new token and sends the kept
 * action. umShareListener reports the outcome and, on failure, clears that platform's stored
 * token. init must run before share() or onActivityResult, because both use mShareAPI.
 */
package com.norvino.mengkou.ui.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.torbeno.android.agm.lib.ui.base.defaults.fragment.BaseFullFragment;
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

public abstract class BaseSocialShareFullFragment extends BaseFullFragment {

    private UMShareAPI mShareAPI;

    /**
     * Holds the most recent action built by share(), so that umAuthListener can send it once OAuth
     * finishes. Each share() call replaces it, so an OAuth flow still pending from an earlier call
     * sends the newest action.
     */
    private ShareAction mShareAction;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mShareAPI = UMShareAPI.get(mActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the platform apps' login and share screens come back through this fragment,
        // so they are passed on to the SDK, which then fires the listeners below.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives the outcome of mShareAction.share(), whether it was sent directly from share() or
     * from umAuthListener after OAuth.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            UtilOuer.toast(mActivity, R.string.common_share_success);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            UtilOuer.toast(mActivity, R.string.common_share_failure);

            // Drops the stored token for the failed platform's group, so the next share() finds no
            // usable token and runs OAuth again. A failure on any other platform only shows the
            // toast.
            if (platform == SHARE_MEDIA.SINA) {
                SinaAccessToken.clear(mActivity);
            } else if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
                QQAccessToken.clear(mActivity);
            } else if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                WeixinAccessToken.clear(mActivity);
            }
        }

        // A cancelled share shows nothing and keeps the stored token.
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Completes the OAuth step started by share(); only share() starts it, and share() has already
     * set mShareAction by then.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Each platform group maps the SDK's result keys into its own token type. A null
            // result map, or a platform outside these groups, leaves nothing stored, sends nothing
            // and shows no toast.
            if (platform == SHARE_MEDIA.SINA) {
                if (data != null) {
                    SinaAccessToken accessToken = new SinaAccessToken();
                    accessToken.setUid(data.get("uid"));
                    accessToken.setAccessToken(data.get("access_token"));
                    accessToken.setRefreshToken(data.get("refresh_token"));
                    accessToken.setExpiresIn(data.get("expires_in"));

                    // The token is saved and the share sent only when the new token passes
                    // isSessionValid(); otherwise the user sees the failure toast and nothing is
                    // stored.
                    if (accessToken.isSessionValid()) {
                        SinaAccessToken.writeAccessToken(mActivity, accessToken);
                        mShareAction.share();
                    } else {
                        UtilOuer.toast(mActivity, R.string.common_share_failure);
                    }
                }
            } else if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
                if (data != null) {
                    QQAccessToken accessToken = new QQAccessToken();
                    accessToken.setUid(data.get("uid"));
                    accessToken.setAccessToken(data.get("access_token"));
                    // The app id is a fixed string here and is not read from the result map.
                    accessToken.setAppId("YOUR_QQ_APP_ID");
                    accessToken.setExpiresIn(data.get("expires_in"));
                    accessToken.setOpenId(data.get("openid"));

                    if (accessToken.isSessionValid()) {
                        QQAccessToken.writeAccessToken(mActivity, accessToken);
                        mShareAction.share();
                    } else {
                        UtilOuer.toast(mActivity, R.string.common_share_failure);
                    }
                }
            } else if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                if (data != null) {
                    WeixinAccessToken accessToken = new WeixinAccessToken();

                    // WEIXIN tokens carry openid, unionid and scope and have no uid, unlike the
                    // Sina and QQ tokens.
                    accessToken.setOpenId(data.get("openid"));
                    accessToken.setAccessToken(data.get("access_token"));
                    accessToken.setRefreshToken(data.get("refresh_token"));
                    accessToken.setExpiresIn(data.get("expires_in"));
                    accessToken.setUnionId(data.get("unionid"));
                    accessToken.setScope(data.get("scope"));

                    if (accessToken.isSessionValid()) {
                        WeixinAccessToken.writeAccessToken(mActivity, accessToken);
                        mShareAction.share();
                    } else {
                        UtilOuer.toast(mActivity, R.string.common_share_failure);
                    }
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // A failed authorization only shows the failure toast; any stored token and
            // mShareAction stay as they were.
            UtilOuer.toast(mActivity, R.string.common_share_failure);
        }

        // A cancelled authorization shows nothing and sends nothing.
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    /**
     * Shares using an image fetched from imgUrl. For example, QZONE with a stored QQ token that is
     * valid and not expired is shared immediately. Sina with no prior authorization first goes
     * through OAuth and is shared from umAuthListener.
     */
    public void share(SHARE_MEDIA platform, String title, String text, String targetUrl, String imgUrl) {
        // The image is attached only when UtilString.isNotBlank(imgUrl) holds; otherwise only the
        // title, text and link are shared.
        if (UtilString.isNotBlank(imgUrl)) {
            mShareAction = new ShareAction(mActivity)
                    .setPlatform(platform)
                    .setCallback(umShareListener)
                    .withTitle(title)
                    .withText(text)
                    .withTargetUrl(targetUrl)
                    .withMedia(new UMImage(mActivity, imgUrl));
        } else {
            mShareAction = new ShareAction(mActivity)
                    .setPlatform(platform)
                    .setCallback(umShareListener)
                    .withTitle(title)
                    .withText(text)
                    .withTargetUrl(targetUrl);
        }

        // For WEIXIN_CIRCLE, text is passed to withTitle after the action is built, so the later
        // call takes the place of the title given earlier.
        if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            mShareAction.withTitle(text);
        }

        // isAuthorize alone does not decide: an authorized platform still needs a stored token
        // that exists, passes isSessionValid() and is not expired. Any failing check triggers
        // OAuth instead of a direct share. A platform outside these three groups that is already
        // authorized gets neither a share nor an OAuth call.
        if (mShareAPI.isAuthorize(mActivity, platform)) {
            if (platform == SHARE_MEDIA.SINA) {
                SinaAccessToken accessToken = SinaAccessToken.readAccessToken(mActivity);
                if (accessToken == null || !accessToken.isSessionValid() || accessToken.isExpires()) {
                    mShareAPI.doOauthVerify(mActivity, platform, umAuthListener);
                } else {
                    mShareAction.share();
                }
            } else if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
                QQAccessToken accessToken = QQAccessToken.readAccessToken(mActivity);
                if (accessToken == null || !accessToken.isSessionValid() || accessToken.isExpires()) {
                    mShareAPI.doOauthVerify(mActivity, platform, umAuthListener);
                } else {
                    mShareAction.share();
                }
            } else if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                WeixinAccessToken accessToken = WeixinAccessToken.readAccessToken(mActivity);
                if (accessToken == null || !accessToken.isSessionValid() || accessToken.isExpires()) {
                    mShareAPI.doOauthVerify(mActivity, platform, umAuthListener);
                } else {
                    mShareAction.share();
                }
            }
        } else {
            // When the SDK reports the platform as not authorized, share() always runs OAuth
            // first, and the actual send then happens in umAuthListener.onComplete.
            mShareAPI.doOauthVerify(mActivity, platform, umAuthListener);
        }
    }

    /**
     * Shares using an in-memory Bitmap instead of an image URL; authorization and sending follow
     * the same rules as the URL overload.
     */
    public void share(SHARE_MEDIA platform, String title, String text, String targetUrl, Bitmap bitmap) {
        // A null bitmap gives a share with no image attached.
        if (bitmap != null) {
            mShareAction = new ShareAction(mActivity)
                    .setPlatform(platform)
                    .setCallback(umShareListener)
                    .withTitle(title)
                    .withText(text)
                    .withTargetUrl(targetUrl)
                    .withMedia(new UMImage(mActivity, bitmap));
        } else {
            mShareAction = new ShareAction(mActivity)
                    .setPlatform(platform)
                    .setCallback(umShareListener)
                    .withTitle(title)
                    .withText(text)
                    .withTargetUrl(targetUrl);
        }

        // WEIXIN_CIRCLE again takes text as its title.
        if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            mShareAction.withTitle(text);
        }

        // Reuses the stored token only when it is present, valid and unexpired; otherwise OAuth
        // runs and umAuthListener sends mShareAction afterwards.
        if (mShareAPI.isAuthorize(mActivity, platform)) {
            if (platform == SHARE_MEDIA.SINA) {
                SinaAccessToken accessToken = SinaAccessToken.readAccessToken(mActivity);
                if (accessToken == null || !accessToken.isSessionValid() || accessToken.isExpires()) {
                    mShareAPI.doOauthVerify(mActivity, platform, umAuthListener);
                } else {
                    mShareAction.share();
                }
            } else if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
                QQAccessToken accessToken = QQAccessToken.readAccessToken(mActivity);
                if (accessToken == null || !accessToken.isSessionValid() || accessToken.isExpires()) {
                    mShareAPI.doOauthVerify(mActivity, platform, umAuthListener);
                } else {
                    mShareAction.share();
                }
            } else if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                WeixinAccessToken accessToken = WeixinAccessToken.readAccessToken(mActivity);
                if (accessToken == null || !accessToken.isSessionValid() || accessToken.isExpires()) {
                    mShareAPI.doOauthVerify(mActivity, platform, umAuthListener);
                } else {
                    mShareAction.share();
                }
            }
        } else {
            mShareAPI.doOauthVerify(mActivity, platform, umAuthListener);
        }
    }
}
