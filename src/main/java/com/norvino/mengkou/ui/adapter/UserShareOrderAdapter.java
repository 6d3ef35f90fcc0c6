/*
 * Shows one post per list row as a single image that opens the post's detail screen when tapped.
 * getView reuses the row's holder, picks the first image URL or, lacking images, the video cover.
 * It then rebinds the click listener to the current item.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Follow;
import com.norvino.mengkou.data.bean.base.Image;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;

/**
 * 用户晒单Adapter
 */
public class UserShareOrderAdapter extends AbsAdapter<Follow> {

    public UserShareOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_user_share_order_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // getItem(position) is expected to return a non-null Follow; a null entry would throw on
        // getImageArray.
        final Follow data = getItem(position);
        if (UtilList.isNotEmpty(data.getImageArray())) {
            OuerApplication.mImageLoader.loadImage(holder.mSdvImage, ((Image) data.getImageArray().get(0)).getUrl());
        } else {
            OuerApplication.mImageLoader.loadImage(holder.mSdvImage, data.getVideoCover());
        }

        // Set on every bind so a recycled row opens the item it now shows, not the one it
        // displayed before.
        holder.mSdvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OuerDispatcher.presentShareOrderDetailActivity(mContext, data.getId());
            }
        });
        return convertView;
    }


    /**
     * Views looked up once per inflated row and kept in the row view's tag for reuse.
     */
    class Holder {
        @Bind(R.id.image_id_image)
        SimpleDraweeView mSdvImage;
    }
}
