/*
 * Fills list rows from Follow items: each row shows the poster's avatar, nick, formatted creation
 * date and text, plus up to three thumbnails. getView recycles rows through a Holder kept as the
 * row's tag, so every field that depends on the item is rewritten on each call. Taps go through
 * OuerDispatcher: the avatar opens the poster's user page and the thumbnail strip opens the detail
 * page for the item's id.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Follow;
import com.norvino.mengkou.data.bean.base.Image;
import com.norvino.mengkou.data.bean.base.User;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.view.AvatarSimpleDraweeView;
import com.norvino.mengkou.utils.UtilOuer;

import java.util.List;

public class ProductOrderAdapter extends AbsAdapter<Follow> {

    public ProductOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A fresh row is inflated only when the list has no view to recycle. The holder is stored
        // as the tag before binding, so later calls can fetch it back with getTag instead of
        // looking the views up again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_product_order_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final Follow data = getItem(position);
        final User user = data.getUser();
        // The avatar listener is replaced on every call, so on a recycled row a tap opens the
        // current item's user rather than the user captured when the row was last bound.
        holder.mSdvAvatar.loadAvatar(user.getAvatarUrl(), user.getLevel());
        holder.mSdvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OuerDispatcher.presentUserActivity(mContext,user.getUserId(),user.getNick());
            }
        });
        holder.mTvName.setText(user.getNick());
        holder.mTvTime.setText(UtilOuer.getFormatDate(mContext, data.getCreateAt(),"yy-M-d"));
        holder.mTvContent.setText(data.getContent());

        List<Image> images = data.getImageArray();
        int count = UtilList.getCount(images);
        // With no images the whole thumbnail strip is hidden, which also makes any click listener
        // left from an earlier item unreachable.
        if (count == 0) {
            holder.mLlRoot.setVisibility(View.GONE);
        } else {
            holder.mLlRoot.setVisibility(View.VISIBLE);
            // Only the first three images are shown, so with 5 images, indexes 3 and 4 are
            // ignored. Slots beyond count are hidden rather than left showing a recycled image.
            holder.mSdvImage1.setVisibility(count > 1 ? View.VISIBLE : View.INVISIBLE);
            holder.mSdvImage2.setVisibility(count > 2 ? View.VISIBLE : View.INVISIBLE);
            // Image0 is loaded in every branch. The final else covers three or more images and
            // reads only indexes 0 to 2.
            if (count == 1) {
                OuerApplication.mImageLoader.loadImage(holder.mSdvImage0, images.get(0).getUrl());
            } else if (count == 2) {
                OuerApplication.mImageLoader.loadImage(holder.mSdvImage0, images.get(0).getUrl());
                OuerApplication.mImageLoader.loadImage(holder.mSdvImage1, images.get(1).getUrl());
            } else {
                OuerApplication.mImageLoader.loadImage(holder.mSdvImage0, images.get(0).getUrl());
                OuerApplication.mImageLoader.loadImage(holder.mSdvImage1, images.get(1).getUrl());
                OuerApplication.mImageLoader.loadImage(holder.mSdvImage2, images.get(2).getUrl());
            }
            // The strip's listener captures the final data reference, so a tap opens the detail
            // page for this row's item id.
            holder.mLlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OuerDispatcher.presentShareOrderDetailActivity(
                            mContext,
                            data.getId());
                }
            });
        }
        return convertView;
    }

    class Holder {
        @Bind(R.id.order_id_avatar)
        AvatarSimpleDraweeView mSdvAvatar;

        @Bind(R.id.order_id_name)
        TextView mTvName;

        @Bind(R.id.order_id_time)
        TextView mTvTime;

        @Bind(R.id.order_id_content)
        TextView mTvContent;

        @Bind(R.id.product_order_id_image_root)
        LinearLayout mLlRoot;

        @Bind(R.id.product_order_id_image0)
        SimpleDraweeView mSdvImage0;

        @Bind(R.id.product_order_id_image1)
        SimpleDraweeView mSdvImage1;

        @Bind(R.id.product_order_id_image2)
        SimpleDraweeView mSdvImage2;
    }
}
