/*
 * Shows the signed-in user's collections in two tabs, topics and videos.
 */
package com.norvino.mengkou.ui.activity;

import android.os.Bundle;

import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTabActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.fragment.UserTopicFragment;
import com.norvino.mengkou.ui.fragment.UserVideoFragment;

public class UserCollectionActivity extends BaseTabActivity {

    @Override
    protected void initTop() {
        setTitle(R.string.user_collection_title);
        setNavigation(R.drawable.common_ic_left_nav);
    }

    /**
     * Both tabs share one bundle holding the current user's id and a "type" of 1; UserActivity's
     * tabs receive only a userId.
     */
    @Override
    protected void initTabs() {
        Bundle bundle = new Bundle();
        bundle.putString("userId", OuerApplication.mUser.getUserId());
        bundle.putInt("type", 1);
        addAppTab(R.string.user_collection_topic, UserTopicFragment.class, bundle);
        addAppTab(R.string.user_collection_video, UserVideoFragment.class, bundle);
    }

}
