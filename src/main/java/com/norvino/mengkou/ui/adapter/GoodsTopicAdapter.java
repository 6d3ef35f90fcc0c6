/*
 * Shows each GoodTopic as one image in a list. getView inflates a row only when none is offered
 * for reuse and keeps its Holder in the view's tag. On every call it loads the topic image and
 * sets a click that opens that topic's screen with the topic id and image url.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.GoodTopic;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;

import java.util.List;

/**
 * Description:好物专题图片数据适配器
 */
public class GoodsTopicAdapter extends AbsAdapter<GoodTopic> {

    public GoodsTopicAdapter(Context context, List<GoodTopic> datas) {
        super(context);
        // The list passed in becomes the adapter's data; this class makes no copy.
        mList = datas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A null convertView means there is no row to recycle, so a new one is inflated and bound;
        // otherwise the Holder saved in the tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_goods_topic_image_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final GoodTopic data = getItem(position);
        OuerApplication.mImageLoader.loadImage(holder.mSdvImage, data.getImage().getUrl());
        // The listener is set anew on each call so that a recycled row opens the topic it now
        // shows, not the one it showed before.
        holder.mSdvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OuerDispatcher.presentGoodsTopicActivity(mContext, data.getId(), data.getImage().getUrl());
            }
        });

        return convertView;
    }

    class Holder {
        @Bind(R.id.image_id_image)
        SimpleDraweeView mSdvImage;
    }
}
