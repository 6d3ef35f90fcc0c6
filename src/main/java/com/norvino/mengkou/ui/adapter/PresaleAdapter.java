/*
 * Renders each GroupBuy as a list row with its product's image, title and price, a deadline line
 * and an amount, and wires taps to order-detail and product-detail screens. getView inflates a row
 * once, keeps a Holder in the view's tag and fills the Holder's fields through ButterKnife. A
 * recycled row reuses its tagged Holder, so every field is rewritten for the current item.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.GroupBuy;
import com.norvino.mengkou.data.bean.base.Product;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.utils.UtilOuer;

public class PresaleAdapter extends AbsAdapter<GroupBuy> {

    public PresaleAdapter(Context context) {
        super(context);
    }

    class Holder {
        @Bind(R.id.order_id_root)
        LinearLayout mLlRoot;
        @Bind(R.id.order_id_image)
        SimpleDraweeView mSdvImage;
        @Bind(R.id.order_id_title)
        TextView mTvTitle;
        @Bind(R.id.order_id_price)
        TextView mTvPrice;
        @Bind(R.id.order_id_status)
        TextView mTvStatus;
        @Bind(R.id.order_id_amount)
        TextView mTvAmount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = null;

        if (null == convertView) {

            convertView = mInflater.inflate(R.layout.layout_presale_item, null);

            holder = new Holder();

            // The Holder is stored and bound only on first inflation, and the else branch depends
            // on this tag being a Holder.
            convertView.setTag(holder);

            ButterKnife.bind(holder, convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final GroupBuy data = getItem(position);

        // Listeners are set again on every call because a recycled row would otherwise keep the
        // previous item's captured data.
        holder.mLlRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OuerDispatcher.presentOrderDetailActivity(mContext, data.getOrderId(), data.getId());
            }
        });

        holder.mTvStatus.setText(mContext.getString(R.string.group_presale_time, UtilOuer.formatDate(data.getDeadline())));

        // 拼团对应的商品
        final Product product = data.getGoods();

        OuerApplication.mImageLoader.loadImage(holder.mSdvImage, product.getImage().getUrl());

        holder.mSdvImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OuerDispatcher.presentProductDetailActivity(mContext, product.getId());
            }
        });

        holder.mTvTitle.setText(product.getTitle());

        holder.mTvPrice.setText(mContext.getString(R.string.common_price, UtilOuer.formatPrice(product.getPrice())));

        // Html.fromHtml lets the my_order_amount string carry markup around the formatted amount.
        holder.mTvAmount.setText(Html.fromHtml(mContext.getString(R.string.my_order_amount, UtilOuer.formatPrice(data.getAmount()))));

        return convertView;
    }
}
