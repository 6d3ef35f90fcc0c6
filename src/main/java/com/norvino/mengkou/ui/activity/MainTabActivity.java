/*
 * Hosts five bottom tabs in a FragmentTabHost and handles app-wide broadcasts that switch tabs or
 * force a return to login. init reads the requested tab index and collects FragmentTab entries
 * through addNavTab. initViews turns those entries into tabs, registers the broadcasts and
 * schedules a delayed upgrade check. mIndex is the shared selected-tab state: onTabChanged,
 * onNewIntent and the tab-change broadcast write it, and onResume applies it to the host. The back
 * key must be pressed twice within two seconds to exit.
 */
package com.norvino.mengkou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilDate;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.torbeno.android.agm.lib.ui.base.BaseUIFragment;
import com.torbeno.android.agm.lib.ui.base.FragmentTab;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseSystemActivity;
import com.torbeno.android.agm.lib.ui.widget.tabhost.FragmentTabHost;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.UpdateInfo;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.dialog.AppUpdateDialog;
import com.norvino.mengkou.ui.fragment.CommunityFragment;
import com.norvino.mengkou.ui.fragment.EmptyFragment;
import com.norvino.mengkou.ui.fragment.HomeFragment;
import com.norvino.mengkou.ui.fragment.UserFragment;
import com.norvino.mengkou.utils.UtilOuer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainTabActivity extends BaseSystemActivity implements TabHost.OnTabChangeListener {

    @Bind(android.R.id.tabhost)
    FragmentTabHost mTabHost;
    private List<FragmentTab> mNavTabs; //导航条标签
    /**
     * Tab to show on the next onResume; an incoming index of -1 means keep this value.
     */
    private int mIndex;
    /**
     * Time of the last back press that showed the exit toast. Because it starts at 0, the first
     * press always toasts.
     */
    private long mTotalTime = 0;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        
        int index = getIntent().getIntExtra("index", 0);
        // At launch, -1 falls back to the first tab, because no current tab exists yet to keep.
        if (index == -1) {
            index = 0;
        }
        mIndex = index;

        addNavTab(R.string.main_tab_home, R.drawable.main_tab_home_bg, HomeFragment.class);
        addNavTab(R.string.main_tab_discovery, R.drawable.main_tab_discovery_bg, CommunityFragment.class);
        // A zero icon makes newTabIndicator hide this tab's indicator, but the tab still takes a
        // slot, so the indices run 0 to 4 in this order.
        addNavTab(R.string.main_tab_post, 0, EmptyFragment.class);
        addNavTab(R.string.main_tab_buy, R.drawable.main_tab_buy_bg, MallFragment.class);
        addNavTab(R.string.main_tab_user, R.drawable.main_tab_user_bg, UserFragment.class);
    }

    @Override
    protected void initSystem() {
    }

    @Override
    protected void initLayout() {
        this.setContentView(R.layout.activity_main_tab);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        // Tabs can be built only after ButterKnife.bind has set mTabHost and init has filled
        // mNavTabs. Each tab's tag is its fragment class name.
        if (UtilList.isNotEmpty(mNavTabs)) {
            mTabHost.setOnTabChangedListener(this);
            mTabHost.setup(this, this.getSupportFragmentManager(), R.id.main_tab_id_content);
            for (int i = 0; i < mNavTabs.size(); i++) {
                FragmentTab tab = mNavTabs.get(i);
                mTabHost.addTab(mTabHost.newTabSpec(tab.getFragmentClazz().getName())
                                .setIndicator(newTabIndicator(tab.getTitle(), tab.getIcon())),
                        tab.getFragmentClazz(), null);
            }
            mTabHost.getTabWidget().setDividerDrawable(null);
        }
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.MAINTAB_CHANGED_ACTION");
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.NEED_LOGIN_ACTION");
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.UNLOGIN_ACTION");

        // 延时处理版本更新。
        new Handler().postDelayed(new Runnable() {
            public void run() {
                backgroundCheckUpgrade();
            }
        }, 3000); // 延时3秒后处理

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Index changes from onNewIntent or the tab-change broadcast take effect only here, when
        // the activity next resumes.
        mTabHost.setCurrentTab(mIndex);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 验证是否是强制登录逻辑
        boolean exit = intent.getBooleanExtra("exit", false);
        // exit is set by onReceive when it restarts this class. It leads to the login screen and
        // closes the tabs, while other intents only update mIndex.
        if (exit) { // 转到登录界面
            OuerDispatcher.presentLoginActivity(this);
            this.finish();
        } else { // 处理主页切换
            
            int index = intent.getIntExtra("index", 0);
            if (index == -1) {
                index = mIndex;
            }
            
            mIndex = index;
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        // Keeps mIndex matching the user's taps, so onResume restores the same tab.
        mIndex = mTabHost.getCurrentTab();
    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);

        String action = intent.getAction();
        if ("com.norvino.mengkou.BROADCAST_ACTION.MAINTAB_CHANGED_ACTION".equals(action)) {
            // For example, index 3 selects the fourth tab at the next resume, while -1 leaves
            // mIndex as it is.
            int index = intent.getIntExtra("index", 0);
            if (index == -1) {
                index = mIndex;
            }
            
            mIndex = index;
        } else if ("com.norvino.mengkou.BROADCAST_ACTION.UNLOGIN_ACTION".equals(action)
                   || "com.norvino.mengkou.BROADCAST_ACTION.NEED_LOGIN_ACTION".equals(action)) {
            // 重现启动主页
            Intent tmpIntent = new Intent(this, MainTabActivity.class);
            tmpIntent.putExtra("exit", true);
            this.startActivity(tmpIntent);
        }
    }

    @OnClick(R.id.main_id_center)
    protected void post() {
        OuerDispatcher.presentCreateActivity(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
            && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For example, a press 1500 ms after the toast finishes the activity, while one 2500
            // ms after shows the toast again and resets the timer. Back key-up events and all
            // other keys go to the superclass.
            if (System.currentTimeMillis() - mTotalTime > 2000) {
                UtilOuer.toast(MainTabActivity.this, R.string.main_exit);
                mTotalTime = System.currentTimeMillis();
            } else {
                this.finish();
            }
            handled = true;
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    private View newTabIndicator(@StringRes int txtRes, @DrawableRes int imgRes) {
        return newTabIndicator(this.getString(txtRes), imgRes);
    }

    private View newTabIndicator(String title, @DrawableRes int imgRes) {
        View view = LayoutInflater.from(this).inflate(
                R.layout.res_layout_base_navbar_tab_indicator, null);
        if (imgRes == 0) {
            // INVISIBLE hides both the icon and the title but keeps the view's space in the tab
            // bar.
            view.setVisibility(View.INVISIBLE);
        }
        ImageView ivIcon = (ImageView)view.findViewById(R.id.base_id_tab_img);
        ivIcon.setBackgroundResource(imgRes);
        TextView tvName = (TextView)view.findViewById(R.id.base_id_tab_text);
        tvName.setText(title);
        return view;
    }

    @Override
    public void addNavTab(@StringRes int txtRes, @DrawableRes int imgRes,
            Class<? extends BaseUIFragment> cls) {
        // A non-positive string id becomes a null title, which the overload below drops, so no tab
        // is added.
        addNavTab(txtRes <= 0 ? null : this.getString(txtRes), imgRes, cls);
    }

    @Override
    public void addNavTab(String title, @DrawableRes int imgRes,
            Class<? extends BaseUIFragment> cls) {
        // Blank titles are dropped silently, and the list is created on the first accepted tab.
        if (UtilString.isNotBlank(title)) {
            if (mNavTabs == null) {
                mNavTabs = new ArrayList<FragmentTab>(4);
            }
            FragmentTab tab = new FragmentTab();
            tab.setTitle(title);
            tab.setIcon(imgRes);
            tab.setFragmentClazz(cls);
            mNavTabs.add(tab);
        }
    }
    
    /** 升级验证 */
    public void backgroundCheckUpgrade() {
        // Today, formatted as yyyyMMdd, is compared with the stored day, so the server is asked at
        // most once per calendar day unless the last answer was a forced update.
        final String currDate = UtilDate.formatDate(Calendar.getInstance(), "yyyyMMdd");
        String lastDate = OuerApplication.mPreferences.getCheckUpgradeDay();
        if (!currDate.equals(lastDate)) {
            AgnettyFuture future = OuerApplication.mOuerFuture.checkUpgrade(
                    OuerApplication.mAppInfo.getVersionCode(),
                    "ANDROID", 
                    OuerApplication.mAppInfo.getAppChannel(),
                    new OuerFutureListener(this) {

                        @Override
                        public void onComplete(AgnettyResult result) {
                            super.onComplete(result);
                            UpdateInfo info = (UpdateInfo)result.getAttach();
                            // A forced update leaves the day unrecorded, so the check repeats the
                            // next time this runs. Any other reply, including null, stores today.
                            if (info == null || !info.isForceUpdate()) {
                                OuerApplication.mPreferences.setCheckUpgradeDay(currDate);
                            }

                            // Any non-null reply opens the update dialog, whether the update is
                            // forced or not.
                            if (info != null) {
                                AppUpdateDialog dialog = new AppUpdateDialog(
                                        MainTabActivity.this, info);
                                dialog.show();
                            }
                        }

                        @Override
                        public void onNetUnavaiable(AgnettyResult result) {
                        }
                    });
            this.attachDestroyFutures(future);
        }

    }
}
