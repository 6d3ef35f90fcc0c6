/*
 * Builds each activity screen from a UIFrame in a fixed order. onCreate first runs BaseActivity's
 * init hook, then asks initOptions for the option bits and installs the frame root as the whole
 * content view. It then calls initLayout, the hooks for the parts those bits enable, and finally
 * initViews. Subclasses add app tabs or nav tabs with addAppTab or addNavTab from their hooks, and
 * each list is turned into a pager or a tab host right after its hook returns. Most public methods
 * forward to the frame, so they work only once the frame exists.
 */
package com.torbeno.android.agm.lib.ui.base;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity whose screen parts come from the UIOptions bits of initOptions: hooks are called for
 * the parts it has (system bar, toolbar, app tabs, custom app bar, nav tabs, drawer), between
 * initLayout and initViews.
 */
public abstract class BaseUIActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Callback for the frame's retry view; it runs after the view has hidden itself.
     */
    public interface OnRetryListener {
        void onRetry();
    }

    private UIFrame mFrame;
    private List<FragmentTab> mAppTabs;
    private List<FragmentTab> mNavTabs;
    /**
     * Tab selected when the pager is set up; kept so that setAppTabIndex can be called from
     * initAppTabs, before the pager has an adapter.
     */
    private int mAppTabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate, so code called from init runs before mFrame exists, and
        // methods that use the frame would fail there.
        mFrame = new UIFrame(this, initOptions());
        // The frame root replaces the whole window content; this class's own setContentView fills
        // only the frame's content area.
        super.setContentView(mFrame.mRoot);
        initLayout();
        if (mFrame.has(UIOptions.UI_OPTIONS_SYSTEMBAR)) {
            initSystemBar();
        }
        if (mFrame.mToolbar != null) {
            // Copies the activity title to the toolbar once the toolbar exists; later changes
            // arrive through onTitleChanged.
            mFrame.setTitle(getTitle());
            initAppToobar();
        }
        if (mFrame.has(UIOptions.UI_OPTIONS_APPBAR_CUSTIOM)) {
            initAppCustom();
        }
        if (mFrame.has(UIOptions.UI_OPTIONS_APPBAR_TABS)) {
            initAppTabs();
            // Null when initAppTabs added no tab, which leaves the pager without an adapter.
            if (mAppTabs != null) {
                mFrame.mPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), mAppTabs));
                mFrame.mTabs.setupWithViewPager(mFrame.mPager);
                // Applies an index set before setup, e.g. setAppTabIndex(1) inside initAppTabs
                // opens the pager on the second tab.
                mFrame.mPager.setCurrentItem(mAppTabIndex);
            }
        }
        if (mFrame.has(UIOptions.UI_OPTIONS_NAVBAR_TABS)) {
            initNavTabs();
            setupNavTabs();
        }
        if (mFrame.has(UIOptions.UI_OPTIONS_DRAWER)) {
            initDrawerView();
        }
        initViews();
    }

    /**
     * Override to choose the screen parts; the frame is built once, so the returned bits are fixed
     * for the activity's life.
     */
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

    protected void initAppTabs() {
    }

    protected void initNavTabs() {
    }

    protected void initDrawerView() {
    }

    @Override
    public void setContentView(int layoutResID) {
        mFrame.setContentView(layoutResID);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // mFrame is still null while init and the platform's onCreate run, so a title set then
        // reaches the toolbar only through the copy made in onCreate.
        if (mFrame != null) {
            mFrame.setTitle(title);
        }
    }

    /**
     * true clears the fullscreen flag so the status bar shows; false sets the flag and hides the
     * bar.
     */
    public void setSystemBarEnabled(boolean enabled) {
        if (enabled) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setAppCustomLayout(int layoutResID) {
        mFrame.setAppCustomLayout(layoutResID);
    }

    /**
     * The default navigation action behaves like the back key; the listener returns true to mark
     * the click as handled.
     */
    public void setNavigation(@DrawableRes int iconRes) {
        setNavigation(iconRes, new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onBackPressed();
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

    public void addAppTab(@StringRes int txtRes, Class<? extends BaseUIFragment> cls) {
        addAppTab(getString(txtRes), cls, null);
    }

    public void addAppTab(String title, Class<? extends BaseUIFragment> cls) {
        addAppTab(title, cls, null);
    }

    public void addAppTab(@StringRes int txtRes, Class<? extends BaseUIFragment> cls, Bundle bundle) {
        addAppTab(getString(txtRes), cls, bundle);
    }

    /**
     * Creates the fragment here, with the bundle as its arguments, and the pager later shows these
     * exact instances. Tabs must be added from initAppTabs, because the adapter is built from this
     * list once, right after that hook.
     */
    public void addAppTab(String title, Class<? extends BaseUIFragment> cls, Bundle bundle) {
        if (mAppTabs == null) {
            mAppTabs = new ArrayList<FragmentTab>(4);
        }
        FragmentTab tab = new FragmentTab();
        tab.setTitle(title);
        tab.setFragmentClazz(cls);
        tab.setFragment((BaseUIFragment) Fragment.instantiate(this, cls.getName(), bundle));
        mAppTabs.add(tab);
    }

    /**
     * Stores the index for setup and, when the pager already exists, moves it at once; without the
     * app-tab option mPager is null and only the stored value changes.
     */
    public void setAppTabIndex(int index) {
        mAppTabIndex = index;
        if (mFrame.mPager != null) {
            mFrame.mPager.setCurrentItem(index);
        }
    }

    public void addNavTab(@StringRes int txtRes, @DrawableRes int imgRes, Class<? extends BaseUIFragment> cls) {
        addNavTab(getString(txtRes), imgRes, cls);
    }

    /**
     * Nav tabs keep only the fragment class, and the tab host creates the fragments when tabs are
     * selected; an icon of 0 means the tab shows text only.
     */
    public void addNavTab(String title, @DrawableRes int imgRes, Class<? extends BaseUIFragment> cls) {
        if (mNavTabs == null) {
            mNavTabs = new ArrayList<FragmentTab>(4);
        }
        FragmentTab tab = new FragmentTab();
        tab.setTitle(title);
        tab.setIcon(imgRes);
        tab.setFragmentClazz(cls);
        mNavTabs.add(tab);
    }

    /**
     * Fills the content area with a tab host holding one tab per added nav tab, in the order
     * added; does nothing when initNavTabs added none.
     */
    private void setupNavTabs() {
        if (mNavTabs == null) {
            return;
        }
        FragmentTabHost host = new FragmentTabHost(this);
        host.setId(android.R.id.tabhost);
        mFrame.mContent.addView(host, -1, -1);
        // the host makes its own fragment container when no view has this id
        host.setup(this, getSupportFragmentManager(), View.generateViewId());
        for (FragmentTab tab : mNavTabs) {
            // The class name becomes the tab's tag, so two tabs with the same fragment class share
            // a tag.
            TabHost.TabSpec spec = host.newTabSpec(tab.getFragmentClazz().getName());
            if (tab.getIcon() != 0) {
                spec.setIndicator(tab.getTitle(), getResources().getDrawable(tab.getIcon()));
            } else {
                spec.setIndicator(tab.getTitle());
            }
            host.addTab(spec, tab.getFragmentClazz(), null);
        }
        TabWidget widget = host.getTabWidget();
        // Removes the dividers between tab indicators.
        widget.setDividerDrawable(null);
    }

    @Override
    public void onClick(View v) {
    }
}
