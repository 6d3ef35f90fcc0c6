/*
 * Connects the three share icons in InviteActivity's layout to onClickWeibo, onClickQQ and
 * onClickWeixin. bind has to run after the layout is set, as InviteActivity.onCreate does.
 */
package com.norvino.mengkou.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;

public class InviteActivity$$ViewBinder<T extends com.norvino.mengkou.activity.InviteActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Binding fails with the quoted method name in its message if the layout lacks this id.
        view = finder.findRequiredView(source, R.id.iv_weibo, "method 'onClickWeibo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClickWeibo();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_qq, "method 'onClickQQ'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClickQQ();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_weixin, "method 'onClickWeixin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClickWeixin();
            }
        });
    }

    /**
     * No fields are stored on the target, so there is nothing to clear; the click listeners stay
     * attached.
     */
    @Override
    public void unbind(T target) {
    }
}
