/*
 * Lays out one screen in code. A vertical root holds, in order, an optional toolbar, an optional
 * custom bar, an optional tab strip, and a body that takes the remaining height. The body stacks
 * either a pager (in tab mode) or the content root, with the loading, retry and empty views on
 * top. Turning one of those three state views on hides the other two. Package-visible fields let
 * BaseUIActivity and BaseUIFragment reach the parts directly.
 */
package com.torbeno.android.agm.lib.ui.base;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torbeno.android.agm.lib.ui.R;

/**
 * The screen frame shared by BaseUIActivity and BaseUIFragment, built in code from the UIOptions
 * bits: toolbar, custom app bar, app tabs over a pager, the content root, and the loading, retry
 * and empty views over the content.
 */
class UIFrame {

    private Context mContext;
    private long mOptions;
    LinearLayout mRoot;
    Toolbar mToolbar;
    FrameLayout mAppCustom;
    TabLayout mTabs;
    /**
     * Exactly one of mPager and mContent is set: the pager when app tabs are on, the content root
     * otherwise.
     */
    ViewPager mPager;
    ViewGroup mContent;
    private ProgressBar mLoading;
    private TextView mRetry;
    private TextView mEmpty;
    private BaseUIActivity.OnRetryListener mRetryListener;

    UIFrame(Context context, long options) {
        mContext = context;
        mOptions = options;
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        // Either toolbar option produces the same plain Toolbar.
        if (has(UIOptions.UI_OPTIONS_APPBAR_TOOLBAR) || has(UIOptions.UI_OPTIONS_APPBAR_COLLAPSED_TOOLBAR)) {
            mToolbar = new Toolbar(context);
            mRoot.addView(mToolbar, new LinearLayout.LayoutParams(-1, -2));
        }
        if (has(UIOptions.UI_OPTIONS_APPBAR_CUSTIOM)) {
            mAppCustom = new FrameLayout(context);
            mRoot.addView(mAppCustom, new LinearLayout.LayoutParams(-1, -2));
        }
        FrameLayout body = new FrameLayout(context);
        if (has(UIOptions.UI_OPTIONS_APPBAR_TABS)) {
            mTabs = new TabLayout(context);
            mTabs.setId(R.id.base_id_appbar_tabs);
            mRoot.addView(mTabs, new LinearLayout.LayoutParams(-1, -2));
            mPager = new ViewPager(context);
            mPager.setId(R.id.base_id_content_viewpager);
            body.addView(mPager, -1, -1);
        } else {
            // With the scroll option the content root is a ScrollView, which holds one child;
            // setContentView keeps it that way by clearing the view before inflating.
            mContent = has(UIOptions.UI_OPTIONS_CONTENT_SCROLL) ? new ScrollView(context) : new FrameLayout(context);
            mContent.setId(R.id.base_id_content_root);
            body.addView(mContent, -1, -1);
        }
        // Height 0 with weight 1 makes the body fill whatever height the bars above leave.
        mRoot.addView(body, new LinearLayout.LayoutParams(-1, 0, 1));

        // The state views are added after the content, so they draw over it; all of them start
        // hidden.
        mLoading = new ProgressBar(context);
        mLoading.setVisibility(View.GONE);
        body.addView(mLoading, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        mRetry = new TextView(context);
        mRetry.setText("加载失败，点击重试");
        mRetry.setGravity(Gravity.CENTER);
        mRetry.setVisibility(View.GONE);
        // A tap hides the retry view before calling the listener, so the listener can switch
        // straight to loading.
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRetry(false);
                if (mRetryListener != null) {
                    mRetryListener.onRetry();
                }
            }
        });
        body.addView(mRetry, -1, -1);
        mEmpty = new TextView(context);
        mEmpty.setGravity(Gravity.CENTER);
        mEmpty.setVisibility(View.GONE);
        body.addView(mEmpty, -1, -1);
    }

    /**
     * True only when every bit of option is set: with options 0b110, option 0b010 gives true but
     * 0b011 gives false; an option of 0 is always true.
     */
    boolean has(long option) {
        return (mOptions & option) == option;
    }

    /**
     * Returns null in tab mode, where there is no content root; otherwise the inflate call returns
     * mContent itself, because the layout is attached to it.
     */
    View setContentView(int layoutResID) {
        if (mContent == null) {
            return null;
        }
        mContent.removeAllViews();
        return LayoutInflater.from(mContext).inflate(layoutResID, mContent, true);
    }

    /**
     * Does nothing unless the custom app bar option was set; otherwise it replaces the bar's
     * contents.
     */
    void setAppCustomLayout(int layoutResID) {
        if (mAppCustom != null) {
            mAppCustom.removeAllViews();
            LayoutInflater.from(mContext).inflate(layoutResID, mAppCustom, true);
        }
    }

    void setTitle(CharSequence title) {
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    void setNavigation(int iconRes, final MenuItem.OnMenuItemClickListener listener) {
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(iconRes);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener must be non-null, and it receives a null item, so it should not
                    // use its argument.
                    listener.onMenuItemClick(null);
                }
            });
        }
    }

    void addMenu(MenuBase menu) {
        if (mToolbar == null) {
            return;
        }
        Menu m = mToolbar.getMenu();
        // An id already in the menu is skipped, so adding the same MenuBase twice leaves a single
        // item.
        if (m.findItem(menu.getId()) != null) {
            return;
        }
        MenuItem item = m.add(Menu.NONE, menu.getId(), Menu.NONE, menu.getTitle());
        if (menu.getIcon() != 0) {
            item.setIcon(menu.getIcon());
        }
        // The item is always shown on the toolbar rather than in the overflow.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(menu.getListener());
    }

    void hideMenu(MenuBase menu) {
        if (mToolbar != null) {
            mToolbar.getMenu().removeItem(menu.getId());
        }
    }

    void setOnRetryListener(BaseUIActivity.OnRetryListener listener) {
        mRetryListener = listener;
    }

    /**
     * Turning loading on hides the retry and empty views; turning it off hides only the spinner.
     */
    void setLoading(boolean loading) {
        mLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) {
            mRetry.setVisibility(View.GONE);
            mEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as setLoading: showing retry hides the other two, while hiding it leaves them as
     * they are.
     */
    void setRetry(boolean retry) {
        mRetry.setVisibility(retry ? View.VISIBLE : View.GONE);
        if (retry) {
            mLoading.setVisibility(View.GONE);
            mEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Always shows the empty view; it is hidden again only when loading or retry is turned on.
     */
    void setEmptyText(int txtRes) {
        mEmpty.setText(txtRes);
        mEmpty.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.GONE);
        mRetry.setVisibility(View.GONE);
    }
}
