/*
 * Adapts a list of Category items to image-only rows and loads each category's image URL into its
 * row. Rows are recycled: a newly inflated row gets a Holder stored as its tag and bound by
 * ButterKnife. A recycled row takes its Holder back from that tag, so the view lookup happens once
 * per row.
 */
package com.norvino.mengkou.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Category;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.adapter.AbsAdapter;

public class CategoryAdapter extends AbsAdapter<Category> {

	public CategoryAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			// Inflated without a parent, so the row's layout parameters come from the list when
			// the row is attached.
			convertView = mInflater.inflate(R.layout.layout_category_item, null);
			holder = new Holder();
			convertView.setTag(holder);
			ButterKnife.bind(holder, convertView);
		} else {
			holder = (Holder) convertView.getTag();
		}

		Category data = getItem(position);
		// Categories with no image object skip the load, so a recycled row keeps the image it
		// showed before.
		if (data.getImage() != null)
			OuerApplication.mImageLoader.loadImage(holder.mSdvImage, data.getImage().getUrl());

		return convertView;
	}

	class Holder {

        /**
         * 标签
         */
		@Bind(R.id.category_id_item)
		SimpleDraweeView mSdvImage;
    }
}
