/*
 * Collects and confirms a new password for the phone number and SMS code carried in the launching
 * intent. next sends it either to register or to forgetPwd depending on mType. Both paths run
 * identical input checks, pass the password through UtilMD5.getStringMD5 rather than sending it as
 * typed, and differ only in the request made and what follows success. A successful register opens
 * the main tab screen, a successful reset sends a broadcast, and both then finish.
 */
package com.norvino.mengkou.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilDevice;
import com.torbeno.android.agm.lib.base.utils.UtilMD5;
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.future.base.OuerException;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.utils.UtilOuer;

public class UserPwdActivity extends BaseTopActivity {

	@Bind(R.id.pwd_id_pwd)
	EditText mEtPasswd;
	@Bind(R.id.pwd_id_confirm_pwd)
	EditText mEtConfirmPwd;
	@Bind(R.id.pwd_id_finish)
	Button mBtnFinish;
	
	/**
	 * Defaults to 1 when the "type" extra is missing. A value of 1 runs register, and any other
	 * value runs forgetPwd.
	 */
	private int mType;
	private String mPhone;
	private String mCode;
	
	@Override
    protected void init(Bundle savedInstanceState){
    	super.init(savedInstanceState);
    	Intent intent = getIntent();
    	mType = intent.getIntExtra("type",1);
    	// getStringExtra yields null for an absent extra, and both values go into the request
    	// exactly as received.
    	mPhone = intent.getStringExtra("phone");
    	mCode = intent.getStringExtra("code");
    	
    }
	
	@Override
	protected void initTop() {
    	setNavigation(R.drawable.common_ic_left_nav);
    	if(mType == 1){
    		setTitle(R.string.user_register);
    	}else {
			setTitle(R.string.user_pwd_forget);
		}
	}

	@Override
	protected void initLayout() {
    	setContentView(R.layout.activity_user_pwd);
	}

	@Override
	protected void initViews() {
		ButterKnife.bind(this);
		
		// Keeps the finish button full width, one 56dp bar above the bottom of the visible frame,
		// recomputed on every layout pass.
		final int width = UtilDevice.getDevice(this).getWidth();
		final int height = (int)(56 * UtilDevice.getDevice(this).getDensity());
		mBtnFinish.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect frame = new Rect();
				mBtnFinish.getWindowVisibleDisplayFrame(frame);
				mBtnFinish.layout(0, (frame.bottom - frame.top - height * 2), width,
						(frame.bottom - frame.top - height));
			}
		});
	}
	
	@OnClick(R.id.pwd_id_finish)
	public void next() {
		// Any type other than 1, including 0 or negative values, takes the password-reset path.
		if(mType == 1){
			register();
		}else {
			forgetPwd();
		}
	}
	
	/**
	 * 注册
	 */
	private void register() {
		// Both inputs are trimmed first, so surrounding spaces count neither toward the length nor
		// toward the match with confirm.
		final String passwd = mEtPasswd.getText().toString().trim();
		final String confirm = mEtConfirmPwd.getText().toString().trim();
		// The checks run in order and stop at the first failure, which is toasted and given focus.
		// Length must be 6 to 16 after trimming: "abc12" (5) fails, " abcdef " trims to 6 and
		// passes, and 17 characters fail.
		if (UtilString.isBlank(passwd)) {
			UtilOuer.toast(this, R.string.user_passwd_empty);
			mEtPasswd.requestFocus();
		} else if (passwd.length() < 6 
				|| passwd.length() > 16) {
			UtilOuer.toast(this, R.string.user_passwd_error);
			mEtPasswd.requestFocus();
		} else if (UtilString.isBlank(confirm)){
			UtilOuer.toast(this, R.string.user_modify_pwd_confirm_empty);
			mEtConfirmPwd.requestFocus();
		} else if(!passwd.equals(confirm)){
			UtilOuer.toast(this, R.string.user_modify_pwd_confirm_error);
			mEtConfirmPwd.requestFocus();
		}else {
			//注册
			AgnettyFuture future = OuerApplication.mOuerFuture.register(mPhone, UtilMD5.getStringMD5(passwd),mCode, new OuerFutureListener(this) {
				@Override
				public void onStart(AgnettyResult result) {
					super.onStart(result);
					setWaitingDialog(true);
				}
				
				@Override
				public void onComplete(AgnettyResult result) {
					super.onComplete(result);
					// Closes the dialog opened in onStart before this screen leaves.
					setWaitingDialog(false);
					// The main tab screen is opened before finish, so the user lands there after
					// registering.
					OuerDispatcher.presentMainTabActivity(UserPwdActivity.this);
					UtilOuer.toast(UserPwdActivity.this, R.string.user_register_success);
					finish();
				}
				
				@Override
				public void onException(AgnettyResult result) {
					super.onException(result);
					setWaitingDialog(false);
					
					Exception exception = result.getException();
					// An OuerException's own message is shown as given, while anything else gets
					// the generic user_register_failure text.
					if(exception instanceof OuerException) {
						UtilOuer.toast(UserPwdActivity.this, exception.getMessage());
					}else{
						UtilOuer.toast(UserPwdActivity.this, R.string.user_register_failure);
					}
				}
				
				@Override
				public void onNetUnavaiable(AgnettyResult result) {
					super.onNetUnavaiable(result);
					// Only the dialog is closed on this path, and no message is added here.
					setWaitingDialog(false);
				}
			});
			
			attachDestroyFutures(future);
		}
	}
	
	/**
	 * 忘记密码
	 */
	private void forgetPwd() {
		final String passwd = mEtPasswd.getText().toString().trim();
		final String confirm = mEtConfirmPwd.getText().toString().trim();
		// These are the same checks as register, in the same order and with the same 6 to 16
		// length range.
		if (UtilString.isBlank(passwd)) {
			UtilOuer.toast(this, R.string.user_passwd_empty);
			mEtPasswd.requestFocus();
		} else if (passwd.length() < 6 
				|| passwd.length() > 16) {
			UtilOuer.toast(this, R.string.user_passwd_error);
			mEtPasswd.requestFocus();
		} else if (UtilString.isBlank(confirm)){
			UtilOuer.toast(this, R.string.user_modify_pwd_confirm_empty);
			mEtConfirmPwd.requestFocus();
		} else if(!passwd.equals(confirm)){
			UtilOuer.toast(this, R.string.user_modify_pwd_confirm_error);
			mEtConfirmPwd.requestFocus();
		}else {
			AgnettyFuture future = OuerApplication.mOuerFuture.forgetPwd(mPhone, UtilMD5.getStringMD5(passwd),mCode, new OuerFutureListener(this) {
				@Override
				public void onStart(AgnettyResult result) {
					super.onStart(result);
					setWaitingDialog(true);
				}
				
				@Override
				public void onComplete(AgnettyResult result) {
					super.onComplete(result);
					setWaitingDialog(false);
					UtilOuer.toast(UserPwdActivity.this, R.string.user_forget_pwd_success);
					OuerDispatcher.sendForgetPwdBroadcast(UserPwdActivity.this);
					finish();
				}
				
				@Override
				public void onException(AgnettyResult result) {
					super.onException(result);
					setWaitingDialog(false);
					Exception exception = result.getException();
					// The message choice mirrors register, with user_forget_pwd_failure as the
					// fallback text.
					if(exception instanceof OuerException) {
						UtilOuer.toast(UserPwdActivity.this, exception.getMessage());
					}else{
						UtilOuer.toast(UserPwdActivity.this, R.string.user_forget_pwd_failure);
					}
				}
				
				@Override
				public void onNetUnavaiable(AgnettyResult result) {
					super.onNetUnavaiable(result);
					setWaitingDialog(false);
				}
			});
			
			attachDestroyFutures(future);
		}
	}
}
