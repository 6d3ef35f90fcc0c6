/*
 * Bottom-navigation screen base that uses only the system bar and nav tabs. It seals the layout
 * and view hooks as empty finals and forwards nav setup to initNavs.
 */
package com.torbeno.android.agm.lib.ui.base.defaults.activity;

import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;
import com.torbeno.android.agm.lib.ui.base.UIOptions;

public abstract class BaseNavActivity extends BaseUIActivity {

    @Override
    protected long initOptions() {
        return UIOptions.UI_OPTIONS_SCREEN_NAV_TABS;
    }

    @Override
    protected void initNavTabs() {
        initNavs();
    }

    @Override
    protected final void initLayout() {

    }

    @Override
    protected final void initViews() {

    }

    protected abstract void initNavs();

}
