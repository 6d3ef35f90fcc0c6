/*
 * Feeds the home banner pager with one image page per Banner. instantiateItem inflates a page for
 * the given position, loads the banner image, adds the page to the container and returns the page
 * itself as its key. isViewFromObject compares that key by identity, and destroyItem removes the
 * page again. Tapping a page logs an analytics event and opens a screen chosen by the banner's
 * type.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Banner;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.view.BasePagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Description:首页广告条
 */
public class HomeBannerAdapter extends BasePagerAdapter {
    private List<Banner> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public HomeBannerAdapter(Context context, List<Banner> datas) {
        mContext = context;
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
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages are not recycled: each call inflates a fresh view, which destroyItem later removes
        // from the container.
        final Banner data = mList.get(position);

        View convertView = mInflater.inflate(R.layout.layout_home_banner_image_item, null);
        SimpleDraweeView sdvImage = (SimpleDraweeView) convertView.findViewById(R.id.image_id_image);
        OuerApplication.mImageLoader.loadImage(sdvImage, data.getImage().getUrl());
        sdvImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "home_banner");
                // Type 0 opens a web topic, 1 a product, 2 a shared order and 3 a web page, each
                // by the banner's relate id; any other type records the event but opens nothing.
                switch (data.getType()) {
                    case 0:
                        OuerDispatcher.presentWebTopicDetailActivity(mContext, data.getRelateId());
                        break;
                    case 1:
                        OuerDispatcher.presentProductDetailActivity(mContext, data.getRelateId());
                        break;
                    case 2:
                        OuerDispatcher.presentShareOrderDetailActivity(mContext, data.getRelateId());
                        break;
                    case 3:
                        OuerDispatcher.presentWebActivity(mContext, data.getRelateId(), null);
                        break;
                }
            }

        });
        // The page has to be added to the container here, since the pager only displays views its
        // adapter has added.
        container.addView(convertView);

        return convertView;
    }
}
