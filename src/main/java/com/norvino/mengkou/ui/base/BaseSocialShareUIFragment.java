/*
 * Base fragment that lets subclasses post a title, text, link and optional image to Sina, QQ,
 * QZone or Weixin through the Umeng social SDK, signing in first when needed. init must run before
 * either share overload, because both use the UMShareAPI it obtains. Each share call builds a
 * ShareAction into mShareAction. It then sends the action at once when the platform is authorized
 * and a stored token passes its checks, and otherwise starts OAuth. umAuthListener saves the token
 * that comes back and sends the waiting mShareAction. umShareListener shows the result and, on
 * error, clears that platform's stored token.
 */
package com.norvino.mengkou.ui.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.torbeno.android.agm.lib.ui.base.BaseUIFragment;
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

public abstract class BaseSocialShareUIFragment extends BaseUIFragment {

	/**
	 * Holds the most recently built share. umAuthListener sends whatever is here once sign-in
	 * finishes, so a second share call made before sign-in completes replaces the content that
	 * gets posted.
	 */
	private ShareAction mShareAction;
	/**
	 * Set in init; share and onActivityResult assume it is non-null.
	 */
	private UMShareAPI mShareAPI;

	@Override
	protected void init(final Bundle savedInstanceState) {
		super.init(savedInstanceState);
		this.mShareAPI = UMShareAPI.get(this.mActivity);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes activity results on to the share API so it receives the outcome of screens it
		// launches, such as a platform's login during doOauthVerify.
		this.mShareAPI.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shares an image by URL. A blank or null imgUrl sends the share with no media rather than an
	 * empty image.
	 */
	public void share(final SHARE_MEDIA platform, final String title, final String text, final String targetUrl, final String imgUrl) {
		if (UtilString.isNotBlank(imgUrl)) {
			this.mShareAction = new ShareAction(this.mActivity)
					.setPlatform(platform)
					.setCallback(this.umShareListener)
					.withTitle(title)
					.withText(text)
					.withTargetUrl(targetUrl)
					.withMedia(new UMImage(this.mActivity, imgUrl));
		} else {
			this.mShareAction = new ShareAction(this.mActivity)
					.setPlatform(platform)
					.setCallback(this.umShareListener)
					.withTitle(title)
					.withText(text)
					.withTargetUrl(targetUrl);
		}
		// Moments shows the text in the title slot: with title "Sale" and text "Half price", the
		// action ends up titled "Half price".
		if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
			this.mShareAction.withTitle(text);
		}
		// The SDK reporting the platform as authorized is not enough to share directly; the
		// locally stored token must also exist, be session-valid and not be expired. Otherwise
		// OAuth runs again and umAuthListener sends the share afterwards. For an authorized
		// platform outside the three groups, no branch matches and nothing is sent.
		if (this.mShareAPI.isAuthorize(this.mActivity, platform)) {
			if (platform == SHARE_MEDIA.SINA) {
				final SinaAccessToken token = SinaAccessToken.readAccessToken(this.mActivity);
				if (null != token && token.isSessionValid() && !token.isExpires()) {
					this.mShareAction.share();
				} else {
					this.mShareAPI.doOauthVerify(this.mActivity, platform, this.umAuthListener);
				}
			} else if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
				final QQAccessToken token = QQAccessToken.readAccessToken(this.mActivity);
				if (null != token && token.isSessionValid() && !token.isExpires()) {
					this.mShareAction.share();
				} else {
					this.mShareAPI.doOauthVerify(this.mActivity, platform, this.umAuthListener);
				}
			} else if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
				final WeixinAccessToken token = WeixinAccessToken.readAccessToken(this.mActivity);
				if (null != token && token.isSessionValid() && !token.isExpires()) {
					this.mShareAction.share();
				} else {
					this.mShareAPI.doOauthVerify(this.mActivity, platform, this.umAuthListener);
				}
			}
		} else {
			// Not authorized: the share happens only if OAuth completes with a valid token in
			// umAuthListener.
			this.mShareAPI.doOauthVerify(this.mActivity, platform, this.umAuthListener);
		}
	}

	/**
	 * Same flow as the URL overload, but the image comes from an in-memory bitmap; a null bitmap
	 * sends the share without media.
	 */
	public void share(final SHARE_MEDIA platform, final String title, final String text, final String targetUrl, final Bitmap bitmap) {
		if (null != bitmap) {
			this.mShareAction = new ShareAction(this.mActivity)
					.setPlatform(platform)
					.setCallback(this.umShareListener)
					.withTitle(title)
					.withText(text)
					.withTargetUrl(targetUrl)
					.withMedia(new UMImage(this.mActivity, bitmap));
		} else {
			this.mShareAction = new ShareAction(this.mActivity)
					.setPlatform(platform)
					.setCallback(this.umShareListener)
					.withTitle(title)
					.withText(text)
					.withTargetUrl(targetUrl);
		}
		if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
			this.mShareAction.withTitle(text);
		}
		if (this.mShareAPI.isAuthorize(this.mActivity, platform)) {
			if (platform == SHARE_MEDIA.SINA) {
				final SinaAccessToken token = SinaAccessToken.readAccessToken(this.mActivity);
				if (null != token && token.isSessionValid() && !token.isExpires()) {
					this.mShareAction.share();
				} else {
					this.mShareAPI.doOauthVerify(this.mActivity, platform, this.umAuthListener);
				}
			} else if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
				final QQAccessToken token = QQAccessToken.readAccessToken(this.mActivity);
				if (null != token && token.isSessionValid() && !token.isExpires()) {
					this.mShareAction.share();
				} else {
					this.mShareAPI.doOauthVerify(this.mActivity, platform, this.umAuthListener);
				}
			} else if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
				final WeixinAccessToken token = WeixinAccessToken.readAccessToken(this.mActivity);
				if (null != token && token.isSessionValid() && !token.isExpires()) {
					this.mShareAction.share();
				} else {
					this.mShareAPI.doOauthVerify(this.mActivity, platform, this.umAuthListener);
				}
			}
		} else {
			this.mShareAPI.doOauthVerify(this.mActivity, platform, this.umAuthListener);
		}
	}

	/**
	 * Turns the key/value map returned by OAuth into the platform's token type. If the token is
	 * session-valid, it is persisted before the pending share is sent, so the next share call can
	 * skip sign-in. An invalid token shows the failure toast. A null map does nothing, leaving the
	 * share unsent with no message.
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {

		@Override
		public void onComplete(final SHARE_MEDIA platform, final int action, final Map<String, String> data) {
			if (platform == SHARE_MEDIA.SINA) {
				if (null != data) {
					final SinaAccessToken token = new SinaAccessToken();
					token.setUid(data.get("uid"));
					token.setAccessToken(data.get("access_token"));
					token.setRefreshToken(data.get("refresh_token"));
					token.setExpiresIn(data.get("expires_in"));
					if (token.isSessionValid()) {
						SinaAccessToken.writeAccessToken(BaseSocialShareUIFragment.this.mActivity, token);
						BaseSocialShareUIFragment.this.mShareAction.share();
					} else {
						UtilOuer.toast(BaseSocialShareUIFragment.this.mActivity, R.string.common_share_failure);
					}
				}
			} else if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
				if (null != data) {
					final QQAccessToken token = new QQAccessToken();
					token.setUid(data.get("uid"));
					token.setAccessToken(data.get("access_token"));
					token.setAppId("YOUR_QQ_APP_ID");
					token.setExpiresIn(data.get("expires_in"));
					token.setOpenId(data.get("openid"));
					if (token.isSessionValid()) {
						QQAccessToken.writeAccessToken(BaseSocialShareUIFragment.this.mActivity, token);
						BaseSocialShareUIFragment.this.mShareAction.share();
					} else {
						UtilOuer.toast(BaseSocialShareUIFragment.this.mActivity, R.string.common_share_failure);
					}
				}
			} else if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
				if (null != data) {
					final WeixinAccessToken token = new WeixinAccessToken();
					token.setOpenId(data.get("openid"));
					token.setAccessToken(data.get("access_token"));
					token.setRefreshToken(data.get("refresh_token"));
					token.setExpiresIn(data.get("expires_in"));
					token.setUnionId(data.get("unionid"));
					token.setScope(data.get("scope"));
					if (token.isSessionValid()) {
						WeixinAccessToken.writeAccessToken(BaseSocialShareUIFragment.this.mActivity, token);
						BaseSocialShareUIFragment.this.mShareAction.share();
					} else {
						UtilOuer.toast(BaseSocialShareUIFragment.this.mActivity, R.string.common_share_failure);
					}
				}
			}
		}

		// An OAuth error only shows a toast; mShareAction is left in place but is not sent.
		@Override
		public void onError(final SHARE_MEDIA platform, final int action, final Throwable throwable) {
			UtilOuer.toast(BaseSocialShareUIFragment.this.mActivity, R.string.common_share_failure);
		}

		// Cancelling sign-in drops the share silently.
		@Override
		public void onCancel(final SHARE_MEDIA platform, final int action) {
		}
	};

	/**
	 * Reports the result of the actual post.
	 */
	private UMShareListener umShareListener = new UMShareListener() {

		@Override
		public void onResult(final SHARE_MEDIA platform) {
			UtilOuer.toast(BaseSocialShareUIFragment.this.mActivity, R.string.common_share_success);
		}

		@Override
		public void onError(final SHARE_MEDIA platform, final Throwable throwable) {
			UtilOuer.toast(BaseSocialShareUIFragment.this.mActivity, R.string.common_share_failure);
			if (platform == SHARE_MEDIA.SINA) {
				SinaAccessToken.clear(BaseSocialShareUIFragment.this.mActivity);
			} else if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
				QQAccessToken.clear(BaseSocialShareUIFragment.this.mActivity);
			} else if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
				WeixinAccessToken.clear(BaseSocialShareUIFragment.this.mActivity);
			}
		}

		@Override
		public void onCancel(final SHARE_MEDIA platform) {
		}
	};
}
