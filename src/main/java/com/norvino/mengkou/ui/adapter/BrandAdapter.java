/*
 * Shows products as rows that open the product detail page on tap. Each row is inflated once, with
 * a Holder kept in its tag, and then reused. The row is filled with the image loaded by URL, a
 * badge shown only for new products, the title, and both prices formatted into the common price
 * string, with the market price struck through.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Product;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.utils.UtilOuer;

/**
 * 品牌适配器
 * @category 品牌适配器
 */
public class BrandAdapter extends AbsAdapter<Product> {

	public BrandAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.layout_product_item, null);
			holder = new Holder();
			convertView.setTag(holder);
			ButterKnife.bind(holder, convertView);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final Product data = getItem(position);
		holder.mLlRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OuerDispatcher.presentProductDetailActivity(mContext, data.getId());
			}
		});
		
		// getImage must return an object here, since its URL is read directly.
		OuerApplication.mImageLoader.loadImage(holder.mSdvImage, data.getImage().getUrl());
		// The badge is set in both branches because a recycled row may still show the previous
		// product's state.
		if (data.isNew()) {
			holder.mIvNew.setVisibility(View.VISIBLE);
		} else {
			holder.mIvNew.setVisibility(View.GONE);
		}
		holder.mTvTitle.setText(data.getTitle());
		holder.mTvPrice.setText(mContext.getString(R.string.common_price, UtilOuer.formatPrice(data.getPrice())));
		holder.mTvMarketPrice.setText(mContext.getString(R.string.common_price, UtilOuer.formatPrice(data.getMarketPrice())));
		// setFlags replaces the whole flag set with strike-through, so anti-aliasing is turned
		// back on next.
		holder.mTvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.mTvMarketPrice.getPaint().setAntiAlias(true);
		
		return convertView;
	}

	class Holder {
		@Bind(R.id.product_id_root)
		LinearLayout    mLlRoot;
		@Bind(R.id.product_id_image)
		SimpleDraweeView	mSdvImage;
		@Bind(R.id.product_id_new)
		ImageView       mIvNew;
		@Bind(R.id.product_id_title)
		TextView        mTvTitle;
		@Bind(R.id.product_id_price)
		TextView        mTvPrice;
		@Bind(R.id.product_id_market_price)
		TextView        mTvMarketPrice;
	}
	
}
