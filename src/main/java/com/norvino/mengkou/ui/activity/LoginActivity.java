/*
 * Handles sign-in either by phone and password or through Sina, QQ or Weixin, and sends every path
 * through the one private login(LoginReq) request. Phone login validates the two fields, hashes
 * the password with MD5 and uses request type 1. The social callbacks from
 * BaseSocialLoginSystemActivity fill token fields and use types 2, 3 and 4. The request runs as a
 * future whose listener shows a waiting dialog, then either opens the main tab screen and closes
 * this one or shows a toast. The activity also closes itself when the logged-in broadcast arrives.
 */
package com.norvino.mengkou.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilMD5;
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.QQAccessToken;
import com.norvino.mengkou.data.bean.base.SinaAccessToken;
import com.norvino.mengkou.data.bean.base.WeixinAccessToken;
import com.norvino.mengkou.data.bean.req.LoginReq;
import com.norvino.mengkou.future.base.OuerException;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.base.BaseSocialLoginSystemActivity;
import com.norvino.mengkou.utils.UtilOuer;
import com.norvino.mengkou.utils.UtilValidate;

public class LoginActivity extends BaseSocialLoginSystemActivity {

    @Bind(R.id.login_id_phone)
    EditText mEtPhone;
    @Bind(R.id.login_id_passwd)
    EditText mEtPassword;

    @Override
    protected void initSystem() {
    }

    @Override
    protected void initLayout() {
        this.setContentView(R.layout.activity_login);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        // Subscribing here lets a login broadcast from elsewhere close this screen through
        // onReceive.
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.LOGINED_ACTION");
    }

    @Override
    public void onReceive(Intent intent) {
        super.onReceive(intent);
        String action = intent.getAction();
        if ("com.norvino.mengkou.BROADCAST_ACTION.LOGINED_ACTION".equals(action)) {
            this.finish();
        }
    }

    @OnClick(R.id.login_id_close)
    protected void close() {
        this.finish();
    }

    @OnClick(R.id.login_id_login)
    protected void login() {
        // Checks run in order: blank phone, phone format, blank password, then length. The first
        // failure shows its toast, focuses the failing field and returns, so no request is sent.
        String account = mEtPhone.getText().toString().trim();
        if (UtilString.isBlank(account)) {
            UtilOuer.toast(this, R.string.login_phone_empty);
            mEtPhone.requestFocus();
            return;
        }
        if (!UtilValidate.isPhone(account)) {
            UtilOuer.toast(this, R.string.login_phone_error);
            mEtPhone.requestFocus();
            return;
        }

        String password = mEtPassword.getText().toString().trim();
        if (UtilString.isBlank(password)) {
            UtilOuer.toast(this, R.string.login_password_empty);
            mEtPassword.requestFocus();
            return;
        }

        // Length is counted after trim, so "  abc12 " counts 5 characters and is rejected, while
        // anything from 6 to 16 characters passes.
        if (!(password.length() >= 6
              && password.length() <= 16)) {
            // 密码格式为6-16个字符
            UtilOuer.toast(this, R.string.login_password_error);
            mEtPassword.requestFocus();
            return;
        }

        LoginReq req = new LoginReq();
        req.setType(1);
        req.setPhone(account);
        // Only the MD5 digest of the trimmed password goes into the request, not the plain text.
        req.setPassWord(UtilMD5.getStringMD5(password));
        
        login(req);
    }

    @OnClick(R.id.login_id_wx)
    protected void loginByWx() {
        loginWeixin();
    }

    @OnClick(R.id.login_id_qq)
    protected void loginByQQ() {
        loginQQ();
    }

    @OnClick(R.id.login_id_sina)
    protected void loginBySina() {
        loginSina();
    }

    @Override
    public void onLoginSina(SinaAccessToken token) {
        LoginReq req = new LoginReq();
        // Sina fills uid rather than an open id, together with the access token, refresh token and
        // expiry.
        req.setType(2);
        req.setAuthToken(token.getAccessToken());
        req.setRefreshToken(token.getRefreshToken());
        req.setExpiredTime(token.getExpiresTime());
        req.setUid(token.getUid());
        
        login(req);
    }

    @Override
    public void onLoginQQ(QQAccessToken token) {
        LoginReq req = new LoginReq();
        // The QQ request carries no refresh token, only the access token, expiry and open id.
        req.setType(3);
        req.setAuthToken(token.getAccessToken());
        req.setExpiredTime(token.getExpiresTime());
        req.setOpenId(token.getOpenId());
        
        login(req);
    }

    @Override
    public void onLoginWeixin(WeixinAccessToken token) {
        LoginReq req = new LoginReq();
        req.setType(4);
        req.setAuthToken(token.getAccessToken());
        req.setRefreshToken(token.getRefreshToken());
        req.setExpiredTime(token.getExpiresTime());
        req.setOpenId(token.getOpenId());
        
        login(req);
    }
    
    @OnClick(R.id.login_id_register)
    protected void presentRegister() {
        // The second argument sets the phone screen's mode: 1 from the register link, 2 from the
        // forgot-password link below.
        OuerDispatcher.presentUserPhoneActivity(this, 1);
    }
    
    @OnClick(R.id.login_id_forgot)
    protected void presentForgot(){
        OuerDispatcher.presentUserPhoneActivity(this, 2);
    }
    
    private void login(LoginReq req) {
        AgnettyFuture future = OuerApplication.mOuerFuture.login(req,
                new OuerFutureListener(LoginActivity.this) {
                    @Override
                    public void onStart(AgnettyResult result) {
                        super.onStart(result);
                        // Each of the three later callbacks in this listener hides the dialog
                        // again.
                        setWaitingDialog(true);
                    }

                    @Override
                    public void onComplete(AgnettyResult result) {
                        super.onComplete(result);
                        setWaitingDialog(false);
                        // On success the main tab screen is opened first, and then this activity
                        // finishes.
                        OuerDispatcher.presentMainTabActivity(LoginActivity.this);
                        LoginActivity.this.finish();
                    }

                    @Override
                    public void onException(AgnettyResult result) {
                        super.onException(result);
                        setWaitingDialog(false);
                        
                        Exception ex = result.getException();
                        // An OuerException's own message is toasted. Any other exception type
                        // shows the generic login failure string.
                        if (ex instanceof OuerException) {
                            UtilOuer.toast(LoginActivity.this, ex.getMessage());
                        } else {
                            UtilOuer.toast(LoginActivity.this, R.string.common_login_failure);
                        }
                    }

                    @Override
                    public void onNetUnavaiable(AgnettyResult result) {
                        super.onNetUnavaiable(result);
                        // This override only hides the dialog and raises no toast of its own.
                        setWaitingDialog(false);
                    }
                });

        // The future is handed to the base class's attachDestroyFutures together with this
        // activity.
        this.attachDestroyFutures(future);
    }
}
