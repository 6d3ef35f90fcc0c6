package com.norvino.mengkou.ui.dialog;

import com.torbeno.android.agm.lib.ui.base.BaseDialog;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Address;
import com.norvino.mengkou.ui.activity.AddressManagerActivity;

/**
 * Asks for confirmation before deleting an address. It works only with AddressManagerActivity:
 * Confirm closes the dialog and then calls that activity's deleteAddress with the address given at
 * construction, and Cancel just closes the dialog.
 */
public class DeleteAddressDialog extends BaseDialog {

	private AddressManagerActivity mActivity;
	private Address mAddress;

	public DeleteAddressDialog(final AddressManagerActivity activity, final Address address) {
		super(activity);
		this.mActivity = activity;
		this.mAddress = address;
	}

	/**
	 * Unlike the other dialogs, the theme comes before the data argument here.
	 */
	public DeleteAddressDialog(final AddressManagerActivity activity, final int theme, final Address address) {
		super(activity, theme);
		this.mActivity = activity;
		this.mAddress = address;
	}

	@Override
	protected void initLayout() {

	}

	@Override
	protected void initViews() {
		this.setMessage(R.string.address_manager_delete_tips);
		this.setDouble(R.string.common_confirm, R.string.common_cancel);
		this.setOnDoubleListener(new OnLeftListener() {

			@Override
			public void onLeft() {
				// Closing happens before deleteAddress, so the dialog is already gone when the
				// activity acts on the deletion.
				DeleteAddressDialog.this.cancel();
				DeleteAddressDialog.this.mActivity.deleteAddress(DeleteAddressDialog.this.mAddress);
			}
		}, new OnRightListener() {

			@Override
			public void onRight() {
				DeleteAddressDialog.this.cancel();
			}
		});
	}
}
