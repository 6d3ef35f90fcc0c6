/*
 * Base for the app's screens. onCreate gets the REST service, registers with the application bus
 * and obtains the share service; onDestroy unregisters from the bus. Header helpers look up their
 * views by id, so subclasses must call them after setContentView. Sharing builds WeChat, QQ and
 * Sina content and either sends straight to one platform or opens the share panel. Analytics is
 * told of every resume and pause, and activity results are passed to the share service's sign-on
 * handler for the request code.
 */
package com.norvino.mengkou.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvino.mengkou.R;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.repositoty.MengKouService;
import com.norvino.mengkou.repositoty.RestClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class BaseActivity extends FragmentActivity {
	private Context context;
	protected MengKouService mService;
	protected UMSocialService mShareService;
	/**
	 * Starts at Integer.MAX_VALUE widened to long, not Long.MAX_VALUE.
	 */
	protected long mMaxId = Integer.MAX_VALUE;
	protected long mMinId = 0;
	protected long mSortId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mService = RestClient.getMengKouService();
		// Paired with the unregister in onDestroy; subclasses that override either method must
		// call super.
		OuerApplication.getBus().register(this);
		mShareService = UMServiceFactory.getUMSocialService("com.umeng.share");
        // requestWindowFeature must run before content is added. Subclasses call setContentView
        // after super.onCreate, so this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		OuerApplication.getBus().unregister(this);
	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * Add wecahtt/qq/weibo sdk support during sharing
	 */
	void initShare() {
		// wecahtt sso
		UMWXHandler wxHandler = new UMWXHandler(this, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
		wxHandler.addToSocialSDK();

		// qq sso
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();

		//remove some sso if need
		mShareService.getConfig().setSsoHandler(new SinaSsoHandler());
		// These platforms are dropped from the share service's platform list.
		mShareService.getConfig().removePlatform(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE, SHARE_MEDIA.TENCENT);
	}

	protected void enableShare() {
		// initShare runs on every call, so handlers are registered again each time.
		initShare();
		TextView tv = (TextView) findViewById(R.id.tv_share_header);
		// The share label is found by id, so the layout must be set before this runs.
		tv.setVisibility(View.VISIBLE);
	}

	/**
	 * An empty title falls back to a fixed app title, and empty content falls back to the title.
	 */
	protected void share(String url, String title, String content, boolean directeShare, int shareType) {
		if (TextUtils.isEmpty(title)) {
			title = "萌扣";
		}
		if (TextUtils.isEmpty(content)) {
			content = title;
		}
		WeiXinShareContent weiXin = new WeiXinShareContent();
		weiXin.setTitle(title);
		weiXin.setShareContent(content);
		weiXin.setShareImage(new UMImage(this, R.drawable.asura_common_ic_launcher));
		weiXin.setTargetUrl(url);

		QQShareContent qq = new QQShareContent();
		qq.setTitle(title);
		qq.setShareContent(content);
		qq.setShareImage(new UMImage(this, R.drawable.asura_common_ic_launcher));
		qq.setTargetUrl(url);

		SinaShareContent sina = new SinaShareContent();
		sina.setTitle(title);
		// Sina gets no target url, so the url is appended to its text instead.
		sina.setShareContent(content+url);

		// Any shareType other than the three listed shares nothing.
		if (directeShare) {
			initShare();
			// 1: weibo, 2: qq, 3: wechat
			switch (shareType){
				case 1:{
					mShareService.setShareMedia(sina);
					mShareService.directShare(this, SHARE_MEDIA.SINA, null);
				}break;
				case 2:{
					mShareService.setShareMedia(qq);
					mShareService.directShare(this, SHARE_MEDIA.QQ, null);
				}break;
				case 3:{
					mShareService.setShareMedia(weiXin);
					mShareService.directShare(this, SHARE_MEDIA.WEIXIN, null);
				}break;
			}
		} else {
			// Sets content for each of the three platforms, then opens the panel that offers them.
			mShareService.setShareMedia(weiXin);
			mShareService.setShareMedia(qq);
			mShareService.setShareMedia(sina);
			mShareService.openShare(this, false);
		}
	}

	protected void enableBackButton() {
		ImageView backBtn = (ImageView) findViewById(R.id.iv_setting_back);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The service returns a handler for the request code; a null handler means the result is
		// not from a sign-on and is ignored.
		UMSsoHandler ssoHandler = mShareService.getConfig().getSsoHandler(requestCode) ;
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	protected void setTitle(String title) {
		TextView tv = (TextView) findViewById(R.id.tv_title_header);
		tv.setText(title);
	}

	/**
	 * The runnable runs on every click of the done button.
	 */
	protected void enableDoneButton(final Runnable runnable) {
		TextView tv = (TextView) findViewById(R.id.tv_done);
		tv.setVisibility(View.VISIBLE);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				runnable.run();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so that analytics sees each time the screen is visible.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	void tet() {}
}
