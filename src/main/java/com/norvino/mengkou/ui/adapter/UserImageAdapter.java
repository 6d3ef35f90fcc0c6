/*
 * Shows a user's posts as a grid three images wide, packing every three consecutive Follow items
 * into one list row. getCount turns the item count into a row count, and getView maps row position
 * p to items 3p, 3p+1 and 3p+2. It loads each post's first image, or else its video cover, into
 * the matching cell. Cells past the end of the list are hidden, and tapping a visible cell opens
 * that post's detail screen by id.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Follow;
import com.norvino.mengkou.data.bean.base.Image;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;

/**
 * 用户页面图片列表Adapter
 */
public class UserImageAdapter extends AbsAdapter<Follow> {

    /**
     * Field initializers run after super(context) returns, so mContext here is whatever
     * AbsAdapter's constructor left; every cell reuses this one builder for a 300 ms fade and
     * center-crop scaling.
     */
    private GenericDraweeHierarchyBuilder mBuilder = new GenericDraweeHierarchyBuilder(mContext.getResources()).setFadeDuration(300).setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

    public UserImageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        int count = 0;
        if (UtilList.isNotEmpty(mList)) {
            int c = mList.size();
            // Rounds up to whole rows: 7 items give 7 / 3 = 2 full rows plus one partial row, so
            // 3; 6 items give exactly 2. A null or empty list yields 0.
            c = c % 3 == 0 ? c / 3 : c / 3 + 1;
            count = c;
        }
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_user_image_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // With 7 items, row 2 covers indices 6, 7 and 8; only 6 is below 7, so cells 1 and 2 go
        // INVISIBLE, which keeps their space so the lone image stays in its column.
        if (position * 3 < mList.size()) {
            final Follow data = getItem(position * 3);
            // Visibility is reset to VISIBLE because a recycled row may have hidden this cell
            // while it showed a shorter last row.
            holder.mSdvImage0.setVisibility(View.VISIBLE);
            if (UtilList.isNotEmpty(data.getImageArray())) {
                // Only the first image is shown; a post with no images falls back to its video
                // cover URL.
                OuerApplication.mImageLoader.loadImage(holder.mSdvImage0, ((Image) data.getImageArray().get(0)).getUrl(), mBuilder);
            } else {
                OuerApplication.mImageLoader.loadImage(holder.mSdvImage0, data.getVideoCover(), mBuilder);
            }

            // The listener is replaced on every bind and captures this item, so a recycled cell
            // never opens the item it showed before.
            holder.mSdvImage0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OuerDispatcher.presentShareOrderDetailActivity(mContext, data.getId());
                }
            });
        } else {
            holder.mSdvImage0.setVisibility(View.INVISIBLE);
        }

        if (position * 3 + 1 < mList.size()) {
            final Follow data = getItem(position * 3 + 1);
            holder.mSdvImage1.setVisibility(View.VISIBLE);
            if (UtilList.isNotEmpty(data.getImageArray())) {
                OuerApplication.mImageLoader.loadImage(holder.mSdvImage1, ((Image) data.getImageArray().get(0)).getUrl(), mBuilder);
            } else {
                OuerApplication.mImageLoader.loadImage(holder.mSdvImage1, data.getVideoCover(), mBuilder);
            }
            holder.mSdvImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OuerDispatcher.presentShareOrderDetailActivity(mContext, data.getId());
                }
            });
        } else {
            holder.mSdvImage1.setVisibility(View.INVISIBLE);
        }

        if (position * 3 + 2 < mList.size()) {
            final Follow data = getItem(position * 3 + 2);
            holder.mSdvImage2.setVisibility(View.VISIBLE);
            if (UtilList.isNotEmpty(data.getImageArray())) {
                OuerApplication.mImageLoader.loadImage(holder.mSdvImage2, ((Image) data.getImageArray().get(0)).getUrl(), mBuilder);
            } else {
                OuerApplication.mImageLoader.loadImage(holder.mSdvImage2, data.getVideoCover(), mBuilder);
            }
            holder.mSdvImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OuerDispatcher.presentShareOrderDetailActivity(mContext, data.getId());
                }
            });
        } else {
            holder.mSdvImage2.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }


    /**
     * Holds the three cells of one row, matching item offsets 0, 1 and 2 within the row.
     */
    class Holder {
        @Bind(R.id.image_id_image0)
        SimpleDraweeView mSdvImage0;
        @Bind(R.id.image_id_image1)
        SimpleDraweeView mSdvImage1;
        @Bind(R.id.image_id_image2)
        SimpleDraweeView mSdvImage2;
    }
}
