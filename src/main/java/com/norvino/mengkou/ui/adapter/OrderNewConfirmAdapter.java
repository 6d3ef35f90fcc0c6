/*
 * Renders an order-confirmation list grouped by Store. Each row shows the store name, its
 * formatted freight charge and the store's goods in an embedded product list. As in the other
 * order adapters, each inflated row owns one OrderProductAdapter, created at inflation and kept in
 * the Holder. Each getView call only replaces that adapter's list.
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
import com.norvino.mengkou.ui.view.MyListView;
import com.norvino.mengkou.utils.UtilOuer;

public class OrderNewConfirmAdapter extends AbsAdapter<Store> {

    public OrderNewConfirmAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_order_new_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);

            // Creating the nested adapter only on inflation keeps one per row view; recycled rows
            // reuse it rather than building a new one per position.
            holder.mAdapter = new OrderProductAdapter(mContext);
            holder.mMlvList.setAdapter(holder.mAdapter);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Store store = getItem(position);

        holder.mTvNo.setText(store.getName());
        // Freight goes through formatPrice before being inserted into the resource string, unlike
        // raw values.
        holder.mTvFreight.setText(mContext.getString(R.string.order_confirm_freight, UtilOuer.formatPrice(store.getFreight())));

        holder.mAdapter.setList(store.getGoodsList());

        return convertView;
    }

    class Holder {

        @Bind(R.id.order_id_no)
        TextView            mTvNo;
        @Bind(R.id.order_id_freight)
        TextView            mTvFreight;
        @Bind(R.id.order_id_list)
        MyListView          mMlvList;

        OrderProductAdapter mAdapter;
    }
}
