/*
 * Lists the user's addresses; each row opens the edit screen on tap and offers a make-default
 * control and a delete dialog. Rows are recycled: a new row gets a Holder, bound once and stored
 * as the view's tag. mDefaultAddress remembers the default address found while drawing rows.
 * Choosing another row sends the change to the server, and only after success are the flags moved,
 * the new default saved to the per-user cache and the list redrawn. The waiting dialog covers the
 * request and closes on success, error or no network.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Address;
import com.norvino.mengkou.data.cache.DataCacheImpl;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.activity.AddressManagerActivity;
import com.norvino.mengkou.ui.dialog.DeleteAddressDialog;

/**
 * 地址管理适配器
 * @category 地址管理适配器
 */
public class AddressManagerAdapter extends AbsAdapter<Address> {

	private AddressManagerActivity mActivity;
	/**
	 * The default address last seen in getView or set by a successful change; it is null until
	 * then.
	 */
	private Address                mDefaultAddress;
	
	public AddressManagerAdapter(AddressManagerActivity context) {
		super(context);
	
		mActivity = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.layout_address_manager_item, null);
			holder = new Holder();
			convertView.setTag(holder);
			ButterKnife.bind(holder, convertView);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final Address data = getItem(position);
		holder.mLlRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OuerDispatcher.presentEditAddressActivity(mContext, data);
			}
		});
		
		// Drawing a default row records it, so the click guard below can tell which row is already
		// the default.
		if (data.isDefault()) {
			mDefaultAddress = data;
			holder.mTvDefault.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_ic_select_pressed, 0, 0, 0);
		} else {
			holder.mTvDefault.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_ic_select_normal, 0, 0, 0);
		}
		
		holder.mTvDefault.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reference comparison: tapping the row that is already the default sends nothing.
				if (mDefaultAddress != data) {
					AgnettyFuture future = OuerApplication.mOuerFuture.defaultAddress(data.getId(), new OuerFutureListener(mActivity) {

						@Override
						public void onStart(AgnettyResult result) {
							super.onStart(result);

							mActivity.setWaitingDialog(true);
						}

						@Override
						public void onComplete(AgnettyResult result) {
							super.onComplete(result);

							mActivity.setWaitingDialog(false);

							// Null when no default row has been drawn yet, so there is no old flag
							// to clear.
							if (null != mDefaultAddress) {
								mDefaultAddress.setDefault(false);
							}
							mDefaultAddress = data;
							data.setDefault(true);

							DataCacheImpl.AddressDefaultCache addressDefaultCache = (DataCacheImpl.AddressDefaultCache) OuerApplication.mCacheFactory.getCache(DataCacheImpl.AddressDefaultCache.class, OuerApplication.mUser.getUserId());
							addressDefaultCache.save(mDefaultAddress);
							
							// Redraws so the old and new rows swap their selected icons.
							notifyDataSetChanged();
						}

						@Override
						public void onException(AgnettyResult result) {
							super.onException(result);

							mActivity.setWaitingDialog(false);
						}

						@Override
						public void onNetUnavaiable(AgnettyResult result) {
							super.onNetUnavaiable(result);

							mActivity.setWaitingDialog(false);
						}
						
					});
					mActivity.attachDestroyFutures(future);
				}
			}
		});
		
		holder.mTvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 new DeleteAddressDialog(mActivity, data).show();
			}
		});
		
		holder.mTvName.setText(data.getName());
		holder.mTvPhone.setText(data.getPhone());
		// The displayed address is the two parts joined with no separator.
		holder.mTvAddress.setText(data.getAddress() + data.getDetail());
		return convertView;
	}

	class Holder {
		@Bind(R.id.address_id_root)
		LinearLayout mLlRoot;
		@Bind(R.id.address_id_default)
		TextView     mTvDefault;
		@Bind(R.id.address_id_delete)
		TextView     mTvDelete;
		@Bind(R.id.address_id_name)
		TextView     mTvName;
		@Bind(R.id.address_id_phone)
		TextView     mTvPhone;
		@Bind(R.id.address_id_address)
		TextView     mTvAddress;
	}
	
}
