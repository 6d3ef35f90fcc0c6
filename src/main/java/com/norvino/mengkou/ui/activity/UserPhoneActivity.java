/*
 * Runs the phone-number step: the user enters a phone number, requests an SMS code, then hands
 * phone, code and mType to OuerDispatcher.presentUserPwdActivity. A code request chains two calls,
 * phoneValidate and then getSmsCode2, and one waiting dialog spans both. A confirmed send starts a
 * countdown whose remaining seconds live in the code button's tag. mType comes from the launching
 * intent; it picks the title and is forwarded to both the SMS request and the next screen. Either
 * of the two broadcast actions registered in initViews closes the screen.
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
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.future.base.OuerException;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.utils.UtilOuer;
import com.norvino.mengkou.utils.UtilValidate;

public class UserPhoneActivity extends BaseTopActivity {

	@Bind(R.id.phone_id_phone)
	EditText mEtPhone;
	@Bind(R.id.phone_id_code)
	EditText mEdtCode;
	@Bind(R.id.phone_id_code_time)
	Button mTvCodeTime;
	@Bind(R.id.phone_id_next)
	Button mBtnNext;
	
	/**
	 * Read from the "type" extra in init and defaults to 1 when absent. A value of 1 selects the
	 * user_register title, and any other value selects user_pwd_forget.
	 */
	private int mType;
	
	/**
	 * Stays null until startTimer first runs, which is why cancelTimer checks for null before
	 * cancelling.
	 */
	private AgnettyFuture mTimerFuture;
	
	@Override
    protected void init(Bundle savedInstanceState){
    	super.init(savedInstanceState);
    	Intent intent = getIntent();
    	mType = intent.getIntExtra("type",1);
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
    	setContentView(R.layout.activity_user_phone);
	}

	@Override
	protected void initViews() {
		ButterKnife.bind(this);
		// Pins the next button to a band one 56dp bar above the bottom of the visible frame,
		// spanning the device width. For example, density 3 gives height 168 px, and a 1920 px
		// high visible frame puts the button from y 1584 to 1752.
		final int width = UtilDevice.getDevice(this).getWidth();
		final int height = (int)(56 * UtilDevice.getDevice(this).getDensity());
		// The listener fires on every layout pass, so the button's position follows any change in
		// the visible display frame.
		mBtnNext.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect frame = new Rect();
				mBtnNext.getWindowVisibleDisplayFrame(frame);
				mBtnNext.layout(0, (frame.bottom - frame.top - height * 2),
						width, (frame.bottom - frame.top - height));
			}
		});
		
		// onReceive finishes this screen when either of these actions arrives.
		registerAction("com.norvino.mengkou.BROADCAST_ACTION.LOGINED_ACTION");
		registerAction("com.norvino.mengkou.BROADCAST_ACTION.FORGET_PWD_ACTION");
	}
	
	@OnClick(R.id.phone_id_code_time)
	public void getSmsCode() {
		final String phone = mEtPhone.getText().toString().trim();
		if (UtilString.isBlank(phone)) {
			UtilOuer.toast(this, R.string.user_phone_empty);
			mEtPhone.requestFocus();
		} else if (!UtilValidate.isPhone(phone)) {
			UtilOuer.toast(this, R.string.user_phone_error);
			mEtPhone.requestFocus();
		} else {
			// The dialog opened in onStart stays up while getSmsCode2 runs, and that method's
			// callbacks close it. This listener closes it only if phoneValidate itself fails.
			AgnettyFuture future = OuerApplication.mOuerFuture.phoneValidate(new OuerFutureListener(this) {
				@Override
				public void onStart(AgnettyResult result) {
					super.onStart(result);
					setWaitingDialog(true);
				}
				
				@Override
				public void onComplete(AgnettyResult result) {
					super.onComplete(result);
					// The code request is sent only after phoneValidate completes, never in
					// parallel with it.
					getSmsCode2(phone);
				}

				@Override
				public void onException(AgnettyResult result) {
					super.onException(result);
					setWaitingDialog(false);
					UtilOuer.toast(UserPhoneActivity.this, R.string.user_sms_code_failure);
				}
				
				@Override
				public void onNetUnavaiable(AgnettyResult result) {
					super.onNetUnavaiable(result);
					setWaitingDialog(false);
					UtilOuer.toast(UserPhoneActivity.this, R.string.user_sms_code_failure);
				}
			});
			attachDestroyFutures(future);
		}
	}
	
	/**
	 * 获取短信验证码
	 * @param phone
	 */
	private void getSmsCode2(final String phone) {
		AgnettyFuture future = OuerApplication.mOuerFuture.getSmsCode(phone, mType, new OuerFutureListener(this) {
			@Override
			public void onStart(AgnettyResult result) {
				super.onStart(result);
			}

			@Override
			public void onComplete(AgnettyResult result) {
				super.onComplete(result);
				// Closes the dialog that getSmsCode's first request opened.
				setWaitingDialog(false);
				UtilOuer.toast(UserPhoneActivity.this, getString(R.string.user_sms_code_tip, phone));

				// The countdown starts only after the send is confirmed, so a failed send never
				// locks the button.
				startTimer();
			}

			@Override
			public void onException(AgnettyResult result) {
				super.onException(result);
				setWaitingDialog(false);
				// Restores the button label and enables it so the user can retry, and stops any
				// countdown left over from an earlier send.
				mTvCodeTime.setText(R.string.user_get_sms_code);
				mTvCodeTime.setEnabled(true);
				cancelTimer();
				
				Exception exception = result.getException();
				// An OuerException's own message is shown as given, while any other exception gets
				// the generic user_sms_code_failure text.
				if(exception instanceof OuerException) {
					UtilOuer.toast(UserPhoneActivity.this, exception.getMessage());
				}else{
					UtilOuer.toast(UserPhoneActivity.this, R.string.user_sms_code_failure);
				}
			}
			
			@Override
			public void onNetUnavaiable(AgnettyResult result) {
				super.onNetUnavaiable(result);
				setWaitingDialog(false);
				mTvCodeTime.setText(R.string.user_get_sms_code);
				mTvCodeTime.setEnabled(true);
				cancelTimer();
			}
		});
		attachDestroyFutures(future);
	}
	
	@Override
    public void onReceive(Intent intent) {
    	super.onReceive(intent);
    	final String action = intent.getAction();
    	if("com.norvino.mengkou.BROADCAST_ACTION.LOGINED_ACTION".equals(action) 
    			|| "com.norvino.mengkou.BROADCAST_ACTION.FORGET_PWD_ACTION".equals(action)){
    		finish();
    	}
    }
	
	@OnClick(R.id.phone_id_next)
	public void next() {
		final String phone = mEtPhone.getText().toString().trim();
		if (UtilString.isBlank(phone)) {
			UtilOuer.toast(this, R.string.login_phone_empty);
			mEtPhone.requestFocus();
		} else if (!UtilValidate.isPhone(phone)) {
			UtilOuer.toast(this, R.string.login_phone_error);
			mEtPhone.requestFocus();
		} else {
			// The code is only checked for being non-blank; this method makes no check of its
			// format or length.
			final String code = mEdtCode.getText().toString().trim();
			if (UtilString.isBlank(code)) {
				UtilOuer.toast(this, R.string.user_sms_code_empty);
				mEdtCode.requestFocus();
			}else{
				// The type, phone and code are passed on unchanged. UserPwdActivity reads "type",
				// "phone" and "code" from its intent.
				OuerDispatcher.presentUserPwdActivity(this, mType,phone,code);
			}
		}
	}
	
	/**
	 * 启动计时器
	 */
	private void startTimer() {
		// Disabling the button blocks new code requests while the count runs. It is enabled again
		// when the count reaches 0 or when getSmsCode2 fails.
		mTvCodeTime.setEnabled(false);
		// The tag holds the remaining seconds. It must be set before scheduling, because each tick
		// casts it to Integer.
		mTvCodeTime.setTag(60);
		mTimerFuture = OuerApplication.mOuerFuture.schedule(0, 1000, 61, 
				new OuerFutureListener(this) {
			@Override
			public void onComplete(AgnettyResult result) {
				super.onComplete(result);
				// Each call shows the current value and then decrements it. Starting from 60, the
				// label reads 60, 59, … 1, and the call that finds 0 restores the label,
				// re-enables the button and resets the tag to 60.
				int time = (Integer)mTvCodeTime.getTag();
				if(time==0){
					mTvCodeTime.setText(R.string.user_get_sms_code);
					mTvCodeTime.setEnabled(true);
					mTvCodeTime.setTag(60);
				}else{
					mTvCodeTime.setText(getString(R.string.user_get_sms_counter, time));
					mTvCodeTime.setTag(time-1);
				}
			}
		});
		attachDestroyFutures(mTimerFuture);
	}
	
	/**
	 * 销毁计时器
	 */
	private void cancelTimer() {
		if(mTimerFuture!=null){
			mTimerFuture.cancel();
		}
	}
}
