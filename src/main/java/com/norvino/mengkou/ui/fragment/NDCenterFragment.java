/*
 * Shows the capsule-machine center with the user's avatar, nickname and score, read from the
 * shared OuerApplication.mUser. Every navigation first closes the door animation and acts only in
 * the close callback. The score comes from the user's cached NiudanAccount. The account is fetched
 * when it is missing and fetched again whenever the play broadcast arrives. Each fetch stores the
 * result back on mUser, so other screens can reuse it.
 */
package com.norvino.mengkou.ui.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.NiudanAccount;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.activity.NDNiudanActivity;
import com.norvino.mengkou.ui.base.BaseNiudanFragment;
import com.norvino.mengkou.ui.view.StrokeTextView;
import com.norvino.mengkou.utils.UtilOuer;

/**
 * 功能:扭蛋机中心
 */
public class NDCenterFragment extends BaseNiudanFragment {

	@Bind(R.id.center_id_avatar)
	SimpleDraweeView mSdvAvatar;
	
	@Bind(R.id.center_id_score)
	TextView mTvScore;
	
	@Bind(R.id.center_id_nick)
	StrokeTextView mStvNick;
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.fragment_center);
	}
	
	@Override
	protected void initViews() {
		ButterKnife.bind(this, getView());
		
		// Subscribes to the play broadcast that onReceive handles by refreshing the account.
		registerAction("com.norvino.mengkou.BROADCAST_ACTION.NIUDAN_PLAY_ACTION");
		
		setDoorVisible(true);
		openDoor(null, 500);
		
		OuerApplication.mImageLoader.loadCircleImage(mSdvAvatar, OuerApplication.mUser.getAvatarUrl());
		// Until the account is loaded, the score shows 0 instead of failing on a null account.
		mTvScore.setText(getString(R.string.center_score, (OuerApplication.mUser.getNiudanAccount() == null ? 0 : OuerApplication.mUser.getNiudanAccount().getNiukou())));
		mStvNick.setText(OuerApplication.mUser.getNick());
		
		// Fetches the account only when none is cached on the user. Otherwise the cached score
		// above is used as it is.
		if(OuerApplication.mUser.getNiudanAccount() == null) {
			getNiudanAccount();
		}
	}
	
	@OnClick(R.id.center_id_image)
	public void presentImage() {
		// Navigation waits until the door has fully closed, so the next fragment appears behind a
		// closed door.
		closeDoor(new NDNiudanActivity.OnDoorCloseListener() {
			@Override
			public void onClose() {
				OuerDispatcher.presentImageFragment(mActivity);
			}
		});
	}
	
	@OnClick(R.id.center_id_trade)
	public void presentTrade() {
		// This entry only shows a feature-unavailable toast and does not navigate.
		UtilOuer.toast(mActivity, R.string.common_feature_disable);
	}
	
	@OnClick(R.id.center_id_coupon)
	public void presentCoupon() {
		closeDoor(new NDNiudanActivity.OnDoorCloseListener() {
			@Override
			public void onClose() {
				OuerDispatcher.presentCouponFragment(mActivity);
			}
		});
	}
	
	@OnClick(R.id.center_id_machine)
	public void presentOptions() {
		closeDoor(new NDNiudanActivity.OnDoorCloseListener() {
			@Override
			public void onClose() {
				OuerDispatcher.presentOptionsFragment(mActivity);
			}
		});
	}
	
	private void getNiudanAccount() {
		AgnettyFuture future = OuerApplication.mOuerFuture.getNiudanAccount(OuerApplication.mUser.getUserId(), 
				new OuerFutureListener(mActivity) {
					@Override
					public void onComplete(AgnettyResult result) {
						super.onComplete(result);
						
						NiudanAccount account = (NiudanAccount) result.getAttach();
						// Caching the account on the shared user lets the coupon screen skip its
						// own request.
						OuerApplication.mUser.setNiudanAccount(account);
						
						// A null account resets the score to 0.
						mTvScore.setText(getString(R.string.center_score, (account == null ? 0 : account.getNiukou())));
					}
				});
		attachDestroyFutures(future);
	}
	
	@Override
	public void onBackPressed() {
		final FragmentManager fm = mActivity.getSupportFragmentManager();
		// When no fragment is stacked beneath, back closes the door and then finishes. Otherwise
		// it pops the stack and reopens the door for the screen below.
		if(fm.getBackStackEntryCount() == 0) { // 没有上级页面
			closeDoor(new NDNiudanActivity.OnDoorCloseListener() {
				@Override
				public void onClose() {
					finish();
				}
			});
		} else { // 存在上级页面
			closeDoor(new NDNiudanActivity.OnDoorCloseListener() {
				@Override
				public void onClose() {
					fm.popBackStack();
					openDoor(null);
				}
			});
		}
	}
	
	@Override
	protected void onReceive(Intent intent) {
		super.onReceive(intent);
		
		// Each play broadcast refreshes the account so the shown score follows the latest spend.
		if("com.norvino.mengkou.BROADCAST_ACTION.NIUDAN_PLAY_ACTION".equals(intent.getAction())) {
			getNiudanAccount();
		}
	}
}
