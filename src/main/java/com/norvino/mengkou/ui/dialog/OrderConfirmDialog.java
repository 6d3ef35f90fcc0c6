/*
 * Shows an order confirmation whose message depends on a count. Both of its buttons only close it.
 */
package com.norvino.mengkou.ui.dialog;

import com.torbeno.android.agm.lib.ui.base.BaseDialog;
import com.norvino.mengkou.R;
import com.norvino.mengkou.ui.activity.NDOrderActivity;

public class OrderConfirmDialog extends BaseDialog {

	private NDOrderActivity mActivity;
	private int mNum;

	public OrderConfirmDialog(NDOrderActivity context, int num) {
		super(context);

		mActivity = context;
		mNum = num;
	}

	@Override
	protected void initLayout() {
	}

	@Override
	protected void initViews() {
		// The count picks the message. For example, 2 gives msg_02 and 3 gives msg_01, and zero or
		// a negative count also gives msg_02.
		if (mNum <= 2) {
			setMessage(R.string.order_dialog_msg_02);
		} else {
			setMessage(R.string.order_dialog_msg_01);
		}

		// The order here is the reverse of the other dialogs: the cancel label is on the left and
		// the confirm label is on the right.
		setDouble(R.string.order_dialog_cancel, R.string.order_dialog_confirm);
		setOnDoubleListener(new OnLeftListener() {
			@Override
			public void onLeft() {
				cancel();
			}
		}, new OnRightListener() {
			@Override
			public void onRight() {
				cancel();
			}
		});
	}

}
