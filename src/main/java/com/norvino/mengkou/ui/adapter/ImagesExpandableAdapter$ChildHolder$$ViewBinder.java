/*
 * Fills the six view fields of an image-list child row holder from an inflated layout, and clears
 * them again. bind looks up each id in the source through the ButterKnife finder and casts the
 * result to the field's type. unbind nulls the same six fields so the holder stops referencing the
 * row's views.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;
import com.norvino.mengkou.ui.view.RadioButton;

public class ImagesExpandableAdapter$ChildHolder$$ViewBinder<T extends ImagesExpandableAdapter.ChildHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each field takes two steps, a required lookup and then a cast. A missing id and a view
		// of the wrong type both fail with the quoted field description, so the error names the
		// holder field rather than only the id.
		view = finder.findRequiredView(source, R.id.image_child_id_send_root, "field 'mLlSendRoot'");
		target.mLlSendRoot = finder.castView(view, R.id.image_child_id_send_root, "field 'mLlSendRoot'");
		view = finder.findRequiredView(source, R.id.image_child_id_send, "field 'mSdvSend'");
		target.mSdvSend = finder.castView(view, R.id.image_child_id_send, "field 'mSdvSend'");
		view = finder.findRequiredView(source, R.id.image_child_id_border, "field 'mIvBorder'");
		target.mIvBorder = finder.castView(view, R.id.image_child_id_border, "field 'mIvBorder'");
		view = finder.findRequiredView(source, R.id.image_child_id_image, "field 'mSdvImage'");
		target.mSdvImage = finder.castView(view, R.id.image_child_id_image, "field 'mSdvImage'");
		view = finder.findRequiredView(source, R.id.image_child_id_name, "field 'mTvName'");
		target.mTvName = finder.castView(view, R.id.image_child_id_name, "field 'mTvName'");
		view = finder.findRequiredView(source, R.id.image_child_id_radio, "field 'mRbRadio'");
		target.mRbRadio = finder.castView(view, R.id.image_child_id_radio, "field 'mRbRadio'");
	}

	/**
	 * This must null every field that bind assigns. A field added to bind without a matching line
	 * here keeps its view reachable after unbinding.
	 */
	@Override
	public void unbind(final T target) {
		target.mLlSendRoot = null;
		target.mSdvSend = null;
		target.mIvBorder = null;
		target.mSdvImage = null;
		target.mTvName = null;
		target.mRbRadio = null;
	}
}
