/*
 * Renders one store's products inside the new cart screen, where a parent CartNewAdapter owns the
 * list of stores and decides whether the cart is in edit mode. Each row shows an image, title,
 * price and selection state. In edit mode the read-only count gives way to plus and minus controls
 * that send a cartEdit request; only when it completes are the product, the row text, the stored
 * cart total and the broadcasts updated. A selection toggle changes the Product in place, then
 * broadcasts whether every product across all stores is now selected, while the activity shows a
 * waiting dialog during each request.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Product;
import com.norvino.mengkou.data.bean.base.Store;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.activity.CartNewActivity;
import com.norvino.mengkou.utils.UtilOuer;

public class CartNewProductAdapter extends AbsAdapter<Product> {

    /**
     * Parent adapter that holds the stores; getView reads its edit mode and isSelectAll reads its
     * whole store list.
     */
    private CartNewAdapter mAdapter;
    /**
     * Owning screen: its waiting dialog is toggled around each count request, and it is handed
     * every request future.
     */
    private CartNewActivity mActivity;

    private String mItemId;

    public CartNewProductAdapter(Context context, CartNewActivity activity, CartNewAdapter adapter) {
        super(context);
        mAdapter = adapter;
        mActivity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A recycled row already carries its Holder as the view tag, so inflation and view binding
        // happen only for new rows.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_cart_new_product_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final Product data = getItem(position);
        final Holder itemHolder = holder;

        // Edit mode is read on every call, so a change in the parent adapter shows up only when
        // the list redraws.
        if (!mAdapter.isEditable()) {
            holder.mTvCount.setVisibility(View.VISIBLE);
            holder.mLlCountRoot.setVisibility(View.GONE);
            holder.mTvCount.setText(mContext.getString(R.string.common_multi, data.getCount()));
        } else {
            holder.mTvCount.setVisibility(View.GONE);
            holder.mLlCountRoot.setVisibility(View.VISIBLE);
            holder.mTvEditCount.setText(String.valueOf(data.getCount()));

            // Listeners are reattached on every call because a recycled row may now show a
            // different product; each closure captures this position's data and holder.
            holder.mIvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new count is derived from the current one (2 becomes 3) but is written
                    // to the product only after the request completes.
                    final int count = data.getCount() + 1;
                    AgnettyFuture future = OuerApplication.mOuerFuture.cartEdit(data.getId(), count, data.getOrderItemId(), new OuerFutureListener(mContext) {
                        @Override
                        public void onStart(AgnettyResult result) {
                            super.onStart(result);
                            mActivity.setWaitingDialog(true);
                        }

                        @Override
                        public void onComplete(AgnettyResult result) {
                            super.onComplete(result);
                            mActivity.setWaitingDialog(false);
                            // On success the product, both count labels and the stored cart total
                            // all move up by one together; the total is read from preferences,
                            // incremented, saved and then sent in the add-cart broadcast.
                            data.setCount(count);
                            itemHolder.mTvCount.setText(mContext.getString(R.string.common_multi, data.getCount()));
                            itemHolder.mTvEditCount.setText(String.valueOf(data.getCount()));
                            OuerDispatcher.editCartBroadcast(mContext);

                            int cartCount = OuerApplication.mPreferences.getCartProductNum() + 1;
                            OuerApplication.mPreferences.setCartProductNum(cartCount);

                            OuerDispatcher.sendAddCartBroadcast(mActivity, cartCount);
                        }

                        @Override
                        public void onException(AgnettyResult result) {
                            super.onException(result);
                            mActivity.setWaitingDialog(false);
                            UtilOuer.showExceptionToast(mContext, result, R.string.cart_edit_count_fail);
                        }

                        // Without a network only the dialog is dismissed; the count stays
                        // unchanged and no toast is shown.
                        @Override
                        public void onNetUnavaiable(AgnettyResult result) {
                            super.onNetUnavaiable(result);
                            mActivity.setWaitingDialog(false);
                        }
                    });
                    mActivity.attachDestroyFutures(future);
                }
            });

            holder.mIvReduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The decrement stops at one: from a count of 1 the computed 0 fails the check
                    // below and no request is sent, so this button never asks for a count below 1.
                    final int count = data.getCount() - 1;
                    if (count > 0) {
                        AgnettyFuture future = OuerApplication.mOuerFuture.cartEdit(data.getId(), count, data.getOrderItemId(), new OuerFutureListener(mContext) {
                            @Override
                            public void onStart(AgnettyResult result) {
                                super.onStart(result);
                                mActivity.setWaitingDialog(true);
                            }

                            @Override
                            public void onComplete(AgnettyResult result) {
                                super.onComplete(result);
                                mActivity.setWaitingDialog(false);
                                data.setCount(count);
                                itemHolder.mTvCount.setText(mContext.getString(R.string.common_multi, data.getCount()));
                                itemHolder.mTvEditCount.setText(String.valueOf(data.getCount()));
                                OuerDispatcher.editCartBroadcast(mContext);
                                // Mirror of the add path: the stored cart total drops by one and
                                // the same add-cart broadcast carries the lower number.
                                int cartCount = OuerApplication.mPreferences.getCartProductNum() - 1;
                                OuerApplication.mPreferences.setCartProductNum(cartCount);

                                OuerDispatcher.sendAddCartBroadcast(mActivity, cartCount);
                            }

                            @Override
                            public void onException(AgnettyResult result) {
                                super.onException(result);
                                mActivity.setWaitingDialog(false);
                                UtilOuer.showExceptionToast(mContext, result, R.string.cart_edit_count_fail);
                            }

                            @Override
                            public void onNetUnavaiable(AgnettyResult result) {
                                super.onNetUnavaiable(result);
                                mActivity.setWaitingDialog(false);
                            }
                        });
                        mActivity.attachDestroyFutures(future);
                    }
                }
            });
        }


        // The icon follows the product's own flag, so the selection shown stays correct when a row
        // is recycled.
        if (data.isSelected()) {
            holder.mIvSelect.setImageResource(R.drawable.common_ic_select_pressed);
        } else {
            holder.mIvSelect.setImageResource(R.drawable.common_ic_select_normal);
        }

        holder.mIvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the shared Product object, then repaints only this row's icon
                // instead of refreshing the list.
                data.setSelected(!data.isSelected());
                if (data.isSelected()) {
                    itemHolder.mIvSelect.setImageResource(R.drawable.common_ic_select_pressed);
                } else {
                    itemHolder.mIvSelect.setImageResource(R.drawable.common_ic_select_normal);
                }

                // Checks the products of every store, not just this adapter's, so the broadcast
                // value covers the whole cart.
                OuerDispatcher.sendCartSelectAllBroadcast(mContext, isSelectAll());
            }
        });

        OuerApplication.mImageLoader.loadImage(holder.mSdvImage, data.getImage().getUrl());
        holder.mSdvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Image taps open product details only outside edit mode; in edit mode they do
                // nothing.
                if (!mAdapter.isEditable()) {
                    OuerDispatcher.presentProductDetailActivity(mContext, data.getId());
                }
            }
        });

        holder.mTvTitle.setText(data.getTitle());
        holder.mTvPrice.setText(mContext.getString(R.string.common_price, UtilOuer.formatPrice(data.getPrice())));

        return convertView;
    }

    /**
     * Returns false at the first unselected product found in any store of the parent adapter, else
     * true; an empty store list or empty goods lists count as all selected. The labeled break
     * leaves both loops at once, so with stores A {selected, selected} and B {unselected, ...} the
     * scan stops at B's first product.
     */
    public boolean isSelectAll() {
        boolean isAll = true;
        if (UtilList.isNotEmpty(mAdapter.getData())) {
            L:
            for (Store store : mAdapter.getData()) {
                for (Product product : store.getGoodsList()) {
                    if (!product.isSelected()) {
                        isAll = false;
                        break L;
                    }
                }
            }
        }
        return isAll;
    }

    /**
     * View references for one row, filled from the order_id ids and cached as the row's tag.
     */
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
        @Bind(R.id.order_id_count_root)
        LinearLayout mLlCountRoot;
        @Bind(R.id.order_id_add)
        ImageView mIvAdd;
        @Bind(R.id.order_id_reduce)
        ImageView mIvReduce;
        @Bind(R.id.order_id_edit_count)
        TextView mTvEditCount;
    }
}
