/*
 * Lifecycle plumbing shared by the app's activities. onCreate calls the init hook right after the
 * platform's onCreate, so subclasses receive savedInstanceState there. The receiver, its filter
 * and the waiting dialog are created on first use and then reused. onDestroy undoes everything in
 * one place: it cancels the attached futures, unregisters the local receiver and dismisses the
 * dialog, then calls the platform's onDestroy.
 */
package com.torbeno.android.agm.lib.ui.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity base: init hook, local broadcast actions delivered to onReceive, futures cancelled
 * when the activity is destroyed, and a waiting dialog.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Futures to cancel in onDestroy; nulls are never added, so the cancel loop needs no null
     * check.
     */
    private List<AgnettyFuture> mDestroyFutures = new ArrayList<AgnettyFuture>();
    /**
     * Created together with mFilter on the first registerAction call; null means nothing was
     * registered, which onDestroy checks before unregistering.
     */
    private BroadcastReceiver mReceiver;
    private IntentFilter mFilter;
    private Dialog mWaitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
    }

    protected void init(Bundle savedInstanceState) {
    }

    /**
     * Each call adds one action to the shared filter. On later calls the receiver is unregistered
     * first and then registered again with the grown filter, so one receiver covers every action:
     * registering "a" and then "b" leaves a single registration matching both.
     */
    public void registerAction(String action) {
        if (mReceiver == null) {
            mFilter = new IntentFilter();
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Forwards to the activity's onReceive hook, passing only the intent.
                    BaseActivity.this.onReceive(intent);
                }
            };
        } else {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        }
        mFilter.addAction(action);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, mFilter);
    }

    protected void onReceive(Intent intent) {
    }

    /**
     * Takes varargs, so callers can attach several futures at once; null entries are skipped.
     */
    public void attachDestroyFutures(AgnettyFuture... futures) {
        for (AgnettyFuture future : futures) {
            if (future != null) {
                mDestroyFutures.add(future);
            }
        }
    }

    /**
     * Shows or hides one dialog holding a spinner, which a touch outside cannot cancel; repeated
     * show calls reuse it and do nothing while it is already visible.
     */
    public void setWaitingDialog(boolean show) {
        if (show) {
            if (mWaitingDialog == null) {
                mWaitingDialog = new Dialog(this, R.style.res_theme_dialog_waiting);
                mWaitingDialog.setContentView(new ProgressBar(this));
                mWaitingDialog.setCanceledOnTouchOutside(false);
            }
            // Nothing is shown once the activity is finishing, so a closing screen does not pop up
            // a spinner.
            if (!mWaitingDialog.isShowing() && !isFinishing()) {
                mWaitingDialog.show();
            }
        } else if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels first, then clears, so the list keeps no references to the futures after
        // destruction.
        for (AgnettyFuture future : mDestroyFutures) {
            future.cancel();
        }
        mDestroyFutures.clear();
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        }
        // Dismisses the dialog if it is showing, before super.onDestroy tears the window down.
        setWaitingDialog(false);
        super.onDestroy();
    }
}
