/*
 * Shows wish-list products, each with an image, title, formatted price and an add-to-cart button
 * whose label and enabled state follow isInCart. getView recycles rows through a Holder stored in
 * the view's tag and rebinds it to the current WishProduct. Clicking the button calls addCart,
 * which requests quantity 1 through OuerApplication.mOuerFuture and shows the activity's waiting
 * dialog while the request runs. On success, addCart marks the product as in the cart and redraws
 * the list.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;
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
import com.norvino.mengkou.ui.activity.WishListActivity;
import com.norvino.mengkou.utils.UtilOuer;

public class WishListAdapter extends AbsAdapter<WishProduct> {

    /**
     * The same object as the Context passed to the superclass, kept with its concrete type to
     * reach setWaitingDialog and attachDestroyFutures.
     */
    private WishListActivity mActivity;

    public WishListAdapter(WishListActivity context) {
        super(context);
        this.mActivity = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_wish_list_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final WishProduct data = (WishProduct) getItem(position);

        // The listener is replaced on every call, so a recycled row opens the product it shows
        // now, not the one it was created for.
        holder.mLlRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OuerDispatcher.presentProductDetailActivity(mContext, data.getId());
            }
        });

        OuerApplication.mImageLoader.loadImage(holder.mSdvImage, data.getImage().getUrl());
        holder.mTvTitle.setText(data.getTitle());
        holder.mTvPrice.setText(mContext.getString(R.string.common_price, UtilOuer.formatPrice(data.getPrice())));

        // In the in-cart branch, a listener from an earlier use of this view stays attached, but a
        // disabled button delivers no clicks, so it cannot fire.
        if (data.isInCart()) {
            holder.mBtnCart.setText(R.string.wish_in_cart);
            holder.mBtnCart.setEnabled(false);
        } else {
            holder.mBtnCart.setText(R.string.wish_not_in_cart);
            holder.mBtnCart.setEnabled(true);
            holder.mBtnCart.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    addCart(data);
                }
            });
        }
        return convertView;
    }


    /**
     * Every callback that ends the request hides the waiting dialog again. Each exit path must
     * keep that call, or the dialog stays on screen.
     */
    public void addCart(final WishProduct data) {
        AgnettyFuture future = OuerApplication.mOuerFuture.cartAdd(data.getId(), 1, 
                new OuerFutureListener(mContext) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                mActivity.setWaitingDialog(true);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                mActivity.setWaitingDialog(false);

                // The result's attachment is read as whether the add succeeded. true updates the
                // bean and refreshes all rows, so this button turns into the disabled in-cart
                // state. false only shows a failure toast, since the row already reads
                // not-in-cart.
                Boolean flag = (Boolean) result.getAttach();
                data.setInCart(flag);
                
                if (flag) {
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
        LinearLayout     mLlRoot;
        @Bind(R.id.wish_id_image)
        SimpleDraweeView mSdvImage;
        @Bind(R.id.wish_id_title)
        TextView         mTvTitle;
        @Bind(R.id.wish_id_price)
        TextView         mTvPrice;
        @Bind(R.id.wish_id_cart)
        Button           mBtnCart;
    }
}
