/*
 * Builds a fragment's view from a UIFrame in the same order as BaseUIActivity. init runs in
 * onCreate. onCreateView then builds the frame from initOptions, calls initLayout, the hooks for
 * the system bar, toolbar and custom app bar, and initViews, and returns the frame root. The
 * fragment keeps its own futures and receiver, which onDestroy cancels and unregisters, while the
 * waiting dialog belongs to the host activity. Frame methods work only once onCreateView has
 * started.
 */
package com.torbeno.android.agm.lib.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment counterpart of BaseUIActivity: the view is built in onCreateView from the UIOptions
 * bits, with initLayout, the part hooks and initViews; futures attached here are cancelled when
 * the fragment is destroyed.
 */
public abstract class BaseUIFragment extends Fragment implements View.OnClickListener {

    /**
     * Extends the activity's interface so that UIFrame, which takes the activity type, accepts it.
     */
    public interface OnRetryListener extends BaseUIActivity.OnRetryListener {
    }

    protected BaseActivity mActivity;
    private UIFrame mFrame;
    private List<AgnettyFuture> mDestroyFutures = new ArrayList<AgnettyFuture>();
    private BroadcastReceiver mReceiver;
    private IntentFilter mFilter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other host makes this cast throw.
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new frame is made on each onCreateView call, so the views are rebuilt whenever the
        // fragment's view is recreated.
        mFrame = new UIFrame(getActivity(), initOptions());
        initLayout();
        if (mFrame.has(UIOptions.UI_OPTIONS_SYSTEMBAR)) {
            initSystemBar();
        }
        if (mFrame.mToolbar != null) {
            initAppToobar();
        }
        if (mFrame.has(UIOptions.UI_OPTIONS_APPBAR_CUSTIOM)) {
            initAppCustom();
        }
        initViews();
        return mFrame.mRoot;
    }

    protected void init(Bundle savedInstanceState) {
    }

    protected long initOptions() {
        return UIOptions.UI_OPTIONS_SCREEN_DEFAULT;
    }

    protected abstract void initLayout();

    protected abstract void initViews();

    protected void initSystemBar() {
    }

    protected void initAppToobar() {
    }

    protected void initAppCustom() {
    }

    /**
     * Returns the frame root once it exists, so findViewById works inside initLayout and
     * initViews, which run before the framework records the view returned by onCreateView.
     */
    @Override
    public View getView() {
        return mFrame != null ? mFrame.mRoot : super.getView();
    }

    /**
     * Searches the frame root; before onCreateView builds the frame, it falls back to the
     * framework's view.
     */
    public View findViewById(int id) {
        return getView().findViewById(id);
    }

    public void setContentView(int layoutResID) {
        mFrame.setContentView(layoutResID);
    }

    public BaseActivity getBaseActivity() {
        return mActivity;
    }

    public void setTitle(@StringRes int txtRes) {
        setTitle(getString(txtRes));
    }

    /**
     * Changes only the toolbar and leaves the activity title alone; without a toolbar the call
     * does nothing.
     */
    public void setTitle(CharSequence title) {
        mFrame.setTitle(title);
    }

    public void setNavigation(@DrawableRes int iconRes) {
        setNavigation(iconRes, new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                getActivity().onBackPressed();
                return true;
            }
        });
    }

    public void setNavigation(@DrawableRes int iconRes, MenuItem.OnMenuItemClickListener listener) {
        mFrame.setNavigation(iconRes, listener);
    }

    public void addMenu(MenuBase menu) {
        mFrame.addMenu(menu);
    }

    public void hideMenu(MenuBase menu) {
        mFrame.hideMenu(menu);
    }

    public void setAppCustomLayout(int layoutResID) {
        mFrame.setAppCustomLayout(layoutResID);
    }

    /**
     * Only a BaseUIActivity host can change the flag; for any other host the call is ignored.
     */
    public void setSystemBarEnabled(boolean enabled) {
        if (getActivity() instanceof BaseUIActivity) {
            ((BaseUIActivity) getActivity()).setSystemBarEnabled(enabled);
        }
    }

    public void setLoading(boolean loading) {
        mFrame.setLoading(loading);
    }

    public void setRetry(boolean retry) {
        mFrame.setRetry(retry);
    }

    public void setEmptyText(@StringRes int txtRes) {
        mFrame.setEmptyText(txtRes);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        mFrame.setOnRetryListener(listener);
    }

    /**
     * Uses the host activity's single dialog, so a fragment and its activity share one spinner;
     * before attach the call does nothing.
     */
    public void setWaitingDialog(boolean show) {
        if (getBaseActivity() != null) {
            getBaseActivity().setWaitingDialog(show);
        }
    }

    public void attachDestroyFutures(AgnettyFuture... futures) {
        for (AgnettyFuture future : futures) {
            if (future != null) {
                mDestroyFutures.add(future);
            }
        }
    }

    /**
     * Same one-receiver scheme as BaseActivity.registerAction, but registered against the host
     * activity, so the fragment must be attached.
     */
    public void registerAction(String action) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
        if (mReceiver == null) {
            mFilter = new IntentFilter();
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    BaseUIFragment.this.onReceive(intent);
                }
            };
        } else {
            manager.unregisterReceiver(mReceiver);
        }
        mFilter.addAction(action);
        manager.registerReceiver(mReceiver, mFilter);
    }

    protected void onReceive(Intent intent) {
    }

    /**
     * Cancels and clears this fragment's futures and unregisters its receiver; the host activity's
     * futures and receiver are left untouched.
     */
    @Override
    public void onDestroy() {
        for (AgnettyFuture future : mDestroyFutures) {
            future.cancel();
        }
        mDestroyFutures.clear();
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }
}
