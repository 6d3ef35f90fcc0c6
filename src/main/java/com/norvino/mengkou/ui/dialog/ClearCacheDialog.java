package com.norvino.mengkou.ui.dialog;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.ui.base.BaseActivity;
import com.torbeno.android.agm.lib.ui.base.BaseDialog;
import com.norvino.mengkou.R;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.utils.UtilOuer;

/**
 * Asks for confirmation before clearing the app cache. Confirm closes the dialog, starts the
 * clear-cache future and shows a success toast when it completes; Cancel just closes the dialog.
 */
public class ClearCacheDialog extends BaseDialog {

	/**
	 * Typed as BaseActivity rather than Activity because the confirm path calls its
	 * attachDestroyFutures.
	 */
	private BaseActivity mActivity;

	public ClearCacheDialog(final BaseActivity activity) {
		super(activity);
		this.mActivity = activity;
	}

	public ClearCacheDialog(final BaseActivity activity, final int theme) {
		super(activity, theme);
		this.mActivity = activity;
	}

	@Override
	protected void initLayout() {

	}

	@Override
	protected void initViews() {
		this.setTitle(R.string.setting_other_clear);
		this.setMessage(R.string.setting_other_clear_tips);
		// Confirm is the left button and Cancel the right; the two listeners below follow that
		// order.
		this.setDouble(R.string.common_confirm, R.string.common_cancel);
		this.setOnDoubleListener(new OnLeftListener() {

			@Override
			public void onLeft() {
				// The dialog closes first; the completion toast uses the activity, so it does not
				// depend on the dialog still showing.
				ClearCacheDialog.this.cancel();
				AgnettyFuture future = OuerApplication.mOuerFuture.clearCache(new OuerFutureListener(ClearCacheDialog.this.mActivity) {

					@Override
					public void onComplete(final AgnettyResult result) {
						super.onComplete(result);
						UtilOuer.toast(ClearCacheDialog.this.mActivity, R.string.setting_other_clear_suceess);
					}
				});
				// The future is handed to the host activity instead of being kept by this dialog.
				ClearCacheDialog.this.mActivity.attachDestroyFutures(future);
			}
		}, new OnRightListener() {

			@Override
			public void onRight() {
				ClearCacheDialog.this.cancel();
			}
		});
	}
}
