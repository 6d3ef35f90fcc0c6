/*
 * Connects the rules screen's views to an NDRulesActivity. bind stores the required
 * invitation-code view in mStvCode and gives five required views click listeners. Two of them open
 * the Niudan screen through presetCenter and presentOptions, and three call the Sina, WeChat and
 * QQ share methods. unbind clears only mStvCode and leaves the listeners on their views.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;
import com.norvino.mengkou.ui.view.StrokeTextView;

public class NDRulesActivity$$ViewBinder<T extends com.norvino.mengkou.ui.activity.NDRulesActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;

        // findRequiredView fails when a view is missing, so the layout must contain every id used
        // here.
        view = (View) finder.findRequiredView(source, R.id.rules_id_code, "field 'mStvCode'");
        target.mStvCode = (StrokeTextView) finder.castView(view,  R.id.rules_id_code,  "field 'mStvCode'");

        view = (View) finder.findRequiredView(source, R.id.rules_id_center,  "method 'presetCenter'");
        // Each listener captures the final target and calls its method with no arguments, ignoring
        // the view that was clicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.presetCenter();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.rules_id_start,  "method 'presentOptions'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.presentOptions();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.rules_id_sina,  "method 'shareSina'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.shareSina();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.rules_id_wechat,  "method 'shareWechat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.shareWechat();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.rules_id_qq,  "method 'shareQQ'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.shareQQ();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mStvCode = null;
    }
}
