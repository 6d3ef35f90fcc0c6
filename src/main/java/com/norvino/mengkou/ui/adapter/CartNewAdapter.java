/*
 * Shows the cart grouped by store: each row holds the store name and a nested list of that store's
 * goods. The nested adapter is created once per inflated row and kept in the Holder, so a recycled
 * row only receives a new goods list. The edit flag lives here, and each nested adapter is given a
 * reference to this adapter.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Store;
import com.norvino.mengkou.ui.activity.CartNewActivity;
import com.norvino.mengkou.ui.view.MyListView;

/**
 * 购物车适配器
 */
public class CartNewAdapter extends AbsAdapter<Store> {

    private CartNewActivity mActivity;
    /**
     * The edit flag; setting it does not redraw any rows by itself.
     */
    private boolean         isEditable;

    public CartNewAdapter(Context context, CartNewActivity activity) {
        super(context);

        mActivity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.layout_cart_new_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
            // Created only for new rows, so scrolling reuses nested adapters instead of building
            // one per bind.
            holder.mAdapter = new CartNewProductAdapter(mContext, mActivity, this);
            holder.mMlvList.setAdapter(holder.mAdapter);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Store data = getItem(position);
        holder.mTvTitle.setText(data.getName());
        // Runs for every row, new or reused, so the nested list is given this store's goods each
        // time the row is drawn.
        holder.mAdapter.setList(data.getGoodsList());
        
        return convertView;
    }

    public void setEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }

    public boolean isEditable() {
        return isEditable;
    }

    class Holder {
        @Bind(R.id.cart_id_name)
        TextView         mTvTitle;
        @Bind(R.id.cart_id_list)
        MyListView       mMlvList;
        
        CartNewProductAdapter mAdapter;
    }

}
