/*
 * Shows ranked hot sale products as list rows with an image, title, price, rank, wish count and an
 * add-to-cart button. getView reuses the Holder kept in a recycled row's tag and rebinds every
 * view from the WishProduct at that position. Pressing the cart button calls addCart, which sends
 * a one-unit cart request and shows the host activity's waiting dialog while it runs. On success
 * it marks the product as in the cart and refreshes the list, which turns the button into a
 * disabled in-cart label.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.WishProduct;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.activity.HotSaleActivity;
import com.norvino.mengkou.utils.UtilOuer;

public class HotSaleAdapter extends AbsAdapter<WishProduct> {

    /**
     * Host activity, which supplies the waiting dialog and receives request futures through
     * attachDestroyFutures.
     */
    private HotSaleActivity mActivity;

    public HotSaleAdapter(HotSaleActivity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.layout_hot_sale_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final WishProduct data = getItem(position);
        // Listeners are set on every call because a recycled row's old closures still point at the
        // product it showed before.
        holder.mLlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OuerDispatcher.presentProductDetailActivity(mContext, data.getId());
            }
        });
        OuerApplication.mImageLoader.loadImage(holder.mSdvImage, data.getImage().getUrl());
        holder.mTvTitle.setText(data.getTitle());
        holder.mTvPrice.setText(mContext.getString(R.string.common_price, UtilOuer.formatPrice(data.getPrice())));
        // Products already in the cart get a disabled button, so any listener left over from a
        // recycled row cannot fire. Other products get an enabled button with a fresh listener for
        // this product.
        if (data.isInCart()) {
            holder.mBtnCart.setText(R.string.wish_in_cart);
            holder.mBtnCart.setEnabled(false);
        } else {
            holder.mBtnCart.setText(R.string.wish_not_in_cart);
            holder.mBtnCart.setEnabled(true);
            holder.mBtnCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addCart(data);
                }
            });
        }
        // The rank is the one-based list position, so the row at position 0 shows rank 1.
        holder.mTvTop.setText(mContext.getString(R.string.hot_sale_top, position + 1));
        holder.mTvNum.setText(mContext.getString(R.string.hot_sale_num, data.getWishCount()));

        return convertView;
    }

    public void addCart(final WishProduct data) {
        // Requests a quantity of 1 for the product id. The listener callbacks below run as the
        // request starts, finishes, fails or finds no network.
        AgnettyFuture future = OuerApplication.mOuerFuture.cartAdd(data.getId(), 1, new OuerFutureListener(mContext) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                mActivity.setWaitingDialog(true);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                // The dialog opened in onStart is closed in each of the completion, exception and
                // network-unavailable callbacks, so every ending path dismisses it.
                mActivity.setWaitingDialog(false);
                // The result attachment is read as a Boolean that tells whether the add succeeded,
                // and it is also stored as the product's in-cart flag.
                Boolean flag = (Boolean) result.getAttach();
                data.setInCart(flag);
                if (flag) {
                    // Redraws the rows so this product's button switches to the disabled in-cart
                    // state.
                    notifyDataSetChanged();
                    UtilOuer.toast(mContext, R.string.product_add_cart_success);
                } else {
                    UtilOuer.toast(mContext, R.string.product_add_cart_failure);
                }
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                mActivity.setWaitingDialog(false);
                UtilOuer.showExceptionToast(mContext, result, R.string.product_add_cart_failure);
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                mActivity.setWaitingDialog(false);
            }
        });
        mActivity.attachDestroyFutures(future);
    }

    class Holder {
        @Bind(R.id.wish_id_root)
        LinearLayout mLlRoot;
        @Bind(R.id.wish_id_image)
        SimpleDraweeView mSdvImage;
        @Bind(R.id.wish_id_title)
        TextView mTvTitle;
        @Bind(R.id.wish_id_price)
        TextView mTvPrice;
        @Bind(R.id.wish_id_cart)
        Button mBtnCart;
        @Bind(R.id.wish_id_top)
        TextView mTvTop;
        @Bind(R.id.wish_id_num)
        TextView mTvNum;
    }
}
