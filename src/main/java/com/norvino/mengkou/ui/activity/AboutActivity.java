/*
 * Shows an about screen with a back navigation icon, a title, and the app version read from
 * OuerApplication.mAppInfo.
 */
package com.norvino.mengkou.ui.activity;

import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.system.global.OuerApplication;

public class AboutActivity extends BaseTopActivity {

    @Bind(R.id.about_id_version)
    TextView mTvVersion;

    @Override
    protected void initTop() {
        setTitle(R.string.about_title);
        setNavigation(R.drawable.common_ic_left_nav);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initViews() {
        // bind looks its views up in the content view, so it needs the layout from initLayout
        // already in place, or mTvVersion stays unset before setText.
        ButterKnife.bind(this);
        // The version name fills the about_version string resource as its format argument.
        mTvVersion.setText(getString(R.string.about_version, OuerApplication.mAppInfo.getVersionName()));
    }
}
