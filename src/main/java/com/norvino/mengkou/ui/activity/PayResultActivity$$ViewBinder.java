/*
 * Looks up the three image views of the pay result screen in the source view tree and stores them
 * in the target activity's fields. It also wires the button so a click calls goAction. unbind
 * clears the same three fields so the activity no longer holds the views.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;

public class PayResultActivity$$ViewBinder<T extends PayResultActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.pay_result_id_img, "field 'mIvImg'");
        target.mIvImg = (ImageView) finder.castView(view, R.id.pay_result_id_img, "field 'mIvImg'");
        view = (View) finder.findRequiredView(source, R.id.pay_result_id_text, "field 'mIvText'");
        target.mIvText = (ImageView) finder.castView(view, R.id.pay_result_id_text, "field 'mIvText'");
        view = (View) finder.findRequiredView(source, R.id.pay_result_id_btn, "field 'mIvBtn' and method 'goAction'");
        target.mIvBtn = (ImageView) finder.castView(view, R.id.pay_result_id_btn, "field 'mIvBtn'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so one burst of
        // taps runs goAction once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goAction();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mIvImg = null;
        target.mIvText = null;
        target.mIvBtn = null;
    }
}
