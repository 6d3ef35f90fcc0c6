/*
 * Top-bar screen that adds app tabs, seals the layout and view hooks as empty finals, and sends
 * tab setup to initTabs. It inherits addFragment and initTop from BaseTopActivity.
 */
package com.torbeno.android.agm.lib.ui.base.defaults.activity;

import com.torbeno.android.agm.lib.ui.base.UIOptions;

public abstract class BaseTabActivity extends BaseTopActivity {


    @Override
    protected long initOptions() {
        return UIOptions.UI_OPTIONS_SCREEN_TOP_TABS;
    }
    @Override
    protected final void initLayout() {

    }

    @Override
    protected final void initViews() {

    }

    @Override
    protected void initAppTabs() {
        initTabs();
    }

    protected abstract void initTabs();
}
