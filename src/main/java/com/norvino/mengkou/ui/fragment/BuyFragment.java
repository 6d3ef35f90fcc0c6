/*
 * Shows a titled screen whose tabs come from a category list fetched from the server. initViews
 * binds the views, installs a retry listener and schedules the first fetch 500 ms later, and both
 * paths call getCategory. When the fetch succeeds, a fixed recommendation tab is added first, then
 * one product-list tab per category carrying that category's id. The pager adapter and tab bar are
 * wired only after that. Failures and lost network switch the screen to its retry state. Tabs
 * collect in mAppTabs, which the addAppTab overloads fill in call order.
 */
package com.norvino.mengkou.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.torbeno.android.agm.lib.ui.base.BaseUIFragment;
import com.torbeno.android.agm.lib.ui.base.FragmentTab;
import com.torbeno.android.agm.lib.ui.base.FragmentTabAdapter;
import com.torbeno.android.agm.lib.ui.base.defaults.fragment.BaseTopFragment;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Category;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;

import java.util.ArrayList;
import java.util.List;

public class BuyFragment extends BaseTopFragment {

	@Bind(R.id.base_id_appbar_tabs)
	TabLayout mTabLayout;
	@Bind(R.id.base_id_content_viewpager)
	ViewPager mVpPager;

	/**
	 * Tabs in the order added, later handed whole to the pager adapter; stays null until the first
	 * addAppTab call that is not skipped.
	 */
	private List<FragmentTab> mAppTabs;

	@Override
	protected void initTop() {
		setTitle(R.string.buy_title);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.fragment_buy);
	}

	@Override
	protected void initViews() {
		// Binding has to happen before any fetch, because the completion callback reads mTabLayout
		// and mVpPager and addAppTab skips every tab while mTabLayout is null.
		ButterKnife.bind(this, getView());

		setOnRetryListener(new OnRetryListener() {

			@Override
			public void onRetry() {
				getCategory();
			}
		});

		// The first fetch is deferred by 500 ms instead of running immediately; retries call
		// getCategory directly.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				getCategory();
			}
		}, 500);
	}

	private void getCategory() {
		// The returned future is passed to attachDestroyFutures at the end of the method.
		AgnettyFuture future = OuerApplication.mOuerFuture.buyCategory(new OuerFutureListener(mActivity) {

			@Override
			public void onStart(AgnettyResult result) {
				super.onStart(result);

				setLoading(true);
			}

			@Override
			public void onComplete(AgnettyResult result) {
				super.onComplete(result);

				setLoading(false);

				// Added before the categories so the recommendation page is always tab 0.
				addAppTab(R.string.buy_recommend_title, CategoryFragment.class);

				// A null or empty category list leaves only the recommendation tab, and the pager
				// is still set up with it.
				List<Category> categories = (List<Category>) result.getAttach();
				if (UtilList.isNotEmpty(categories)) {
					for(Category category : categories) {
						Bundle bundle = new Bundle();
						// Each category's id goes under the key "id" in its fragment's arguments.
						bundle.putString("id", category.getId());
						addAppTab(category.getName(), ProductListFragment.class, bundle);
					}
				}
				mTabLayout.setVisibility(View.VISIBLE);
				// The adapter is built once all tabs exist, and it must be set before
				// setupWithViewPager, which builds the tab bar from the pager's adapter.
				mVpPager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), mAppTabs));
				mTabLayout.setupWithViewPager(mVpPager);
			}

			@Override
			public void onException(AgnettyResult result) {
				super.onException(result);

				setRetry(true);
			}

			@Override
			public void onNetUnavaiable(AgnettyResult result) {
				super.onNetUnavaiable(result);

				setRetry(true);
			}
		});

		attachDestroyFutures(future);
	}

	/**
	 * Every overload funnels into the String/Bundle form: the int versions resolve the string
	 * resource first, and the two-argument versions pass null, so the fragment gets no arguments.
	 */
	public void addAppTab(@StringRes int txtRes, Class<? extends BaseUIFragment> cls) {
		addAppTab(getString(txtRes), cls, null);
	}

	public void addAppTab(String title, Class<? extends BaseUIFragment> cls) {
		addAppTab(title, cls, null);
	}

	public void addAppTab(@StringRes int txtRes, Class<? extends BaseUIFragment> cls, Bundle args) {
		addAppTab(getString(txtRes), cls, args);
	}

	public void addAppTab(String title, Class<? extends BaseUIFragment> cls, Bundle args) {
		// Silently ignores the call when views are not bound yet or the title is blank, so no tab
		// or fragment is created.
		if (mTabLayout == null
				|| UtilString.isBlank(title)) {
			return;
		}
		// 创建fragment
		BaseUIFragment fragment = (BaseUIFragment) Fragment.instantiate(mActivity, cls.getName(), args);

		if(mAppTabs == null) {
			// Capacity 4 is only an initial size; the list grows as more categories arrive.
			mAppTabs = new ArrayList<FragmentTab>(4);
		}
		FragmentTab tab = new FragmentTab();
		tab.setTitle(title);
		tab.setFragment(fragment);
		mAppTabs.add(tab);
	}
}
