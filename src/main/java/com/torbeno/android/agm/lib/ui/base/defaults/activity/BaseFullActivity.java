/*
 * Full-screen activity base whose only region is custom content. It swaps fragments into the
 * base_id_content_root container.
 */
package com.torbeno.android.agm.lib.ui.base.defaults.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torbeno.android.agm.lib.ui.R;
import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;
import com.torbeno.android.agm.lib.ui.base.BaseUIFragment;
import com.torbeno.android.agm.lib.ui.base.UIOptions;

public abstract class BaseFullActivity extends BaseUIActivity {

    @Override
    protected long initOptions() {
        return UIOptions.UI_OPTIONS_CONTENT_CUSTOM;
    }
    public int getContentId(){
        return R.id.base_id_content_root;
    }

    public void addFragment(Class<? extends BaseUIFragment> fragmentClzz){
        // Passes a null bundle, so setArguments is skipped on the new fragment.
        addFragment(fragmentClzz, null);
    }
    public void addFragment(Class<? extends BaseUIFragment> fragmentClzz, Bundle bundle){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The back-stack entry is added only when getFragments returns non-null; otherwise this
        // replace cannot be popped with Back.
        if(fm.getFragments() != null){
            ft.addToBackStack(null);
        }
        // The order is enter, exit, pop-enter, pop-exit, so popping plays the right-side pair.
        ft.setCustomAnimations(
                R.anim.res_translate_left_in, R.anim.res_translate_left_out,
                R.anim.res_translate_right_in, R.anim.res_translate_right_out);
        try {
            // Needs an accessible no-argument constructor. If creation fails, the exception is
            // only printed and the transaction is never committed, so the container keeps its
            // current fragment.
            BaseUIFragment fragment = fragmentClzz.newInstance();
            if(bundle != null){
                fragment.setArguments(bundle);
            }
            ft.replace(getContentId(), fragment).commit();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
