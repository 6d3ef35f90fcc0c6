/*
 * Lists Product items as rows with an image, an optional new marker, a title, a selling price and
 * a struck-through market price; tapping a row opens the product detail screen. getView inflates
 * layout_product_item once per row and keeps a ButterKnife-filled Holder in the view tag. On each
 * call it rewrites the row from the item at that position so recycled rows pick up the current
 * item.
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
import com.norvino.mengkou.data.bean.base.Image;
import com.norvino.mengkou.data.bean.base.Product;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.utils.UtilOuer;

public class ProductAdapter extends AbsAdapter<Product> {

    public ProductAdapter(Context context) {
        super(context);
    }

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

        // The listener captures this call's data, so it is replaced on every call.
        holder.mLlRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                OuerDispatcher.presentProductDetailActivity(mContext, data.getId());
            }
        });

        // The single image takes priority; without it the first entry of the image array is used,
        // and with neither no load is started.
        if (data.getImage() != null) {
            OuerApplication.mImageLoader.loadImage(holder.mSdvImage, data.getImage().getUrl());
        } else if (UtilList.isNotEmpty(data.getImageArray())) {
            OuerApplication.mImageLoader.loadImage(holder.mSdvImage,
                    ((Image) data.getImageArray().get(0)).getUrl());
        }

        // Both branches are needed because a recycled row may still show the marker from an
        // earlier new product.
        if (data.isNew()) {
            holder.mIvNew.setVisibility(View.VISIBLE);
        } else {
            holder.mIvNew.setVisibility(View.GONE);
        }

        holder.mTvTitle.setText(data.getTitle());

        holder.mTvPrice.setText(mContext.getString(R.string.common_price, UtilOuer.formatPrice(data.getPrice())));

        holder.mTvMarketPrice.setText(mContext.getString(R.string.common_price, UtilOuer.formatPrice(data.getMarketPrice())));

        // setFlags replaces the whole paint flag set, clearing anti-aliasing along with everything
        // else. The next line therefore turns anti-aliasing back on after the strike-through is
        // applied.
        holder.mTvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.mTvMarketPrice.getPaint().setAntiAlias(true);

        return convertView;
    }
}
