/*
 * Wires the order screen's views into an NDOrderActivity: bind finds the required order list and
 * stores it in mLvOrders, then gives the commit view a click listener that calls the activity's
 * commit method; unbind clears only the list reference.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;

public class NDOrderActivity$$ViewBinder<T extends com.norvino.mengkou.ui.activity.NDOrderActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;

        view = (View) finder.findRequiredView(source, R.id.order_id_list, "field 'mLvOrders'");
        target.mLvOrders = (ListView) finder.castView(view,  R.id.order_id_list,  "field 'mLvOrders'");

        view = (View) finder.findRequiredView(source, R.id.order_id_commit, "method 'commit'");
        // The debouncing listener ignores taps that come in quick succession, so they do not each
        // call commit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.commit();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mLvOrders = null;
    }
}
