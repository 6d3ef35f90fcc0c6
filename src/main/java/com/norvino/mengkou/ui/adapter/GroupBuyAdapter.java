/*
 * Lists a user's group buys. getView reuses rows through the Holder, binds the product image,
 * title, price and amount, and sets clicks that open the order detail, the product detail or a
 * cancel dialog tied to the fragment given at construction. For a group buy in status 0 it runs a
 * once-a-second countdown on the row's own Handler. The Runnable in use is kept in the status
 * view's tag so a later bind of the same row can cancel it before starting another. Other statuses
 * hide the countdown and cancel any pending one.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.norvino.mengkou.ui.dialog.GroupBuyCancelDialog;
import com.norvino.mengkou.ui.fragment.GroupBuyFragment;
import com.norvino.mengkou.utils.UtilOuer;

/**
 * Description:拼团数据适配器
 */
public class GroupBuyAdapter extends AbsAdapter<GroupBuy> {

    private GroupBuyFragment mFragment;
    /**
     * The three colors are resolved once here and reused to tint the status label on every bind.
     */
    private int mRedColor;
    private int mGreenColor;
    private int mGrayColor;

    public GroupBuyAdapter(Context context, GroupBuyFragment fragment) {
        super(context);
        mFragment = fragment;
        mRedColor = ContextCompat.getColor(context, R.color.res_color_primary);
        mGreenColor = ContextCompat.getColor(context, R.color.res_color_accent);
        mGrayColor = ContextCompat.getColor(context, R.color.res_color_black_secondary_text);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_group_buy_item, null);
            holder = new Holder();
            // The Handler is created only together with a new row and lives in its Holder, so each
            // row posts and removes its countdown on its own handler.
            holder.mHandler = new Handler();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final GroupBuy data = getItem(position);
        holder.mLlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OuerDispatcher.presentOrderDetailActivity(mContext, data.getOrderId(), data.getId());
            }
        });

        if (data.getStatus() == 0) {
            holder.mTvStatus.setVisibility(View.VISIBLE);

            // The tag holds the countdown from this row's last bind; removing it first keeps a
            // recycled row from running two countdowns, one of them for the group buy it showed
            // before.
            Runnable runnable = (Runnable) holder.mTvStatus.getTag();
            if (runnable != null) {
                holder.mHandler.removeCallbacks(runnable);
            }
            // The final copy lets the anonymous Runnable reach this holder.
            final Holder countdownHolder = holder;
            // 每秒刷新剩余时间，结束时发送拼团结束广播
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Negative remaining time is clamped to 0, so a past deadline shows zero and
                    // ends at once.
                    // A row no longer attached to a window (the screen was left) stops its countdown.
                    if (countdownHolder.mTvStatus.getWindowToken() == null) {
                        return;
                    }
                    // Example: with a deadline 2500 ms away the text shows 2500 and the task
                    // reposts; a second later 1500 reposts again; then 500 is below 1000, so the
                    // text shows 500, the loop stops and the finish broadcast goes out for this
                    // group buy's id.
                    long time = data.getDeadline() - System.currentTimeMillis();
                    if (time <= 0) {
                        time = 0;
                    }
                    countdownHolder.mTvStatus.setText(mContext.getString(R.string.group_group_buy_time, UtilOuer.formatCounterTime(time)));
                    if (time >= 1000) {
                        countdownHolder.mHandler.postDelayed(this, 1000);
                    } else {
                        countdownHolder.mHandler.removeCallbacks(this);
                        OuerDispatcher.sendGroupFinishBroadcast(mContext, data.getId());
                    }
                }
            };
            holder.mTvStatus.setTag(runnable);
            // A delay of 0 queues the first tick on the handler instead of running it inside
            // getView.
            holder.mHandler.postDelayed(runnable, 0);
        } else {
            // Rows not in status 0 hide the status text and stop any countdown left over from a
            // pending group buy this row showed before.
            holder.mTvStatus.setVisibility(View.GONE);
            Runnable runnable = (Runnable) holder.mTvStatus.getTag();
            if (runnable != null) {
                holder.mHandler.removeCallbacks(runnable);
            }
        }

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
        holder.mTvAmount.setText(Html.fromHtml(mContext.getString(R.string.my_order_amount,
                UtilOuer.formatPrice(data.getAmount()))));

        // Status 0 is pending, with a cancel button and a red label; 2 is success in green; 3 is
        // canceled in gray; any other value, such as 1, shows as failure in gray.
        int status = data.getStatus();
        if (status == 0) {
            holder.mBtnCancel.setVisibility(View.VISIBLE);
            holder.mBtnCancel.setText(R.string.group_group_buy_cancel);
            holder.mBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new GroupBuyCancelDialog(mFragment, data).show();
                }
            });
            holder.mTvNum.setText(R.string.group_group_buy_pending);
            holder.mTvNum.setTextColor(mRedColor);
        } else if (2 == status) {
            // The cancel button is hidden explicitly because a recycled row may still show it from
            // a pending item.
            holder.mBtnCancel.setVisibility(View.GONE);
            holder.mTvNum.setText(R.string.group_group_buy_success);
            holder.mTvNum.setTextColor(mGreenColor);
        } else if (3 == status) {
            holder.mBtnCancel.setVisibility(View.GONE);
            holder.mTvNum.setText(R.string.group_group_buy_canceled);
            holder.mTvNum.setTextColor(mGrayColor);
        } else {
            holder.mBtnCancel.setVisibility(View.GONE);
            holder.mTvNum.setText(R.string.group_group_buy_failure);
            holder.mTvNum.setTextColor(mGrayColor);
        }

        return convertView;
    }

    class Holder {
        @Bind(R.id.order_id_root)
        LinearLayout mLlRoot;
        Handler mHandler;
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
        @Bind(R.id.order_id_cancel)
        Button mBtnCancel;
        @Bind(R.id.order_id_num)
        TextView mTvNum;
    }
}
