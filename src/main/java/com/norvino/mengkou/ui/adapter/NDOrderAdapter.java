/*
 * Renders one row per Niudan: its image, its name, the number of checked SKUs, the unit price and
 * a total of unit price times that number. getView reuses a recycled row through the Holder stored
 * in its tag. ButterKnife fills that Holder once, when the row is inflated. Every call then
 * rewrites all five views from the item at the position, so no value from a previous item survives
 * recycling.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Niudan;
import com.norvino.mengkou.data.bean.base.NiudanSKU;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.utils.UtilOuer;

import java.util.List;

public class NDOrderAdapter extends AbsAdapter<Niudan> {

    public NDOrderAdapter(Context context, List<Niudan> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;

        // A new row is inflated without a parent, tagged with a fresh Holder and bound once. A
        // recycled row already carries its bound Holder in the tag, so the view lookups are
        // skipped.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_order_list_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Niudan ngo = getItem(position);

        OuerApplication.mImageLoader.loadImage(holder.mSdvImage, ngo.getImage().getUrl());

        holder.mTvName.setText(ngo.getName());

        // Only SKUs whose isCheck is true are counted. A null or empty SKU list leaves num at 0,
        // which also makes the total 0.
        int num = 0;
        List<NiudanSKU> skuList = ngo.getSku();
        if (UtilList.isNotEmpty(skuList)) {
            for (NiudanSKU sku : skuList) {
                if (sku.isCheck()) {
                    num ++;
                }
            }
        }
        holder.mTvNum.setText(mContext.getString(R.string.order_detail_num, num));

        String price = UtilOuer.formatPrice(ngo.getPrice());
        // The formatted resource string is parsed as HTML, so any markup it carries is shown as
        // styling rather than as literal text.
        holder.mTvPrice.setText(Html.fromHtml(mContext.getString(R.string.order_detail_price, price)));

        // The total is unit price multiplied by the checked count, done before formatting. For
        // example, a price of 10 with 3 checked SKUs passes 30 to formatPrice.
        String max = UtilOuer.formatPrice(ngo.getPrice() * num);
        holder.mTvTotal.setText(Html.fromHtml(mContext.getString(R.string.order_detail_total, max)));

        return convertView;
    }

    class Holder {
        @Bind(R.id.order_id_image)
        SimpleDraweeView mSdvImage;
        @Bind(R.id.order_id_name)
        TextView mTvName;
        @Bind(R.id.order_id_num)
        TextView mTvNum;
        @Bind(R.id.order_id_price)
        TextView mTvPrice;
        @Bind(R.id.order_id_total)
        TextView mTvTotal;
    }
}
