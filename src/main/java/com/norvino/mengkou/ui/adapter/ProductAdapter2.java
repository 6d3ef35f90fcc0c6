/*
 * Lays products out two per row: row n shows item 2n on the left and item 2n+1 on the right, each
 * with an image, a new marker, a title, a selling price and a struck-through market price. A tap
 * on either cell opens that product's detail screen. getCount halves the list size rounding up,
 * and getView uses the same indexing to decide which half to fill and which to hide. Rows are
 * recycled through a ButterKnife-filled Holder kept in the view tag.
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
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Product;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.utils.UtilOuer;

public class ProductAdapter2 extends AbsAdapter<Product> {

	public ProductAdapter2(Context context) {
		super(context);
	}

	/**
	 * Returns the row count, which is the item count divided by two and rounded up; a null or
	 * empty list gives zero. Example: 5 items give 5/2 + 1 = 3 rows, and 4 items give 2.
	 */
	@Override
	public int getCount() {
		
		int count = 0;
		
		if (UtilList.isNotEmpty(mList)) {
			
			int size = mList.size();
			if (size % 2 == 0) {
				count = size / 2;
			} else {
				count = size / 2 + 1;
			}
		}
		
		return count;
	}

	/**
	 * Holds both cells of a row; fields ending in 2 belong to the right cell.
	 */
	class Holder {
		@Bind(R.id.product_id_root)
		LinearLayout mLlRoot;
		@Bind(R.id.product_id_image)
		SimpleDraweeView mSdvImage;
		@Bind(R.id.product_id_new)
		ImageView mIvNew;
		@Bind(R.id.product_id_title)
		TextView mTvTitle;
		@Bind(R.id.product_id_price)
		TextView mTvPrice;
		@Bind(R.id.product_id_market_price)
		TextView mTvMarketPrice;
		
		@Bind(R.id.product_id_root2)
		LinearLayout mLlRoot2;
		@Bind(R.id.product_id_image2)
		SimpleDraweeView mSdvImage2;
		@Bind(R.id.product_id_new2)
		ImageView mIvNew2;
		@Bind(R.id.product_id_title2)
		TextView mTvTitle2;
		@Bind(R.id.product_id_price2)
		TextView mTvPrice2;
		@Bind(R.id.product_id_market_price2)
		TextView mTvMarketPrice2;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = null;

		if (null == convertView) {

			convertView = mInflater.inflate(R.layout.layout_product_item2, null);

			holder = new Holder();

			convertView.setTag(holder);

			ButterKnife.bind(holder, convertView);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// For any position below getCount() this test holds because 2n stays under the size; only
		// the right cell's test can fail.
		if (position * 2 < mList.size()) {
			
			// Visibility is restored here because a recycled row may have had this cell hidden.
			holder.mLlRoot.setVisibility(View.VISIBLE);
			// getItem takes the item index, so the row position is doubled here.
			final Product data = getItem(position * 2);

			holder.mLlRoot.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					OuerDispatcher.presentProductDetailActivity(mContext, data.getId());
				}
			});

			// Prefers the single image, else the first of the image array, as ProductAdapter does.
			if (data.getImage() != null) {
				OuerApplication.mImageLoader.loadImage(holder.mSdvImage, data.getImage().getUrl());
			} else if (UtilList.isNotEmpty(data.getImageArray())) {
				OuerApplication.mImageLoader.loadImage(holder.mSdvImage, data.getImageArray().get(0).getUrl());
			}

			if (data.isNew()) {
				holder.mIvNew.setVisibility(View.VISIBLE);
			} else {
				holder.mIvNew.setVisibility(View.GONE);
			}

			holder.mTvTitle.setText(data.getTitle());
			holder.mTvPrice.setText(mContext.getString(R.string.common_price, UtilOuer.formatPrice(data.getPrice())));
			holder.mTvMarketPrice.setText(mContext.getString(R.string.common_price, UtilOuer.formatPrice(data.getMarketPrice())));
			holder.mTvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.mTvMarketPrice.getPaint().setAntiAlias(true);
			
		} else {
			
			// INVISIBLE, not GONE, keeps the empty cell's space in the layout.
			holder.mLlRoot.setVisibility(View.INVISIBLE);
			
		}
		
		// The right cell exists only when the list has an item after the left one. Example: with 5
		// items, row 2 shows item 4 on the left, and 2*2+1 = 5 is not below 5, so the right cell
		// is hidden.
		if (position * 2 + 1 < mList.size()) {
			
			holder.mLlRoot2.setVisibility(View.VISIBLE);
			final Product data = getItem(position * 2 + 1);

			holder.mLlRoot2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					OuerDispatcher.presentProductDetailActivity(mContext, data.getId());
				}
			});

			// Prefers the single image, else the first of the image array, as ProductAdapter does.
			if (data.getImage() != null) {
				OuerApplication.mImageLoader.loadImage(holder.mSdvImage2, data.getImage().getUrl());
			} else if (UtilList.isNotEmpty(data.getImageArray())) {
				OuerApplication.mImageLoader.loadImage(holder.mSdvImage2, data.getImageArray().get(0).getUrl());
			}
			if (data.isNew()) {
				holder.mIvNew2.setVisibility(View.VISIBLE);
			} else {
				holder.mIvNew2.setVisibility(View.GONE);
			}

			holder.mTvTitle2.setText(data.getTitle());
			holder.mTvPrice2.setText(mContext.getString(R.string.common_price, UtilOuer.formatPrice(data.getPrice())));
			holder.mTvMarketPrice2.setText(mContext.getString(R.string.common_price, UtilOuer.formatPrice(data.getMarketPrice())));
			// As with the left cell, setFlags clears anti-aliasing, so it is set again after the
			// strike-through.
			holder.mTvMarketPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.mTvMarketPrice2.getPaint().setAntiAlias(true);
			
		} else {
			
			holder.mLlRoot2.setVisibility(View.INVISIBLE);
			
		}

		return convertView;
	}
}
