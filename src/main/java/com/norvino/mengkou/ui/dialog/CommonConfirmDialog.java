package com.norvino.mengkou.ui.dialog;

import android.content.Context;
import android.support.annotation.StringRes;

import com.torbeno.android.agm.lib.ui.base.BaseDialog;
import com.norvino.mengkou.R;

/**
 * Reusable Confirm/Cancel dialog whose message is a string resource. Confirm closes the dialog and
 * then calls the caller's listener; Cancel only closes it.
 */
public class CommonConfirmDialog extends BaseDialog {

	private int mTxtRes;
	private OnLeftListener mListener;

	public CommonConfirmDialog(final Context context, @StringRes final int txtRes, final OnLeftListener listener) {
		super(context);
		this.mTxtRes = txtRes;
		this.mListener = listener;
	}

	@Override
	protected void initLayout() {

	}

	@Override
	protected void initViews() {
		this.setMessage(this.mTxtRes);
		this.setDouble(R.string.common_confirm, R.string.common_cancel);
		this.setOnDoubleListener(new OnLeftListener() {

			@Override
			public void onLeft() {
				CommonConfirmDialog.this.cancel();
				// The listener may be null, in which case Confirm behaves like Cancel.
				if (null != CommonConfirmDialog.this.mListener) {
					CommonConfirmDialog.this.mListener.onLeft();
				}
			}
		}, new OnRightListener() {

			@Override
			public void onRight() {
				CommonConfirmDialog.this.cancel();
			}
		});
	}
}
