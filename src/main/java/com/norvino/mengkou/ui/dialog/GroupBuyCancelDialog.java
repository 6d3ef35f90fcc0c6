/*
 * Confirms cancelling a group buy. When confirmed, it calls back into the owning fragment with the
 * group buy it was created for, and then closes.
 */
package com.norvino.mengkou.ui.dialog;

import com.torbeno.android.agm.lib.ui.base.BaseDialog;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.GroupBuy;
import com.norvino.mengkou.ui.fragment.GroupBuyFragment;

public class GroupBuyCancelDialog extends BaseDialog {

	private GroupBuyFragment mFragment;
	private GroupBuy mGroupBuy;

	/**
	 * The window context comes from fragment.getActivity(), so the fragment must be attached when
	 * this is built. Otherwise getActivity() returns null.
	 */
	public GroupBuyCancelDialog(GroupBuyFragment fragment,
			GroupBuy groupBuy) {
		super(fragment.getActivity());

		mFragment = fragment;
		mGroupBuy = groupBuy;
	}

	public GroupBuyCancelDialog(GroupBuyFragment fragment, int theme,
			GroupBuy groupBuy) {
		super(fragment.getActivity(), theme);

		mFragment = fragment;
		mGroupBuy = groupBuy;
	}

	@Override
	protected void initLayout() {
	}

	@Override
	protected void initViews() {
		setMessage(R.string.group_group_buy_cancel_tips);

		setDouble(R.string.common_confirm, R.string.common_cancel);
		setOnDoubleListener(new OnLeftListener() {
			@Override
			public void onLeft() {
				// The fragment is told about the cancellation before the dialog closes, so the
				// group buy held in the field is still the one shown.
				mFragment.cancelGroupBuy(mGroupBuy);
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
