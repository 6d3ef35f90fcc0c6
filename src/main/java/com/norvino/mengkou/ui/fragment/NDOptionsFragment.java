/*
 * Shows the niudan catalogue as a paged grid and controls the door around it. initViews makes the
 * door visible and opens it, then loads page 0 with 20 items per page. Each pull up loads the next
 * page, and an empty or short page turns loading off. Back always closes the door first and
 * decides in its callback: with an empty back stack it finishes the screen, otherwise it pops the
 * top entry and opens the door again.
 */
package com.norvino.mengkou.ui.fragment;

import android.support.v4.app.FragmentManager;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Niudan;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.activity.NDNiudanActivity;
import com.norvino.mengkou.ui.adapter.NDOptionsAdapter;
import com.norvino.mengkou.ui.base.BaseNiudanFragment;

import java.util.List;

public class NDOptionsFragment extends BaseNiudanFragment implements PullToRefreshBase.OnRefreshListener2<GridView> {

	private NDOptionsAdapter mAdapter;

	@Bind(R.id.options_id_grid)
	PullToRefreshGridView mPtrOptions;

	private int mPage = 0;

	@Override
	protected void initLayout()
	{
		setContentView(R.layout.fragment_options);
	}

	@Override
	protected void initViews()
	{
		ButterKnife.bind(this, getView());

		setDoorVisible(true);
		openDoor(null, 500L);

		mAdapter = new NDOptionsAdapter(mActivity);
		mPtrOptions.getRefreshableView().setAdapter(mAdapter);
		mPtrOptions.getLoadingLayoutProxy().setLoadingDrawable(null);
		mPtrOptions.setOnRefreshListener(this);

		// Reset along with the new adapter, so the page counter and the adapter's contents start
		// together from zero.
		mPage = 0;
		getNiudanList(mPage);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView)
	{

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView)
	{
		getNiudanList(mPage);
	}

	private void getNiudanList(int page)
	{
		// For example, a first response of 20 items moves mPage to 1 and keeps pull-up on. A
		// following response of 5 items moves it to 2 and disables pull-up.
		AgnettyFuture future = OuerApplication.mOuerFuture.getNiudanList(page, 20, new OuerFutureListener(mActivity) {

			@Override
			public void onComplete(AgnettyResult result)
			{
				super.onComplete(result);
				List<Niudan> datas = (List<Niudan>) result.getAttach();
				mPtrOptions.onRefreshComplete();
				if (UtilList.isNotEmpty(datas)) {
					mAdapter.addList(datas);
					mPage++;
					// A short page means there is nothing more to load
					if (UtilList.getCount(datas) < 20)
						mPtrOptions.setMode(PullToRefreshBase.Mode.DISABLED);
				} else
					mPtrOptions.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		});
		attachDestroyFutures(future);
	}

	@Override
	public void onBackPressed()
	{
		// The back-stack count is read before the door starts closing. fm is captured so the
		// callback can pop later.
		final FragmentManager fm = mActivity.getSupportFragmentManager();
		if (fm.getBackStackEntryCount() == 0) {
			closeDoor(new NDNiudanActivity.OnDoorCloseListener() {

				@Override
				public void onClose()
				{
					finish();
				}
			});
		} else {
			closeDoor(new NDNiudanActivity.OnDoorCloseListener() {

				@Override
				public void onClose()
				{
					// The door closes before the pop and is reopened afterwards, so the change of
					// entry happens while the door is shut.
					fm.popBackStack();
					openDoor(null);
				}
			});
		}
	}
}
