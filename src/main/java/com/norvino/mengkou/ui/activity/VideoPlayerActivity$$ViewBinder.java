/*
 * ButterKnife binder that finds the Vitamio VideoView with id surface_view, casts it into
 * mVideoView, and nulls that field on unbind.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;

import io.vov.vitamio.widget.VideoView;

public class VideoPlayerActivity$$ViewBinder<T extends VideoPlayerActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Throws when the layout lacks this id, naming the field in the message.
        view = finder.findRequiredView(source, R.id.surface_view, "field 'mVideoView'");
        target.mVideoView = finder.castView(view, R.id.surface_view, "field 'mVideoView'");
    }

    @Override
    public void unbind(T target) {
        target.mVideoView = null;
    }

}
