/*
 * Login and register response handler. During encoding it notes the phone and password whenever
 * the request is a type-1 login or any registration. After success it makes the returned user
 * current, saves the user's id and record, and stores the phone token if credentials were noted.
 * It also caches the default address, turns on push for the user, and broadcasts the logged-in
 * state.
 */
package com.norvino.mengkou.future.handler;

import android.content.Context;

import com.torbeno.android.agm.lib.base.bean.BaseRequest;
import com.torbeno.android.agm.lib.base.future.http.HttpEvent;
import com.norvino.mengkou.data.bean.base.PhoneAccessToken;
import com.norvino.mengkou.data.bean.base.User;
import com.norvino.mengkou.data.bean.req.LoginReq;
import com.norvino.mengkou.data.bean.req.RegisterReq;
import com.norvino.mengkou.data.cache.DataCacheImpl;
import com.norvino.mengkou.data.db.dao.UserDao;
import com.norvino.mengkou.future.base.OuerFutureData;
import com.norvino.mengkou.future.base.OuerHttpHandler;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.xiaomi.mipush.sdk.MiPushClient;

public class LoginHandler extends OuerHttpHandler {

	/**
	 * Set only by encoding and never reset here, so a reused instance keeps the previous
	 * credentials.
	 */
	private boolean mFlag = false;

	private String mPhone;

	private String mPassword;

	public LoginHandler(Context context) {
		super(context);
	}

	@Override
	public boolean onEncode(HttpEvent event) throws Exception {

		OuerFutureData futureData = (OuerFutureData) event.getData();
		BaseRequest req = futureData.getReq();
		if (req instanceof LoginReq) {
			LoginReq loginReq = (LoginReq) req;
			// Only login type 1 keeps credentials. Other login types leave the flag false, so no
			// phone token is written.
			if (loginReq.getType() == 1) {
				mFlag = true;
				mPhone = loginReq.getPhone();
				mPassword = loginReq.getPassWord();
			}
		} else if (req instanceof RegisterReq) {
			RegisterReq registerReq = (RegisterReq) req;
			mFlag = true;
			mPhone = registerReq.getPhone();
			mPassword = registerReq.getPasswd();
		}

		return super.onEncode(event);
	}

	@Override
	public void onHandle(HttpEvent event) throws Exception {

		User user = (User) event.getData();
		OuerApplication.mUser = user;
		OuerApplication.mPreferences.setUserId(user.getUserId());

		// 缓存账户信息
		UserDao userDao = OuerApplication.mDaoFactory.getUserDao();
		userDao.addUser(user);

		if (mFlag) {
			PhoneAccessToken token = new PhoneAccessToken();
			token.setPhone(mPhone);
			token.setPassword(mPassword);
			PhoneAccessToken.writeAccessToken(mContext, token);
		}

		// 缓存默认地址
		if (user.getAddress() != null) {
			OuerApplication.mCacheFactory.getCache(DataCacheImpl.AddressDefaultCache.class, user.getUserId()).save(user.getAddress());
		}
		// 开启推送
		MiPushClient.setAlias(mContext, user.getAlias(), null);
		MiPushClient.setUserAccount(mContext, user.getUserId(), null);

		OuerDispatcher.sendLoginedBroadcast(mContext);
		event.getFuture().commitComplete(user);
	}

}
