/*
 * Binds the required pull-to-refresh list into OrderActivity.mPtrView and clears that reference on
 * unbind. No click handlers are attached, and bind fails if the layout lacks
 * common_pulltorefresh_id_list.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norvino.mengkou.R;

public class OrderActivity$$ViewBinder<T extends com.norvino.mengkou.ui.activity.OrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;

        view = (View) finder.findRequiredView(source, R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
        target.mPtrView = (PullToRefreshListView) finder.castView(view,  R.id.common_pulltorefresh_id_list,  "field 'mPtrView'");
    }

    @Override
    public void unbind(T target) {
        target.mPtrView = null;
    }
}
