/*
 * A static score screen: it sets the score title and back-navigation icon, shows the
 * activity_score layout and binds views, with no data loading or other logic.
 */
package com.norvino.mengkou.ui.activity;

import butterknife.ButterKnife;

import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;
import com.norvino.mengkou.R;

public class ScoreActivity extends BaseTopActivity {
    @Override
    protected void initTop() {
        setTitle(R.string.score_title);
        setNavigation(R.drawable.common_ic_left_nav);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_score);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }
}
