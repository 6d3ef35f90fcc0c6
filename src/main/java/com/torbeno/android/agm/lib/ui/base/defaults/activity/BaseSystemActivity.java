/*
 * Activity base with only the system bar and custom content. It forwards system-bar setup to
 * initSystem and swaps fragments into base_id_content_root.
 */
package com.torbeno.android.agm.lib.ui.base.defaults.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torbeno.android.agm.lib.ui.R;
import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;
import com.torbeno.android.agm.lib.ui.base.BaseUIFragment;
import com.torbeno.android.agm.lib.ui.base.UIOptions;

public abstract class BaseSystemActivity extends BaseUIActivity {

    @Override
    protected void initSystemBar() {
        initSystem();
    }

    @Override
    protected long initOptions() {
        return UIOptions.UI_OPTIONS_SCREEN_SYSTEM;
    }

    public int getContentId(){
        return R.id.base_id_content_root;
    }

    public void addFragment(Class<? extends BaseUIFragment> fragmentClzz){
        // Delegates with a null bundle, so the created fragment has no arguments.
        addFragment(fragmentClzz, null);
    }
    public void addFragment(Class<? extends BaseUIFragment> fragmentClzz, Bundle bundle){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A back-stack entry is recorded only when getFragments is non-null; otherwise Back cannot
        // undo this replace.
        if(fm.getFragments() != null){
            ft.addToBackStack(null);
        }
        // Arguments are enter, exit, pop-enter, pop-exit: the left pair plays on forward
        // navigation and the right pair on pop.
        ft.setCustomAnimations(
                R.anim.res_translate_left_in, R.anim.res_translate_left_out,
                R.anim.res_translate_right_in, R.anim.res_translate_right_out);
        try {
            // Reflection requires a public no-argument constructor. On InstantiationException or
            // IllegalAccessException the trace is printed and nothing is committed.
            BaseUIFragment fragment = fragmentClzz.newInstance();
            if(bundle != null){
                fragment.setArguments(bundle);
            }
            // replace removes whatever fragments the container holds before adding this one.
            ft.replace(getContentId(), fragment).commit();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    protected abstract void initSystem();

}
