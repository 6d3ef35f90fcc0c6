/*
 * Chooses the first screen after launch. With no cached user it waits a fixed delay and then opens
 * the login page. Otherwise it sends an auto-login request built from the saved credentials for
 * the user's account type. A successful login opens the main tabs, while a failure or no network
 * falls back to the login page. Every path ends in execNormalSplash, so the splash stays up for
 * about SPLASH_DELAY_NORMAL in total.
 */
package com.norvino.mengkou.ui.activity;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseFullActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.PhoneAccessToken;
import com.norvino.mengkou.data.bean.base.QQAccessToken;
import com.norvino.mengkou.data.bean.base.SinaAccessToken;
import com.norvino.mengkou.data.bean.base.WeixinAccessToken;
import com.norvino.mengkou.data.bean.req.LoginReq;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;

/**
 * 启动页面Activity
 */
public class SplashActivity extends BaseFullActivity {

    /**
     * Wall-clock start time of the login request in milliseconds, set in onStart and read by the
     * completion callbacks to work out how much splash time remains.
     */
    private long mTime;

    /**
     * Minimum splash time in milliseconds; the login callbacks subtract the request duration from
     * it.
     */
    public static final int SPLASH_DELAY_NORMAL = 3000;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void initViews() {
        // A null cached user means not logged in, so the login page follows the full delay.
        if (OuerApplication.mUser == null) {  //没有登录
            execNormalSplash(SPLASH_DELAY_NORMAL, true);
        } else {   //登录过了
            autoLogin();
        }
    }

    /**
     * 延时后跳转到登录页或主页
     */
    private void execNormalSplash(int delay, final boolean isLogin) {
        // The next activity opens only when the delay completes, chosen by isLogin (true for
        // login, false for main tabs). The following finish() removes the splash so Back cannot
        // return to it.
        AgnettyFuture future = OuerApplication.mOuerFuture.delaySplash(delay,
                new OuerFutureListener(this) {
                    @Override
                    public void onComplete(AgnettyResult result) {
                        super.onComplete(result);
                        if (isLogin) {
                            OuerDispatcher.presentLoginActivity(SplashActivity.this);
                        } else {
                            OuerDispatcher.presentMainTabActivity(SplashActivity.this);
                        }
                        finish();
                    }
                });
        attachDestroyFutures(future);
    }

    /**
     * 自动登录
     */
    private void autoLogin() {
        LoginReq req = new LoginReq();
        // The stored account type picks which saved token is read: 3 the QQ token, 2 the Sina
        // token with refresh token and uid, 4 the Weixin token, 1 the saved phone and password;
        // any other type sends only the type.
        int type = OuerApplication.mUser.getType();
        req.setType(type);
        if (3 == type) {
            QQAccessToken accessToken = QQAccessToken.readAccessToken(this);
            req.setAuthToken(accessToken.getAccessToken());
            req.setExpiredTime(accessToken.getExpiresTime());
            req.setOpenId(accessToken.getOpenId());
        } else if (2 == type) {
            SinaAccessToken accessToken = SinaAccessToken.readAccessToken(this);
            req.setAuthToken(accessToken.getAccessToken());
            req.setRefreshToken(accessToken.getRefreshToken());
            req.setExpiredTime(accessToken.getExpiresTime());
            req.setUid(accessToken.getUid());
        } else if (4 == type) {
            WeixinAccessToken accessToken = WeixinAccessToken.readAccessToken(this);
            req.setType(4);
            req.setAuthToken(accessToken.getAccessToken());
            req.setRefreshToken(accessToken.getRefreshToken());
            req.setExpiredTime(accessToken.getExpiresTime());
            req.setOpenId(accessToken.getOpenId());
        } else if (1 == type) {
        	PhoneAccessToken accessToken = PhoneAccessToken.readAccessToken(this);
            req.setPhone(accessToken.getPhone());
            req.setPassWord(accessToken.getPassword());
        }
        AgnettyFuture future = OuerApplication.mOuerFuture.login(req,
                new OuerFutureListener(this) {
                    @Override
                    public void onStart(AgnettyResult result) {
                        super.onStart(result);
                        // The start time is recorded here so onComplete and onException can
                        // measure how long the request took.
                        mTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onComplete(AgnettyResult result) {
                        super.onComplete(result);
                        long time = System.currentTimeMillis() - mTime;
                        // Pads the splash to its minimum: a 1200 ms login leaves 3000 - 1200 =
                        // 1800 ms of delay, while a 4000 ms login gives 0 and opens the main tabs
                        // at once.
                        int splash = time < SPLASH_DELAY_NORMAL ? (int) (SPLASH_DELAY_NORMAL - time) : 0;
                        execNormalSplash(splash, false);
                    }

                    @Override
                    public void onException(AgnettyResult result) {
                        super.onException(result);
                        long time = System.currentTimeMillis() - mTime;
                        int splash = time < SPLASH_DELAY_NORMAL ? (int) (SPLASH_DELAY_NORMAL - time) : 0;
                        // Uses the same padding as on success, but a failed auto-login leads to
                        // the login page.
                        execNormalSplash(splash, true);
                    }

                    @Override
                    public void onNetUnavaiable(AgnettyResult result) {
                        // No request time is measured here, so the full delay runs before the
                        // login page.
                        execNormalSplash(SPLASH_DELAY_NORMAL, true);
                    }
                });
        attachDestroyFutures(future);
    }

}
