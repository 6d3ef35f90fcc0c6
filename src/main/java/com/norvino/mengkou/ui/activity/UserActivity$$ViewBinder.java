/*
 * Binds the views of a UserActivity layout to that activity's fields and wires three click
 * handlers, then clears those fields on unbind. bind looks each view up by id through the Finder,
 * which throws with the given description if a required view is missing, and casts it to the
 * field's type. The fans, follow-count and follow-button views also get a debouncing click
 * listener that calls back into the target. unbind nulls the same seven fields but leaves the
 * listeners on the views.
 */
package com.norvino.mengkou.ui.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;
import com.norvino.mengkou.ui.view.AvatarSimpleDraweeView;
import com.norvino.mengkou.ui.view.FollowButton;

public class UserActivity$$ViewBinder<T extends UserActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single View local is reused for every lookup, so each setOnClickListener call below
        // goes to the view that was just found and cast.
        View view;
        view = (View) finder.findRequiredView(source, R.id.user_id_avatar, "field 'mSdvAvatar'");
        target.mSdvAvatar = (AvatarSimpleDraweeView) finder.castView(view, R.id.user_id_avatar, "field 'mSdvAvatar'");
        view = (View) finder.findRequiredView(source, R.id.user_id_nick, "field 'mTvNick'");
        target.mTvNick = (TextView) finder.castView(view, R.id.user_id_nick, "field 'mTvNick'");
        view = (View) finder.findRequiredView(source, R.id.user_id_address, "field 'mTvAddress'");
        target.mTvAddress = (TextView) finder.castView(view, R.id.user_id_address, "field 'mTvAddress'");
        // The description names both the field and the method because this one view backs both,
        // and the text only shows up in the error if the lookup fails.
        view = (View) finder.findRequiredView(source, R.id.user_id_fans, "field 'mTvFans' and method 'presentFans'");
        target.mTvFans = (TextView) finder.castView(view, R.id.user_id_fans, "field 'mTvFans'");
        // The debouncing listener drops rapid repeated clicks, so a double tap calls presentFans
        // once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View view) {
                        target.presentFans();
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.user_id_follow, "field 'mTvFollow' and method 'presentFollow'");
        target.mTvFollow = (TextView) finder.castView(view, R.id.user_id_follow, "field 'mTvFollow'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View view) {
                        target.presentFollow();
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.user_id_follow_btn, "field 'mFbFollow' and method 'follow'");
        target.mFbFollow = (FollowButton) finder.castView(view, R.id.user_id_follow_btn, "field 'mFbFollow'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View view) {
                        target.follow();
                    }
                });
        // The tab layout is bound as a field only; no click handler is attached to it.
        view = (View) finder.findRequiredView(source, R.id.base_id_appbar_tabs, "field 'mTabLayout'");
        target.mTabLayout = (TabLayout) finder.castView(view, R.id.base_id_appbar_tabs, "field 'mTabLayout'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the target must not touch these views after unbind until
        // bind runs again.
        target.mSdvAvatar = null;
        target.mTvNick = null;
        target.mTvAddress = null;
        target.mTvFans = null;
        target.mTvFollow = null;
        target.mFbFollow = null;
        target.mTabLayout = null;
    }
}
