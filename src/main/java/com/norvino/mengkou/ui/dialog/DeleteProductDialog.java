/*
 * Asks the user to confirm deleting a cart product with a two-button prompt. Both the confirm and
 * the cancel button only close the dialog, and the activity and address passed in are kept in
 * fields but not read here.
 */
package com.norvino.mengkou.ui.dialog;

import com.torbeno.android.agm.lib.ui.base.BaseDialog;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Address;
import com.norvino.mengkou.ui.activity.AddressManagerActivity;

public class DeleteProductDialog extends BaseDialog {

	private AddressManagerActivity mActivity;
	private Address mAddress;

	public DeleteProductDialog(AddressManagerActivity context,
			Address address) {
		super(context);

		mActivity = context;
		mAddress = address;
	}

	public DeleteProductDialog(AddressManagerActivity context, int theme,
			Address address) {
		super(context, theme);

		mActivity = context;
		mAddress = address;
	}

	@Override
	protected void initLayout() {
	}

	@Override
	protected void initViews() {
		// The message comes from a string resource. No title is set, unlike the exit dialog.
		setMessage(R.string.cart_product_delete_tips);

		setDouble(R.string.common_confirm, R.string.common_cancel);
		// The left button is the confirm button and the right one is cancel, matching the order
		// given to setDouble.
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
