/*
 * Shows each NiudanSKU in a list as a row holding just its image, drawn as a circle through the
 * shared image loader.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.NiudanSKU;
import com.norvino.mengkou.system.global.OuerApplication;

import java.util.List;

public class SkuItemAdapter extends AbsAdapter<NiudanSKU> {


    /**
     * Unlike the search adapters, this one hands its item list to the AbsAdapter base at
     * construction.
     */
    public SkuItemAdapter(Context context, List<NiudanSKU> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_detail_sku_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }
        NiudanSKU data = getItem(position);
        // The row's image is replaced on every call, so recycled rows show the current SKU.
        // getImage() must be non-null here or the call throws a NullPointerException.
        OuerApplication.mImageLoader.loadCircleImage(holder.mSdvSku,data.getImage().getUrl());
        return convertView;
    }

    class Holder {

        @Bind(R.id.detail_id_sku)
        public SimpleDraweeView mSdvSku;
    }
}
