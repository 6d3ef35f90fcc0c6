/*
 * Shows one user's profile page. It reads a user id from the launching intent, builds a follows
 * tab and a topics tab that are both given that id, and loads the profile asynchronously to fill
 * the header. It also lets the viewer toggle following that user. mUser stays null until the
 * profile request completes, and follow() depends on that to ignore early clicks. A follow toggle
 * changes the local counts and button at once, then sends the request and a broadcast.
 */
package com.norvino.mengkou.ui.activity;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.torbeno.android.agm.lib.ui.base.BaseUIFragment;
import com.torbeno.android.agm.lib.ui.base.FragmentTab;
import com.torbeno.android.agm.lib.ui.base.FragmentTabAdapter;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.User;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.fragment.UserFollowFragment;
import com.norvino.mengkou.ui.fragment.UserTopicFragment;
import com.norvino.mengkou.ui.view.AvatarSimpleDraweeView;
import com.norvino.mengkou.ui.view.FollowButton;

import java.util.ArrayList;
import java.util.List;

public class UserActivity extends BaseTopActivity {

    @Bind(R.id.user_id_avatar)
    AvatarSimpleDraweeView mSdvAvatar;
    @Bind(R.id.user_id_nick)
    TextView mTvNick;
    @Bind(R.id.user_id_address)
    TextView mTvAddress;
    @Bind(R.id.user_id_fans)
    TextView mTvFans;
    @Bind(R.id.user_id_follow)
    TextView mTvFollow;
    @Bind(R.id.user_id_follow_btn)
    FollowButton mFbFollow;
    @Bind(R.id.base_id_appbar_tabs)
    TabLayout mTabLayout;

    /**
     * Id of the profile being shown, taken from the "userId" intent extra and reused by the tabs,
     * the profile request and the fans/follow screens.
     */
    private String mUserId;
    /**
     * Null until getUserInfo completes; if the request fails it stays null.
     */
    private User mUser;
    /**
     * Created lazily by the first addAppTab call, and the view pager adapter is built from it in
     * insertion order.
     */
    private List<FragmentTab> mAppTabs;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        mUserId = getIntent().getStringExtra("userId");
    }

    @Override
    protected void initTop() {
        setNavigation(R.drawable.common_ic_left_nav);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_user);
    }

    @Override
    protected void initViews() {
        // Binding has to come before the addAppTab calls, because addAppTab returns early while
        // mTabLayout is null and no tab would be added.
        ButterKnife.bind(this);
        getUserInfo();

        // One bundle is passed to both fragments, so each receives the same userId argument.
        Bundle bundle = new Bundle();
        bundle.putString("userId", mUserId);
        addAppTab(R.string.community_follow, UserFollowFragment.class, bundle);
        addAppTab(R.string.home_topic, UserTopicFragment.class, bundle);

        // Tab order follows the addAppTab calls: follows first, topics second.
        ViewPager viewPager = (ViewPager) findViewById(R.id.base_id_content_viewpager);
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), mAppTabs));
        mTabLayout.setupWithViewPager(viewPager);

        // The follow button is hidden when the profile belongs to the app-wide current user, since
        // following oneself is not offered.
        if (mUserId.equals(OuerApplication.mUser.getUserId())) {
            mFbFollow.setVisibility(View.GONE);
        } else {
            mFbFollow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加一个Fragment Tab
     */
    @Override
    public void addAppTab(@StringRes int txtRes, Class<? extends BaseUIFragment> cls) {
        // Resolves the title from the string resource and passes a null bundle, so the fragment
        // gets no arguments.
        addAppTab(getString(txtRes), cls, null);
    }

    /**
     * 添加一个Fragment Tab
     */
    @Override
    public void addAppTab(String title, Class<? extends BaseUIFragment> cls) {
        // Delegates with a null bundle.
        addAppTab(title, cls, null);
    }

    /**
     * 添加一个Fragment Tab
     */
    @Override
    public void addAppTab(@StringRes int txtRes, Class<? extends BaseUIFragment> cls, Bundle bundle) {
        addAppTab(getString(txtRes), cls, bundle);
    }

    /**
     * 添加一个Fragment Tab
     */
    @Override
    public void addAppTab(String title, Class<? extends BaseUIFragment> cls, Bundle bundle) {
        // A tab is skipped silently if the views are not bound yet or the title is blank.
        if (mTabLayout == null || !UtilString.isNotBlank(title)) {
            return;
        }

        // Fragment.instantiate creates the fragment reflectively from its class name and sets the
        // bundle as its arguments, so cls needs a public no-argument constructor.
        BaseUIFragment fragment = (BaseUIFragment) Fragment.instantiate(this, cls.getName(), bundle);
        if (mAppTabs == null) {
            mAppTabs = new ArrayList<>(4);
        }

        FragmentTab tab = new FragmentTab();
        tab.setTitle(title);
        tab.setFragment(fragment);
        mAppTabs.add(tab);
    }

    private void getUserInfo() {
        // The listener is tied to this activity, and the returned future is registered through
        // attachDestroyFutures.
        AgnettyFuture future = OuerApplication.mOuerFuture.getUserInfo(mUserId,
                new OuerFutureListener(this) {

                    @Override
                    public void onStart(AgnettyResult result) {
                        setLoading(true);
                    }

                    @Override
                    public void onComplete(AgnettyResult result) {
                        // The base handling runs first, then loading is cleared and the header is
                        // filled. The fans and follow-count strings are formatted with the numbers
                        // and parsed as HTML.
                        super.onComplete(result);
                        setLoading(false);

                        // From here mUser is non-null, which is what enables follow().
                        mUser = (User) result.getAttach();
                        //头像
                        mSdvAvatar.loadAvatar(mUser.getAvatarUrl(), mUser.getLevel());

                        //标题
                        setTitle(mUser.getNick());
                        //昵称
                        mTvNick.setText(mUser.getNick());
                        //地址
                        if (mUser.getSex() == 1) {
                            // A sex value of 1 puts the male icon beside the location; any other
                            // value, 0 included, puts the female icon there.
                            mTvAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_ic_male, 0, 0, 0);
                        } else {
                            mTvAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_ic_female, 0, 0, 0);
                        }
                        mTvAddress.setText(mUser.getLocation());
                        //粉丝数
                        mTvFans.setText(Html.fromHtml(getString(R.string.user_fans_count, mUser.getFansCount())));
                        //关注数
                        mTvFollow.setText(Html.fromHtml(getString(R.string.user_follow_count, mUser.getFollowCount())));
                        //是否关注
                        mFbFollow.follow(mUser.getInterested());
                    }

                    @Override
                    public void onNetUnavaiable(AgnettyResult result) {
                        super.onNetUnavaiable(result);
                        // On no network, as on an exception, retry is offered after the base
                        // handling, and mUser stays null.
                        setRetry(true);
                    }

                    @Override
                    public void onException(AgnettyResult result) {
                        super.onException(result);
                        setRetry(true);
                    }
                });
        attachDestroyFutures(future);
    }

    /**
     * Until the user info has loaded mUser is null, so a click before then is ignored.
     */
    @OnClick(R.id.user_id_follow_btn)
    public void follow() {
        if (mUser == null) {
            return;
        }
        // The change is applied locally before the request is sent. For example, not-followed with
        // 10 fans becomes followed with 11 fans, and the viewer's follow count goes up by one.
        mUser.setInterested(!mUser.getInterested());
        mFbFollow.follow(mUser.getInterested());

        if (mUser.getInterested()) {
            // The viewer's follow count and this user's fan count always move by one in the same
            // direction.
            OuerApplication.mUser.setFollowCount(OuerApplication.mUser.getFollowCount() + 1);
            mUser.setFansCount(mUser.getFansCount() + 1);
        } else {
            OuerApplication.mUser.setFollowCount(OuerApplication.mUser.getFollowCount() - 1);
            mUser.setFansCount(mUser.getFansCount() - 1);
        }

        // Only the fans text is refreshed, because this user's own follow count does not change.
        mTvFans.setText(Html.fromHtml(getString(R.string.user_fans_count, mUser.getFansCount())));

        // No listener is passed, so nothing here handles the request's result.
        AgnettyFuture future = OuerApplication.mOuerFuture.follow(OuerApplication.mUser.getUserId(),
                mUser.getUserId(), mUser.getInterested(), null);
        attachDestroyFutures(future);
        // The broadcast carries the followed user's id and the new follow state.
        OuerDispatcher.sendFollowBroadcast(this, mUser.getUserId(), mUser.getInterested());
    }

    @OnClick({R.id.user_id_fans})
    public void presentFans() {
        // Uses mUserId rather than mUser, so this works before the profile has loaded.
        OuerDispatcher.presentFanActivity(this, mUserId);
    }

    @OnClick({R.id.user_id_follow})
    public void presentFollow() {
        OuerDispatcher.presentFollowActivity(this, mUserId);
    }

}
