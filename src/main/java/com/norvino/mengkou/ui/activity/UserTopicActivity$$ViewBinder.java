/*
 * ButterKnife binder that finds the pull-to-refresh list by its id, stores it in the activity's
 * mPtrView field, and clears that field again on unbind.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norvino.mengkou.R;

public class UserTopicActivity$$ViewBinder<T extends UserTopicActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the layout lacks this id, and uses the quoted field name in
        // its message.
        view = finder.findRequiredView(source, R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
        target.mPtrView = finder.castView(view, R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
    }

    @Override
    public void unbind(T target) {
        target.mPtrView = null;
    }

}
