/*
 * Activity base with system bar, toolbar and custom content. It forwards toolbar setup to initTop
 * and swaps fragments into base_id_content_root.
 */
package com.torbeno.android.agm.lib.ui.base.defaults.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torbeno.android.agm.lib.ui.R;
import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;
import com.torbeno.android.agm.lib.ui.base.BaseUIFragment;
import com.torbeno.android.agm.lib.ui.base.UIOptions;

public abstract class BaseTopActivity extends BaseUIActivity{


    @Override
    protected long initOptions() {
        return UIOptions.UI_OPTIONS_SCREEN_TOP;
    }

    @Override
    protected void initAppToobar() {
        initTop();
    }
    public int getContentId(){
        return R.id.base_id_content_root;
    }

    public void addFragment(Class<? extends BaseUIFragment> fragmentClzz){
        // Forwards a null bundle, so no arguments are attached to the fragment.
        addFragment(fragmentClzz, null);
    }
    public void addFragment(Class<? extends BaseUIFragment> fragmentClzz, Bundle bundle){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Only a non-null getFragments result adds the transaction to the back stack; otherwise
        // the replace is not reversible with Back.
        if(fm.getFragments() != null){
            ft.addToBackStack(null);
        }
        // Order is enter, exit, pop-enter, pop-exit, so forward steps slide left and pops use the
        // right-side animations.
        ft.setCustomAnimations(
                R.anim.res_translate_left_in, R.anim.res_translate_left_out,
                R.anim.res_translate_right_in, R.anim.res_translate_right_out);
        try {
            // A public no-argument constructor is required. When instantiation fails, the error is
            // printed, the transaction is dropped uncommitted, and the caller gets no signal.
            BaseUIFragment fragment = fragmentClzz.newInstance();
            if(bundle != null){
                fragment.setArguments(bundle);
            }
            // Replaces all fragments currently in the container, and the commit is applied later
            // by the fragment manager.
            ft.replace(getContentId(), fragment).commit();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    protected abstract void initTop();
}
