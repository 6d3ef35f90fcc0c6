/*
 * Shows product categories as a recycled list of image-and-name rows. Inherited AbsAdapter state
 * supplies the inflater, context and getItem. Tapping a category image logs an analytics event and
 * opens that category's product list.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Category;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.umeng.analytics.MobclickAgent;

public class MallCategoryAdapter extends AbsAdapter<Category> {
	public MallCategoryAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			// New rows keep their holder in the view tag so that recycled rows reuse the bound
			// fields.
			convertView = mInflater.inflate(R.layout.layout_mall_category_item, null);
			holder = new Holder();
			convertView.setTag(holder);
			ButterKnife.bind(holder, convertView);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final Category data = getItem(position);
		// The image is loaded only when the category has one, avoiding a dereference of a null
		// image.
		if (data.getImage() != null)
			OuerApplication.mImageLoader.loadImage(holder.mSdvImage, data.getImage().getUrl());
		// The listener is replaced on every bind, so the click always uses the category now shown
		// in this row. It records the "mall_product_category" event before navigating with the
		// category's id and name.
		holder.mSdvImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "mall_product_category");
				OuerDispatcher.presentProductListActivity(mContext, data.getId(), data.getName());
			}
		});
		holder.mTvName.setText(data.getName());
		return convertView;
	}

	class Holder {
		@Bind(R.id.category_id_image)
		SimpleDraweeView mSdvImage;
		@Bind(R.id.category_id_name)
		TextView mTvName;
	}
}
