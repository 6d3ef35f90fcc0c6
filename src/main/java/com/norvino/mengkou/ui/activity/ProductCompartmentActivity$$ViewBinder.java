/*
 * Finds the pull-to-refresh grid by id in the source view and assigns it to the activity's
 * mPtrView, failing when that view is missing. unbind sets the field back to null so the activity
 * drops the view.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.norvino.mengkou.R;

public class ProductCompartmentActivity$$ViewBinder<T extends ProductCompartmentActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.common_pulltorefresh_id_grid, "field 'mPtrView'");
        target.mPtrView = (PullToRefreshGridView) finder.castView(view, R.id.common_pulltorefresh_id_grid, "field 'mPtrView'");
    }

    @Override
    public void unbind(T target) {
        target.mPtrView = null;
    }
}
