/*
 * Supplies one page per Image to a pager, each page inflating the common image layout and loading
 * the image's url into it. instantiateItem adds the new page view to the container and returns
 * that same view as the page key. That is why isViewFromObject compares by identity and
 * destroyItem removes the key object itself as a view.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Image;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.view.BasePagerAdapter;

import java.util.List;

public class ProductImageAdapter extends BasePagerAdapter {

    private LayoutInflater mInflater;

    private List<Image>     mList;

    public ProductImageAdapter(Context context, List<Image> datas) {
        mInflater = LayoutInflater.from(context);
        mList = datas;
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
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Image data = mList.get(position);

        // A new view is inflated for every page and nothing is cached, so a destroyed page is
        // rebuilt from the list when shown again.
        View convertView = mInflater.inflate(R.layout.layout_common_image_item, null);

        SimpleDraweeView sdvImage = (SimpleDraweeView) convertView.findViewById(R.id.image_id_image);

        OuerApplication.mImageLoader.loadImage(sdvImage, data.getUrl());

        container.addView(convertView);

        return convertView;
    }
}
