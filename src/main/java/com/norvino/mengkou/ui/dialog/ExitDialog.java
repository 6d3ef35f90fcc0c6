/*
 * Confirms signing out with a titled two-button prompt. Confirming closes the dialog and starts
 * the application-wide exit-login task. The resulting future is handed to the hosting activity
 * through attachDestroyFutures.
 */
package com.norvino.mengkou.ui.dialog;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.ui.base.BaseActivity;
import com.torbeno.android.agm.lib.ui.base.BaseDialog;
import com.norvino.mengkou.R;
import com.norvino.mengkou.system.global.OuerApplication;

public class ExitDialog extends BaseDialog {

	private BaseActivity mActivity;

	/**
	 * The activity is kept so that the confirm handler can attach the logout future to it.
	 */
	public ExitDialog(BaseActivity context) {
		super(context);

		mActivity = context;
	}

	public ExitDialog(BaseActivity context, int theme) {
		super(context, theme);

		mActivity = context;
	}

	@Override
	protected void initLayout() {
	}

	@Override
	protected void initViews() {
		setTitle(R.string.setting_sign_out);
		setMessage(R.string.setting_exit_tips);

		setDouble(R.string.common_confirm, R.string.common_cancel);
		setOnDoubleListener(new OnLeftListener() {
			@Override
			public void onLeft() {
				// The dialog is closed before the logout task starts. A null argument is passed to
				// exitLogin, so no listener is given to the call here.
				cancel();
				AgnettyFuture future = OuerApplication.mOuerFuture.exitLogin(null);
				mActivity.attachDestroyFutures(future);
			}
		}, new OnRightListener() {
			@Override
			public void onRight() {
				cancel();
			}
		});
	}

}
