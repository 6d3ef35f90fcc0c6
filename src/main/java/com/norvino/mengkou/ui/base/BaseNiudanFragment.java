/*
 * Base for fragments hosted by NDNiudanActivity: it caches the host during init, registers itself
 * as the host's stack-top fragment on every resume, and forwards door, door-visibility and finish
 * requests to that host.
 */
package com.norvino.mengkou.ui.base;

import android.os.Bundle;

import com.torbeno.android.agm.lib.ui.base.defaults.fragment.BaseSystemFragment;
import com.norvino.mengkou.ui.activity.NDNiudanActivity;

public abstract class BaseNiudanFragment extends BaseSystemFragment {

    protected NDNiudanActivity mActivity;

    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // The cast fails with ClassCastException under any other host activity; mActivity stays
        // null until init runs, and every method below relies on it.
        mActivity = (NDNiudanActivity) getBaseActivity();
    }

    public void onResume() {
        super.onResume();

        mActivity.setStackTopFragment(this);
    }

    public abstract void onBackPressed();

    public void setDoorVisible(boolean visible) {
        mActivity.setDoorVisible(visible);
    }

    public void finish() {
        mActivity.finish();
    }

    public void openDoor(NDNiudanActivity.OnDoorOpenListener listener) {
        // A delay of 0 is passed through to the activity.
        openDoor(listener, 0);
    }

    public void openDoor(NDNiudanActivity.OnDoorOpenListener listener, long delayMillis) {
        mActivity.openDoor(listener, delayMillis);
    }

    public void closeDoor(NDNiudanActivity.OnDoorCloseListener listener) {
        mActivity.closeDoor(listener, 0);
    }

    public void closeDoor(NDNiudanActivity.OnDoorCloseListener listener, long delayMillis) {
        mActivity.closeDoor(listener, delayMillis);
    }
}
