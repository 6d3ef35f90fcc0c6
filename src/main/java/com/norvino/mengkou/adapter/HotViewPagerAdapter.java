/*
 * Feeds a ViewPager with one centre-cropped ImageView per banner. Picasso loads each banner
 * image's url when its page is created, and the view is removed when the pager drops the page. The
 * page view itself serves as the key object, which is why isViewFromObject compares by identity.
 */
package com.norvino.mengkou.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvino.mengkou.common.Banner;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One page per banner, showing its image.
 */
public class HotViewPagerAdapter extends PagerAdapter {
    List<Banner> mBanners;
    Activity mActivity;

    public HotViewPagerAdapter(List<Banner> banners, Activity activity) {
        mBanners = banners;
        mActivity = activity;
    }

    @Override
    public int getCount() {
        // Reads the list given to the constructor each time it is called, but the pager only sees
        // changes to it after notifyDataSetChanged.
        return mBanners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.with(mActivity).load(mBanners.get(position).getImage().getUrl()).into(imageView);
        // The pager does not attach the page itself, so the view has to be added to the container
        // before it is returned.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
