/*
 * Binds NoticeViewHolder's views for ButterKnife. bind looks up each of the five ids in the source
 * and assigns the result to the matching field on the target, and unbind sets those fields back to
 * null. NoticeViewHolder triggers this through ButterKnife.bind in its constructor, so the fields
 * are filled before onSetValues uses them.
 */
package com.norvino.mengkou.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvino.mengkou.R;

public class NoticeViewHolder$$ViewBinder<T extends NoticeViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field, when the id is missing from the source.
        // castView then converts the found view to the field's declared type.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mNameTV'");
        target.mNameTV = finder.castView(view, R.id.tv_name, "field 'mNameTV'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'mContentTV'");
        target.mContentTV = finder.castView(view, R.id.tv_content, "field 'mContentTV'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTimeTV'");
        target.mTimeTV = finder.castView(view, R.id.tv_time, "field 'mTimeTV'");
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarIV'");
        target.mAvatarIV = finder.castView(view, R.id.iv_avatar, "field 'mAvatarIV'");
        view = finder.findRequiredView(source, R.id.iv_image, "field 'mImageIV'");
        target.mImageIV = finder.castView(view, R.id.iv_image, "field 'mImageIV'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the holder's references to the layout's views after
        // unbinding.
        target.mNameTV = null;
        target.mContentTV = null;
        target.mTimeTV = null;
        target.mAvatarIV = null;
        target.mImageIV = null;
    }
}
