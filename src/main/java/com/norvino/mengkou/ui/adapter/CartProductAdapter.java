/*
 * Shows a flat list of cart products with image, title, price and count. A local edit flag decides
 * whether the selection icon is visible and whether tapping the image opens product details.
 * Selecting a row flips the Product's own flag, repaints the icon and broadcasts whether every
 * product in this list is now selected.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class CartProductAdapter extends AbsAdapter<Product> {

    /**
     * Starts false; setEditable only stores the flag, so rows pick up the new visibility only when
     * the list redraws.
     */
    private boolean isEditable = false;

    public CartProductAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_cart_product_item, null);

            holder = new Holder();
            convertView.setTag(holder);

            ButterKnife.bind(holder, convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final Product data = getItem(position);
        final Holder itemHolder = holder;

        // A hidden icon still gets its image and listener below, so the row is ready as soon as
        // edit mode shows it.
        if (!isEditable()) {
            holder.mIvSelect.setVisibility(View.GONE);
        } else {
            holder.mIvSelect.setVisibility(View.VISIBLE);
        }

        // State comes from the Product, so a recycled row shows the right icon for its new
        // position.
        if (data.isSelected()) {
            holder.mIvSelect.setImageResource(R.drawable.common_ic_select_pressed);
        } else {
            holder.mIvSelect.setImageResource(R.drawable.common_ic_select_normal);
        }

        holder.mIvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.setSelected(!data.isSelected());
                if (data.isSelected()) {
                    itemHolder.mIvSelect.setImageResource(R.drawable.common_ic_select_pressed);
                } else {
                    itemHolder.mIvSelect.setImageResource(R.drawable.common_ic_select_normal);
                }

                OuerDispatcher.sendCartSelectAllBroadcast(mContext, isSelectAll());
            }
        });

        OuerApplication.mImageLoader.loadImage(holder.mSdvImage, data.getImage().getUrl());

        holder.mSdvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Image taps open product details only outside edit mode.
                if (!isEditable()) {
                    OuerDispatcher.presentProductDetailActivity(mContext, data.getId());
                }
            }
        });

        holder.mTvTitle.setText(data.getTitle());
        holder.mTvPrice.setText(mContext.getString(R.string.common_price, UtilOuer.formatPrice(data.getPrice())));
        // The count is shown through the common_multi format string, with the product's count as
        // its argument.
        holder.mTvCount.setText(mContext.getString(R.string.common_multi, data.getCount()));

        return convertView;
    }

    /**
     * Returns false at the first unselected product in this adapter's own list, else true; an
     * empty list counts as all selected.
     */
    public boolean isSelectAll() {
        boolean isAll = true;
        if (UtilList.isNotEmpty(mList)) {
            for (Product product : mList) {
                if (!product.isSelected()) {
                    isAll = false;
                    break;
                }
            }
        }
        return isAll;
    }

    public void setEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }

    public boolean isEditable() {
        return isEditable;
    }


    class Holder {

        @Bind(R.id.order_id_select)
        ImageView mIvSelect;
        @Bind(R.id.order_id_image)
        SimpleDraweeView mSdvImage;
        @Bind(R.id.order_id_title)
        TextView mTvTitle;
        @Bind(R.id.order_id_price)
        TextView mTvPrice;
        @Bind(R.id.order_id_count)
        TextView mTvCount;
    }
}
