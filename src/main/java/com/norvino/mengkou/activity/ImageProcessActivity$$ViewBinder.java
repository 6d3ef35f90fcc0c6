/*
 * Connects ImageProcessActivity's five view fields to views in the inflated layout and sends taps
 * on the back and continue views to back() and continuex(). bind looks up each id in source,
 * stores the cast view on the target and attaches click listeners. unbind clears the same five
 * fields, so it only undoes an earlier bind.
 */
package com.norvino.mengkou.activity;

import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class ImageProcessActivity$$ViewBinder<T extends com.norvino.mengkou.activity
.ImageProcessActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field and method names in its message if the id
        // is absent, so a layout without iv_back stops binding here.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mBackIV' and method 'back'");
        target.mBackIV = finder.castView(view, R.id.iv_back, "field 'mBackIV'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // calls back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.back();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_continue,
                "field 'mContinueTV' and method 'continuex'");
        target.mContinueTV = finder.castView(view, R.id.tv_continue, "field 'mContinueTV'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.continuex();
            }
        });
        view = finder.findRequiredView(source, R.id.seekBar, "field 'mSeekBar'");
        target.mSeekBar = finder.castView(view, R.id.seekBar, "field 'mSeekBar'");
        view = finder.findRequiredView(source, R.id.gallery, "field 'mGallery'");
        target.mGallery = finder.castView(view, R.id.gallery, "field 'mGallery'");
        view = finder.findRequiredView(source, R.id.image, "field 'mGPUImageView'");
        target.mGPUImageView = finder.castView(view, R.id.image, "field 'mGPUImageView'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay on the views.
        target.mBackIV = null;
        target.mContinueTV = null;
        target.mSeekBar = null;
        target.mGallery = null;
        target.mGPUImageView = null;
    }
}
