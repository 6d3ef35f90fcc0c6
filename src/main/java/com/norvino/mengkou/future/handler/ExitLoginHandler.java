/*
 * Logout handler. It clears the stored login token that matches the user's login type, and it
 * detaches the push alias and account. Then it drops the in-memory user, stored user id and
 * cookies, and broadcasts the logged-out state.
 */
package com.norvino.mengkou.future.handler;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.local.LocalEvent;
import com.norvino.mengkou.data.bean.base.PhoneAccessToken;
import com.norvino.mengkou.data.bean.base.QQAccessToken;
import com.norvino.mengkou.data.bean.base.SinaAccessToken;
import com.norvino.mengkou.data.bean.base.WeixinAccessToken;
import com.norvino.mengkou.future.base.OuerLocalHandler;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.xiaomi.mipush.sdk.MiPushClient;

public class ExitLoginHandler extends OuerLocalHandler {

	public ExitLoginHandler(Context context) {
		super(context);
	}

	@Override
	public void onHandle(LocalEvent event) throws Exception {

		// 1: phone, 2: sina, 3: qq, 4: weixin
		int type = OuerApplication.mUser.getType();
		// Types outside 1 to 4 clear no stored token.
		if (type == 1) {
			PhoneAccessToken.clear(mContext);
		} else if (type == 2) {
			SinaAccessToken.clear(mContext);
		} else if (type == 3) {
			QQAccessToken.clear(mContext);
		}else if (type == 4) {
			WeixinAccessToken.clear(mContext);
		}

		// 解除推送的Alias别名
		MiPushClient.unsetAlias(mContext, OuerApplication.mUser.getAlias(), null);
		// Both push calls read mUser, so they must run before it is set to null on the next line.
		MiPushClient.unsetUserAccount(mContext, OuerApplication.mUser.getUserId(), null);
		OuerApplication.mUser = null;
		OuerApplication.mPreferences.setUserId(null);
		OuerApplication.mOuerFuture.clearCookie();

		OuerDispatcher.sendUnLoginedBroadcast(mContext);

		event.getFuture().commitComplete(null);
	}

	@Override
	public void onDispose() {

	}

}
