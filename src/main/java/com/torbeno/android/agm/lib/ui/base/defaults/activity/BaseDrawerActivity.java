/*
 * Screen base that adds the drawer flag to the top preset and routes the drawer hook to
 * initDrawer, which subclasses must supply.
 */
package com.torbeno.android.agm.lib.ui.base.defaults.activity;

import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;
import com.torbeno.android.agm.lib.ui.base.UIOptions;

public abstract class BaseDrawerActivity extends BaseUIActivity{

    @Override
    protected long initOptions() {
        // Gives 0x10021 | 0x1000000000000, which is 0x1000000010021.
        return UIOptions.UI_OPTIONS_SCREEN_TOP | UIOptions.UI_OPTIONS_DRAWER;
    }

    @Override
    protected void initDrawerView() {
        initDrawer();
    }

    protected abstract void initDrawer();

}
