/*
 * Shows each GoodTopic as a row with a header image and a horizontal strip of its goods. getView
 * gives a row its own DiscoveryProductAdapter the first time it is built. On every call it points
 * the image at the topic and hands the topic's goods array to that inner adapter. It also wires
 * two clicks: the image logs an analytics event and opens the topic, and an item in the strip
 * opens that product's detail screen.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.GoodTopic;
import com.norvino.mengkou.data.bean.base.Image;
import com.norvino.mengkou.data.bean.base.Product;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.view.HorizontalListView;
import com.umeng.analytics.MobclickAgent;

/**
 * Description:好物专题列表数据适配器
 */
public class GoodsTopicListAdapter extends AbsAdapter<GoodTopic> {

    public GoodsTopicListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_discovery_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);

            // The inner adapter is made once per inflated row and kept in the Holder, so a
            // recycled row only swaps its list instead of building a new adapter.
            holder.mAdapter = new DiscoveryProductAdapter(mContext);
            holder.mHlvList.setAdapter(holder.mAdapter);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final GoodTopic data = getItem(position);
        final Image image = data.getImage();
        OuerApplication.mImageLoader.loadImage(holder.mSdvImage, image.getUrl());
        holder.mSdvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "mall_product_topic");
                OuerDispatcher.presentGoodsTopicActivity(mContext, data.getId(), image.getUrl());
            }
        });

        // The same goods array backs the inner list and the item click below, so a clicked
        // position indexes the product shown there; for example, position 2 opens the third entry
        // of the array.
        holder.mAdapter.setList(data.getGoodsArray());
        holder.mHlvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each array element is cast to Product to read its id.
                String pid = ((Product) data.getGoodsArray().get(position)).getId();
                OuerDispatcher.presentProductDetailActivity(mContext, pid);
            }
        });

        return convertView;
    }

    class Holder {
        @Bind(R.id.discovery_id_image)
        SimpleDraweeView mSdvImage;
        @Bind(R.id.discovery_id_list)
        HorizontalListView mHlvList;
        DiscoveryProductAdapter mAdapter;
    }
}
