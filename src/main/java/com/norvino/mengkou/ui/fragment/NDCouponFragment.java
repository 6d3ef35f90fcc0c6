/*
 * Lists the user's coupons from the shared NiudanAccount below a header row. It reuses the account
 * cached on OuerApplication.mUser when one exists. Otherwise it fetches the account and caches it
 * for other screens. Opening and leaving the screen both run through the door animation.
 */
package com.norvino.mengkou.ui.fragment;

import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.NiudanAccount;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.activity.NDNiudanActivity;
import com.norvino.mengkou.ui.adapter.NDCouponsAdapter;
import com.norvino.mengkou.ui.base.BaseNiudanFragment;

/**
 * 功能:扭蛋我的优惠界面
 */
public class NDCouponFragment extends BaseNiudanFragment {

	@Bind(R.id.coupon_id_list)
	ListView mLvCoupons;
	
	private NDCouponsAdapter mAdapter;
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.fragment_coupon);
	}
	
	@Override
	protected void initViews() {
		ButterKnife.bind(this, getView());
		
		setDoorVisible(true);
		openDoor(null, 500);
		
		View viewHeader = LayoutInflater.from(mActivity).inflate(R.layout.layout_coupon_list_header, null);
		// The header is added before setAdapter, which older ListView versions require.
		mLvCoupons.addHeaderView(viewHeader);
		mAdapter = new NDCouponsAdapter(mActivity);
		mLvCoupons.setAdapter(mAdapter);
		
		// An account already cached by another screen is shown at once with no network request.
		NiudanAccount account = OuerApplication.mUser.getNiudanAccount();
		if(account == null) {
			getNiudanAccount();
		} else {
			mAdapter.setList(account.getCoupons());
		}
	}
	
	private void getNiudanAccount() {
		AgnettyFuture future = OuerApplication.mOuerFuture.getNiudanAccount(OuerApplication.mUser.getUserId(), 
				new OuerFutureListener(mActivity) {
					@Override
					public void onComplete(AgnettyResult result) {
						super.onComplete(result);
						
						NiudanAccount account = (NiudanAccount) result.getAttach();
						OuerApplication.mUser.setNiudanAccount(account);
						
						// A null result leaves the list empty, while the null is still stored on
						// the user.
						if(account != null) {
							mAdapter.setList(account.getCoupons());
						}
					}
				});
		attachDestroyFutures(future);
	}
	
	@Override
	public void onBackPressed() {
		final FragmentManager fm = mActivity.getSupportFragmentManager();
		// Back always pops the stack after the door closes and then reopens it. Unlike the center
		// screen, it never finishes the activity, because this screen is assumed to sit above
		// another fragment.
		closeDoor(new NDNiudanActivity.OnDoorCloseListener() {
			@Override
			public void onClose() {
				fm.popBackStack();
				openDoor(null);
			}
		});
	}
}
