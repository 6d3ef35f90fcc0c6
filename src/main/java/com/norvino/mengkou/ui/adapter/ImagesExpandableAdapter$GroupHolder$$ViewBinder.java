/*
 * Binds the six view fields of an image-list group header holder to views found by id, and clears
 * them on unbind. Each lookup goes through the ButterKnife finder, which fails with the quoted
 * field description when a required id is absent from the layout. Five fields are cast to their
 * declared widget types, and unbind resets all six to null.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;
import com.norvino.mengkou.ui.view.StrokeTextView;

public class ImagesExpandableAdapter$GroupHolder$$ViewBinder<T extends ImagesExpandableAdapter.GroupHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.image_group_id_bottom, "field 'mIvBottom'");
		target.mIvBottom = finder.castView(view, R.id.image_group_id_bottom, "field 'mIvBottom'");
		view = finder.findRequiredView(source, R.id.image_group_id_complete, "field 'mIvComplete'");
		target.mIvComplete = finder.castView(view, R.id.image_group_id_complete, "field 'mIvComplete'");
		// mViewBg is declared as a plain View, so the found view is assigned directly with no cast
		// step.
		view = finder.findRequiredView(source, R.id.image_group_id_bg, "field 'mViewBg'");
		target.mViewBg = view;
		view = finder.findRequiredView(source, R.id.image_group_id_image, "field 'mSdvImage'");
		target.mSdvImage = finder.castView(view, R.id.image_group_id_image, "field 'mSdvImage'");
		view = finder.findRequiredView(source, R.id.image_group_id_name, "field 'mStvName'");
		target.mStvName = finder.castView(view, R.id.image_group_id_name, "field 'mStvName'");
		view = finder.findRequiredView(source, R.id.image_group_id_state, "field 'mIvState'");
		target.mIvState = finder.castView(view, R.id.image_group_id_state, "field 'mIvState'");
	}

	/**
	 * The fields nulled here must stay in step with those assigned in bind.
	 */
	@Override
	public void unbind(final T target) {
		target.mIvBottom = null;
		target.mIvComplete = null;
		target.mViewBg = null;
		target.mSdvImage = null;
		target.mStvName = null;
		target.mIvState = null;
	}
}
