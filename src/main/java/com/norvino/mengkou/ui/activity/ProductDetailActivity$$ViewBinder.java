/*
 * Connects the product detail layout to the activity. bind finds each required view by id in the
 * source and casts three of them into the activity's fields. It also sets debouncing click
 * listeners that call joinTuan, addCart and presentCart. unbind nulls the same three fields but
 * leaves the listeners on the views.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norvino.mengkou.R;

public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
        target.mPtrView = finder.castView(view, R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
        // This one view both fills mTvTuan and gets a click listener, so the description passed to
        // findRequiredView names both uses for ButterKnife's missing-view error.
        view = finder.findRequiredView(source, R.id.product_id_join_tuan, "field 'mTvTuan' and method 'joinTuan'");
        target.mTvTuan = finder.castView(view, R.id.product_id_join_tuan, "field 'mTvTuan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.joinTuan();
            }
        });
        view = finder.findRequiredView(source, R.id.product_id_cart_dot, "field 'mTvNum'");
        target.mTvNum = finder.castView(view, R.id.product_id_cart_dot, "field 'mTvNum'");
        // The add-cart and cart views only get listeners and are never stored in a field, so
        // unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.product_id_add_cart, "method 'addCart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addCart();
            }
        });
        view = finder.findRequiredView(source, R.id.product_id_cart, "method 'presentCart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.presentCart();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mPtrView = null;
        target.mTvTuan = null;
        target.mTvNum = null;
    }
}
