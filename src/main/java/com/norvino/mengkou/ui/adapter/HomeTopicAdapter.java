/*
 * Shows a list of topics, one image per row; a click on the row opens the topic's web detail page
 * by its id. Rows are recycled through a Holder stored in the view's tag, so the image and the
 * listener are set again on every call.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Image;
import com.norvino.mengkou.data.bean.base.Topic;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;

public class HomeTopicAdapter extends AbsAdapter<Topic>{
    public HomeTopicAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            // Inflated without a parent; the list attaches the returned view itself.
            convertView = mInflater.inflate(R.layout.layout_home_topic_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final Topic data = getItem(position);
        // Set again on each call so that the listener captures this position's topic, not the
        // recycled row's earlier one.
        holder.mRlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OuerDispatcher.presentWebTopicDetailActivity(mContext, data.getId());
            }
        });
        // Every topic must have an image, since getUrl is called on it without a check.
        Image image = data.getImage();

        OuerApplication.mImageLoader.loadImage(holder.mSdvImage, image.getUrl());
        return convertView;
    }

    class Holder {
        @Bind(R.id.topic_id_root)
        RelativeLayout mRlRoot;

        @Bind(R.id.topic_id_image)
        SimpleDraweeView mSdvImage;
    }
}
