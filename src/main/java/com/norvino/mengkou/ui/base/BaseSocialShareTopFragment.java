/*
 * Gives fragments built on BaseTopFragment a share() that posts a title, text, link and optional
 * image to Sina, QQ/Qzone or WEIXIN/WEIXIN_CIRCLE through the Umeng SDK. The action is built first
 * and stored in mShareAction. Then either it is shared right away using a usable saved token, or
 * OAuth runs and umAuthListener saves the returned token and sends the stored action. Share errors
 * clear the saved token for that platform group, so the next attempt authorizes again. init must
 * run before share() and onActivityResult, because both use mShareAPI.
 */
package com.norvino.mengkou.ui.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.torbeno.android.agm.lib.ui.base.defaults.fragment.BaseTopFragment;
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

public abstract class BaseSocialShareTopFragment extends BaseTopFragment {

    /**
     * Obtained in init from mActivity; it is null until init has run.
     */
    private UMShareAPI mShareAPI;

    /**
     * The pending action from the last share() call, which umAuthListener sends once authorization
     * succeeds; a newer share() call overwrites it.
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
        // Passes activity results on to the SDK, which is how OAuth and share results reach
        // umAuthListener and umShareListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Callback attached to every action built in share(); it reports success or failure with a
     * toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            UtilOuer.toast(mActivity, R.string.common_share_success);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            UtilOuer.toast(mActivity, R.string.common_share_failure);

            // Sina clears the Sina token, QQ and QZONE share the QQ token, and WEIXIN and
            // WEIXIN_CIRCLE share the WEIXIN token. Once cleared, a token read in share() no
            // longer passes the usability check.
            if (platform == SHARE_MEDIA.SINA) {
                SinaAccessToken.clear(mActivity);
            } else if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
                QQAccessToken.clear(mActivity);
            } else if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                WeixinAccessToken.clear(mActivity);
            }
        }

        // Cancelling a share leaves every token in place and shows no message.
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * Turns the SDK's OAuth result map into a token for the platform group, saves it and sends
     * mShareAction.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (platform == SHARE_MEDIA.SINA) {
                // With a null map nothing happens here, not even a toast.
                if (data != null) {
                    SinaAccessToken accessToken = new SinaAccessToken();
                    accessToken.setUid(data.get("uid"));
                    accessToken.setAccessToken(data.get("access_token"));
                    accessToken.setRefreshToken(data.get("refresh_token"));
                    accessToken.setExpiresIn(data.get("expires_in"));

                    // A token that fails isSessionValid() is neither saved nor used; the user only
                    // sees the failure toast.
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
                    // Unlike the other fields, the app id comes from a fixed string rather than
                    // from the map.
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

                    // WEIXIN results are read by openid, unionid and scope as well as the token
                    // fields; no uid is stored for this platform.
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
            // Authorization failure shows the failure toast and leaves the stored token and the
            // pending action untouched.
            UtilOuer.toast(mActivity, R.string.common_share_failure);
        }

        // A cancelled authorization sends nothing and shows nothing.
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    /**
     * URL-image overload: it builds the action, then either shares directly or authorizes first.
     * For example, WEIXIN_CIRCLE with an expired saved WEIXIN token runs OAuth, and the share is
     * sent from onComplete once the new token is valid.
     */
    public void share(SHARE_MEDIA platform, String title, String text, String targetUrl, String imgUrl) {
        // The image is added only for a non-blank imgUrl as judged by UtilString.isNotBlank.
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

        // WEIXIN_CIRCLE uses text as its title; the second withTitle call overrides the title set
        // while building.
        if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            mShareAction.withTitle(text);
        }

        // A direct share needs the SDK to report the platform as authorized and a saved token that
        // is non-null, valid and not expired. An authorized platform outside the three groups gets
        // neither a share nor an OAuth call.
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
            // When the platform is not authorized, OAuth runs unconditionally, and umAuthListener
            // performs the share afterwards.
            mShareAPI.doOauthVerify(mActivity, platform, umAuthListener);
        }
    }

    /**
     * Bitmap overload, using the same authorization path as the URL version.
     */
    public void share(SHARE_MEDIA platform, String title, String text, String targetUrl, Bitmap bitmap) {
        // A null bitmap results in a share without any image.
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

        // The WEIXIN_CIRCLE title is replaced with text here as well.
        if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            mShareAction.withTitle(text);
        }

        // A missing, invalid or expired saved token sends the flow through OAuth; only a usable
        // one leads to an immediate mShareAction.share().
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
