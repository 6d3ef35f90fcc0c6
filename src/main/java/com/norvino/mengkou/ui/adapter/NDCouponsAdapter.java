/*
 * Renders NDCoupon items as rows made of a type-dependent text and a time-limit line. Each row
 * reuses the Holder from a recycled view's tag, or inflates the coupon row layout and binds a new
 * one. The time line puts the formatted limit time into a string resource.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.NDCoupon;
import com.norvino.mengkou.utils.UtilOuer;

public class NDCouponsAdapter extends AbsAdapter<NDCoupon> {

    class Holder {

        @Bind(R.id.coupon_id_text)
        TextView mTvText;

        @Bind(R.id.coupon_id_time)
        TextView mTvTime;
    }

    public NDCouponsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_coupon_list_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }

        NDCoupon data = getItem(position);
        // Only types 1 and 2 set the text. For any other type the text view is left as it was, so
        // a recycled row keeps the text of the item it showed before.
        if (1 == data.getType()) {
            holder.mTvText.setText(R.string.coupon_nd_1);
        } else if (2 == data.getType()) {
            holder.mTvText.setText(R.string.coupon_nd_2);
        }
        // The formatted limit time is the single argument to the coupon_limit_time format string.
        holder.mTvTime.setText(mContext.getResources().getString(R.string.coupon_limit_time, UtilOuer.formatDate(data.getLimitTime())));
        return convertView;
    }
}
