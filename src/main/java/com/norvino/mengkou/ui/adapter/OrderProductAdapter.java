/*
 * Renders one product row: image, title, formatted unit price and quantity. The other order
 * adapters in this package embed this adapter as a nested list inside their own rows. The row's
 * Holder is bound once at inflation and reused through the view tag. Tapping the image opens the
 * product detail screen for that product.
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
import com.norvino.mengkou.data.bean.base.Product;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.utils.UtilOuer;

public class OrderProductAdapter extends AbsAdapter<Product> {

    public OrderProductAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_my_order_product_item, null);
            holder      = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final Product data = getItem(position);

        OuerApplication.mImageLoader.loadImage(holder.mSdvImage, data.getImage().getUrl());
        // The click listener is set again on every call because it captures data. A recycled row
        // keeps pointing at the product it currently shows instead of an earlier one.
        holder.mSdvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OuerDispatcher.presentProductDetailActivity(mContext, data.getId());
            }
        });

        holder.mTvTitle.setText(data.getTitle());
        // The price is formatted with formatPrice and placed into the shared common_price string.
        holder.mTvPrice.setText(mContext.getString(R.string.common_price, UtilOuer.formatPrice(data.getPrice())));
        // The quantity goes unformatted into common_multi. For example, a count of 2 is passed as
        // 2.
        holder.mTvCount.setText(mContext.getString(R.string.common_multi, data.getCount()));

        return convertView;
    }

    class Holder {
        @Bind(R.id.order_id_image)
        SimpleDraweeView    mSdvImage;
        @Bind(R.id.order_id_title)
        TextView            mTvTitle;
        @Bind(R.id.order_id_price)
        TextView            mTvPrice;
        @Bind(R.id.order_id_count)
        TextView            mTvCount;
    }
}
