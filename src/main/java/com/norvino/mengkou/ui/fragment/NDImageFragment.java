/*
 * Lists the current user's own niudan in pages of 20 inside an expandable pull-to-refresh list.
 * initViews adds a header, sets the adapter and loads page 0. Each pull up loads the page held in
 * mPage, and each non-empty response is appended to the adapter and advances mPage. Loading is
 * switched off once a page comes back empty or short. It stays off until the niudan-send broadcast
 * arrives, which clears the list, resets mPage to 0 and loads again from the start. Back pops this
 * fragment and reopens the door.
 */
package com.norvino.mengkou.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Niudan;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.adapter.ImagesExpandableAdapter;
import com.norvino.mengkou.ui.base.BaseNiudanFragment;

import java.util.List;

public class NDImageFragment extends BaseNiudanFragment implements PullToRefreshBase.OnRefreshListener2<ExpandableListView> {

	private ImagesExpandableAdapter mAdapter;

	@Bind(R.id.image_id_expandable_list)
	PullToRefreshExpandableListView mPtrImages;

	/**
	 * Index of the next page to request. It advances only in onComplete, and only when items came
	 * back.
	 */
	private int mPage = 0;

	@Override
	protected void initLayout()
	{
		setContentView(R.layout.fragment_image);
	}

	@Override
	protected void initViews()
	{
		ButterKnife.bind(this, getView());
		// The same action string is checked in onReceive, so the two must match.
		registerAction("com.norvino.mengkou.BROADCAST_ACTION.NIUDAN_SEND_ACTION");
		setDoorVisible(false);

		View viewHeader = LayoutInflater.from(mActivity).inflate(R.layout.layout_image_header, null);
		mPtrImages.getRefreshableView().addHeaderView(viewHeader);

		mPtrImages.getRefreshableView().setGroupIndicator(null);
		mAdapter = new ImagesExpandableAdapter(mActivity);
		mPtrImages.getRefreshableView().setAdapter(mAdapter);
		// Group 0 is expanded here and again after each clear in onReceive.
		mPtrImages.getRefreshableView().expandGroup(0, true);

		mPtrImages.setOnRefreshListener(this);
		mPtrImages.getLoadingLayoutProxy().setLoadingDrawable(null);
		getMineList(mPage);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView)
	{

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView)
	{
		getMineList(mPage);
	}

	private void getMineList(int page)
	{
		AgnettyFuture future = OuerApplication.mOuerFuture.getNiudanMineList(OuerApplication.mUser.getUserId(), page, 20,
				new OuerFutureListener(mActivity) {

					@Override
					public void onComplete(AgnettyResult result)
					{
						super.onComplete(result);
						List<Niudan> datas = (List<Niudan>) result.getAttach();
						mPtrImages.onRefreshComplete();
						// For example, 20 items are appended, mPage moves from 0 to 1 and pull-up
						// stays on. With 7 items, they are appended, mPage moves to 1 and pull-up
						// is disabled.
						if (UtilList.isNotEmpty(datas)) {
							mAdapter.addList(datas);
							mPage++;
							// A short page means there is nothing more to load
							if (UtilList.getCount(datas) < 20)
								mPtrImages.setMode(PullToRefreshBase.Mode.DISABLED);
						} else
							mPtrImages.setMode(PullToRefreshBase.Mode.DISABLED);
					}
				});
		attachDestroyFutures(future);
	}

	@Override
	public void onBackPressed()
	{
		mActivity.getSupportFragmentManager().popBackStack();
		setDoorVisible(true);
		openDoor(null);
	}

	@Override
	protected void onReceive(Intent intent)
	{
		super.onReceive(intent);
		// The list, page counter and mode are all reset before the reload, so page 0 does not
		// append onto the old rows.
		if ("com.norvino.mengkou.BROADCAST_ACTION.NIUDAN_SEND_ACTION".equals(intent.getAction())) {
			// The reset turns pull-up loading back on in case an earlier short page disabled it.
			mPage = 0;
			mPtrImages.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			mAdapter.clearAll();
			mPtrImages.getRefreshableView().expandGroup(0, true);
			getMineList(mPage);
		}
	}
}
