/*
 * Supplies pages to a pager, one for each Image: each page loads the image and draws its ImageTag
 * entries on top as animated labels, with the label layer's height set to the device width.
 * instantiateItem builds a page and adds it, destroyItem removes it, and isViewFromObject matches
 * the two because the page view itself is returned as the key object. Tapping a page flips the
 * visibility of each label on it.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbeno.android.agm.lib.base.utils.UtilDevice;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Image;
import com.norvino.mengkou.data.bean.base.ImageTag;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.view.BasePagerAdapter;
import com.norvino.mengkou.ui.view.label.AnimateLabelView;
import com.norvino.mengkou.ui.view.label.LabelInfo;

import java.util.List;

public class ShareOrderImageAdapter extends BasePagerAdapter {
    private List<Image> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Device width read once in the constructor and used as the height of every page's label
     * layer.
     */
    private int mWidth;

    public ShareOrderImageAdapter(Context context, List<Image> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = datas;
        mWidth = UtilDevice.getDevice(context).getWidth();
    }

    @Override
    public int getCount() {
        return UtilList.getCount(mList);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Image data = mList.get(position);
        View convertView = mInflater.inflate(R.layout.layout_share_order_image_item, null);
        SimpleDraweeView sdvImage = (SimpleDraweeView) convertView.findViewById(R.id.image_id_image);
        OuerApplication.mImageLoader.loadImage(sdvImage, data.getUrl());

        final RelativeLayout rlTagRoot = (RelativeLayout) convertView.findViewById(R.id.image_id_root);
        rlTagRoot.getLayoutParams().height = mWidth;
        // Clearing the layer first means its only children are the labels added below, which is
        // what lets the click handler cast every child to AnimateLabelView.
        rlTagRoot.removeAllViews();

        rlTagRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < rlTagRoot.getChildCount(); i++) {
                    AnimateLabelView label = (AnimateLabelView) rlTagRoot.getChildAt(i);
                    // Each label flips on its own; for example, two visible labels both become
                    // GONE after one tap and VISIBLE again after the next.
                    if (label.getVisibility() == View.VISIBLE) {
                        label.setVisibility(View.GONE);
                    } else {
                        label.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        List<ImageTag> tags = data.getTags();
        if (UtilList.isNotEmpty(tags)) {
            for (ImageTag tag : tags) {
                LabelInfo info = new LabelInfo();
                info.title1Text = tag.getBrand();
                info.title2Text = tag.getPrice();
                info.title3Text = tag.getLocation();
                // Label position is given as ratios taken straight from the tag, not as pixels.
                info.pcX = tag.getXratio();
                info.pcY = tag.getYratio();

                AnimateLabelView label = new AnimateLabelView(mContext);
                label.setLabelInfo(info);
                label.alwaysWave();
                rlTagRoot.addView(label);
            }
        }
        // The page has to be added to the container before it is returned. The same view is the
        // key object that isViewFromObject compares and destroyItem removes.
        container.addView(convertView);
        return convertView;
    }

}
