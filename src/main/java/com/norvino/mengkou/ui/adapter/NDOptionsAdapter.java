/*
 * Lays out Niudan items as option cells in pairs, adding one empty cell when the list has an odd
 * length. getCount rounds the count up to an even number, and getView treats a null item from
 * getItem as that empty cell, hiding its three content areas. Filled cells take red or yellow
 * price styling by position parity, and cycle through four border drawables by position modulo 4.
 * Tapping a cell's image asks the owning NDNiudanActivity to close its door, and only once that
 * finishes does it present the detail fragment for the item.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Niudan;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.activity.NDNiudanActivity;
import com.norvino.mengkou.ui.view.StrokeTextView;
import com.norvino.mengkou.utils.UtilOuer;

public class NDOptionsAdapter extends AbsAdapter<Niudan> {

    /**
     * Kept as the concrete activity type, unlike mContext, because image taps call closeDoor on it
     * and pass it as the host when presenting the detail.
     */
    private NDNiudanActivity mActivity;

    class Holder{

        @Bind(R.id.options_id_taobao_price)
        StrokeTextView mStvTaobaoPrice;

        @Bind(R.id.options_id_taobao_price_root)
        RelativeLayout mRlTaobaoPriceRoot;

        @Bind(R.id.options_id_price)
        StrokeTextView mStvPrice;

        @Bind(R.id.options_id_price_root)
        RelativeLayout mRlPriceRoot;

        @Bind(R.id.options_id_image)
        SimpleDraweeView mSdvImage;

        @Bind(R.id.options_id_border)
        ImageView mIvBorder;

        @Bind(R.id.options_id_image_root)
        RelativeLayout mRlImageRoot;
    }

    public NDOptionsAdapter(NDNiudanActivity context) {
        super(context);
        this.mActivity = context;
    }

    @Override
    public int getCount() {
        // Rounds up to even. For example, 5 items gives 6, 4 stays 4, and 0 stays 0.
        int count = super.getCount();
        if (count % 2 != 0) {
            count = count + 1;
        }
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_options_list_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final Niudan data = getItem(position);
        // INVISIBLE rather than GONE keeps the padding cell's size, so it still occupies its slot
        // next to its partner.
        if (data == null) {
            holder.mRlTaobaoPriceRoot.setVisibility(View.INVISIBLE);
            holder.mRlImageRoot.setVisibility(View.INVISIBLE);
            holder.mRlPriceRoot.setVisibility(View.INVISIBLE);
        } else {
            // All three areas are made visible again, because a recycled view may have been the
            // hidden padding cell.
            holder.mRlTaobaoPriceRoot.setVisibility(View.VISIBLE);
            holder.mRlImageRoot.setVisibility(View.VISIBLE);
            holder.mRlPriceRoot.setVisibility(View.VISIBLE);

            // Even positions such as 0 and 2 get the red backing with a white and brown stroke
            // pair; odd positions get the yellow backing with a white and yellow pair.
            if (position % 2 == 0) {
                holder.mRlPriceRoot.setBackgroundResource(R.drawable.options_bg_moekou_price_red);
                holder.mStvPrice.setTextColor(mContext.getResources().getColor(R.color.stroke_white), mContext.getResources().getColor(R.color.stroke_brown));
            } else {
                holder.mRlPriceRoot.setBackgroundResource(R.drawable.options_bg_moekou_price_yellow);
                holder.mStvPrice.setTextColor(mContext.getResources().getColor(R.color.stroke_white), mContext.getResources().getColor(R.color.stroke_yellow));
            }

            // The four branches cover every non-negative position. For example, position 5 gives 5
            // % 4 = 1, so that cell gets the blue border.
            if (position % 4 == 0) {
                holder.mIvBorder.setBackgroundResource(R.drawable.options_bg_image_cyan_border);
            } else if (position % 4 == 1) {
                holder.mIvBorder.setBackgroundResource(R.drawable.options_bg_image_blue_border);
            } else if (position % 4 == 2) {
                holder.mIvBorder.setBackgroundResource(R.drawable.options_bg_image_red_border);
            } else if (position % 4 == 3) {
                holder.mIvBorder.setBackgroundResource(R.drawable.options_bg_image_yellow_border);
            }

            // Both prices go through formatPrice before being placed into their format strings.
            String price = UtilOuer.formatPrice(data.getPrice());
            holder.mStvPrice.setText(mContext.getString(R.string.options_price, price));
            String taobaoPrice = UtilOuer.formatPrice(data.getTaobaoPrice());
            holder.mStvTaobaoPrice.setText(mContext.getString(R.string.options_taobao_price, taobaoPrice));
            // The image is read without a null check, so every item must carry an image with a
            // url.
            OuerApplication.mImageLoader.loadSkewXImage(holder.mSdvImage, data.getImage().getUrl());

            holder.mSdvImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail is presented only inside the onClose callback, passed to
                    // closeDoor with 0L as its second argument, so navigation waits until the door
                    // has closed.
                    mActivity.closeDoor(new NDNiudanActivity.OnDoorCloseListener() {
                        @Override
                        public void onClose() {
                            OuerDispatcher.presentDetailFragment(mActivity, data);
                        }
                    }, 0L);
                }
            });
        }

        return convertView;
    }
}
