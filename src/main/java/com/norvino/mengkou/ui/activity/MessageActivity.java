/*
 * Hosts four message tabs and opens on the tab named by the index extra. It clears the stored
 * message flag once the tabs are built and sends back navigation to the main tab screen.
 */
package com.norvino.mengkou.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTabActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.fragment.MessageCommentFragment;
import com.norvino.mengkou.ui.fragment.MessageFanFragment;
import com.norvino.mengkou.ui.fragment.MessageLikeFragment;
import com.norvino.mengkou.ui.fragment.MessageNoticeFragment;

public class MessageActivity extends BaseTabActivity {

	private int mIndex;
	 
	@Override
	protected void init(Bundle savedInstanceState) {
		
		super.init(savedInstanceState);
		// The index follows the order in which initTabs adds tabs, so 0 is notice and 3 is fan. A
		// missing extra opens the first tab.
		mIndex = getIntent().getIntExtra("index", 0);
	}
	
	@Override
	protected void initTabs() {
		
		addAppTab(R.string.message_notify, MessageNoticeFragment.class);
		addAppTab(R.string.message_like,   MessageLikeFragment.class);
		addAppTab(R.string.message_comment,MessageCommentFragment.class);
		addAppTab(R.string.message_fan,    MessageFanFragment.class);
		setAppTabIndex(mIndex);
		
		OuerApplication.mPreferences.setMessage(false);
	}

	@Override
	protected void initTop() {
		
		setTitle(R.string.message_title);
		setNavigation(R.drawable.common_ic_left_nav, new MenuItem.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Back navigation opens the main tab screen and then closes this one.
				OuerDispatcher.presentMainTabActivity(MessageActivity.this);
				finish();
				return false;
			}
		});
	}

}
