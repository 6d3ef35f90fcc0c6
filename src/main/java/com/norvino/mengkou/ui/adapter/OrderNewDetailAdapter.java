/*
 * Renders an order's detail grouped by Store. Each row shows the store name with express company
 * and tracking id, a date, and the store's goods in an embedded product list. The date is not
 * taken from the Store but from a single time value set on the adapter through setTime, so every
 * row shows the same date. Each inflated row owns one OrderProductAdapter held in its Holder, and
 * getView swaps its list.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torbeno.android.agm.lib.base.utils.UtilDate;
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Store;
import com.norvino.mengkou.ui.view.MyListView;

public class OrderNewDetailAdapter extends AbsAdapter<Store> {

    /**
     * Shared by every row; 0 until setTime is called.
     */
    private long    mTime;

    public OrderNewDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_order_new_detail_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);

            holder.mAdapter = new OrderProductAdapter(mContext);
            holder.mMlvList.setAdapter(holder.mAdapter);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Store store = getItem(position);

        // nullToEmpty keeps missing express name or id from reaching the format arguments as null,
        // so the line still renders for stores not yet shipped.
        holder.mTvNo.setText(mContext.getString(R.string.my_order_detail_store_no, store.getName(),
                UtilString.nullToEmpty(store.getExpressName()), UtilString.nullToEmpty(store.getExpressId())));

        // Formats the shared adapter time with the pattern yyyy-MM-dd, the same for every store
        // row.
        holder.mTvTime.setText(UtilDate.formatDate(mTime, "yyyy-MM-dd"));

        holder.mAdapter.setList(store.getGoodsList());

        return convertView;
    }

    /**
     * Only stores the value; rows already drawn keep the old date until getView runs for them
     * again.
     */
    public void setTime(long time) {
        mTime = time;
    }

    class Holder {

        @Bind(R.id.order_id_no)
        TextView            mTvNo;
        @Bind(R.id.order_id_time)
        TextView            mTvTime;
        @Bind(R.id.order_id_list)
        MyListView          mMlvList;

        OrderProductAdapter mAdapter;
    }


}
