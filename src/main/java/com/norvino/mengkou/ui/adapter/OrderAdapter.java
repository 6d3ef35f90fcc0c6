/*
 * Renders a list of orders. Each row shows the total item quantity, a status label coloured by
 * status code, the order's products in an embedded list, and the amount. When a row is first
 * inflated, an OrderProductAdapter is created and kept in its Holder. Later calls only hand that
 * adapter a new product list. Tapping any product inside a row opens the order detail screen for
 * the order that row currently shows.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Order;
import com.norvino.mengkou.data.bean.base.Product;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.view.MyListView;

import java.util.List;

public class OrderAdapter extends AbsAdapter<Order> {

    /**
     * Status text colours, resolved once in the constructor and reused by every getView call.
     */
    private int             mRedColor;
    private int             mGreenColor;
    private int             mGrayColor;

    public OrderAdapter(Context context) {
        super(context);

        // Unpaid and sending share the primary colour, finished uses the accent colour, and
        // cancelled uses the secondary-text grey.
        mRedColor   = ContextCompat.getColor(context, R.color.res_color_primary);
        mGreenColor = ContextCompat.getColor(context, R.color.res_color_accent);
        mGrayColor  = ContextCompat.getColor(context, R.color.res_color_black_secondary_text);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_my_order_item, null);
            holder      = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);

            // The nested adapter is attached to the row's MyListView only once per inflated row.
            // On reuse it stays attached, and getView swaps its data through setList.
            holder.mAdapter = new OrderProductAdapter(mContext);
            holder.mMlvList.setAdapter(holder.mAdapter);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final Order data = getItem(position);

        // The listener is replaced on every call because it captures data. Otherwise a recycled
        // row would open the order it showed before. The clicked product position is ignored, so
        // every product in the row leads to the same order id, with null as the third argument.
        holder.mMlvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OuerDispatcher.presentOrderDetailActivity(mContext, data.getId(), null);
            }
        });

        // count sums product quantities, not product rows. For example, two products with counts 2
        // and 3 give 5.
        int count = 0;
        List<Product> productList = data.getGoods();
        for (Product product : productList) {
            count += product.getCount();
        }

        holder.mTvNum.setText(mContext.getString(R.string.my_order_num, count));

        // status codes: 0 unpaid, 1 sending, 2 finished, 4 cancelled
        switch (data.getStatus()) {
            case 0:
                holder.mTvStatus.setText(R.string.my_order_status_unpaid);
                holder.mTvStatus.setTextColor(mRedColor);
                break;
            case 1:
                holder.mTvStatus.setText(R.string.my_order_status_sending);
                holder.mTvStatus.setTextColor(mRedColor);
                break;
            case 2:
                holder.mTvStatus.setText(R.string.my_order_status_finish);
                holder.mTvStatus.setTextColor(mGreenColor);
                break;
            case 4:
                holder.mTvStatus.setText(R.string.my_order_status_cancel);
                holder.mTvStatus.setTextColor(mGrayColor);
                break;
        }

        // The same goods list used for the count feeds the nested adapter, so the displayed
        // quantity and the listed products come from one source.
        holder.mAdapter.setList(data.getGoods());

        // The amount is inserted into the resource as is, without formatPrice, and the result is
        // parsed as HTML.
        holder.mTvAmount.setText(Html.fromHtml(mContext.getString(R.string.my_order_amount, data.getAmount())));

        return convertView;
    }

    class Holder {

        @Bind(R.id.order_id_num)
        TextView                mTvNum;
        @Bind(R.id.order_id_status)
        TextView                mTvStatus;
        @Bind(R.id.order_id_list)
        MyListView              mMlvList;
        @Bind(R.id.order_id_amount)
        TextView                mTvAmount;

        /**
         * Created once per inflated row in getView and reused for as long as that row is recycled.
         */
        OrderProductAdapter     mAdapter;
    }
}
