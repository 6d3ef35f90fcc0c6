/*
 * Binds the image and name views of a mall category row holder by id, and nulls both on unbind.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;

public class MallCategoryAdapter$Holder$$ViewBinder<T extends MallCategoryAdapter.Holder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The lookup fails with the quoted field description when the id is absent, and the cast
		// fails if the view is not of the field's type.
		view = finder.findRequiredView(source, R.id.category_id_image, "field 'mSdvImage'");
		target.mSdvImage = finder.castView(view, R.id.category_id_image, "field 'mSdvImage'");
		view = finder.findRequiredView(source, R.id.category_id_name, "field 'mTvName'");
		target.mTvName = finder.castView(view, R.id.category_id_name, "field 'mTvName'");
	}

	@Override
	public void unbind(final T target) {
		target.mSdvImage = null;
		target.mTvName = null;
	}
}
