/*
 * Tab screen with two tabs, group buy and presale. Each tab is shown by its own fragment class,
 * and tab titles and the top bar's title come from string resources.
 */
package com.norvino.mengkou.ui.activity;

import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTabActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.ui.fragment.GroupBuyFragment;
import com.norvino.mengkou.ui.fragment.PresaleFragment;

public class GroupActivity extends BaseTabActivity {

	@Override
	protected void initTabs() {
		addAppTab(R.string.group_group_buy, GroupBuyFragment.class);
		addAppTab(R.string.group_presale, PresaleFragment.class);
	}

	@Override
	protected void initTop() {
		setTitle(R.string.group_title);
		setNavigation(R.drawable.common_ic_left_nav);
	}

}
