/*
 * Topic detail screen that reads the topic id and title from the intent, puts a share item in the
 * top bar and sizes a square banner above the content and tags. The share menu opens a ShareDialog
 * whose buttons come back through onClick, which shares mTopic to QQ, Weixin or Sina only while a
 * topic is held. updateBanner shows a single image directly, or several in a looping pager whose
 * listener keeps the dot indicator in step. Both the first load and retry go through getData.
 */
package com.norvino.mengkou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbeno.android.agm.lib.base.utils.UtilDevice;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;
import com.torbeno.android.agm.lib.ui.base.MenuImg;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Image;
import com.norvino.mengkou.data.bean.base.Topic;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.adapter.ProductImageAdapter;
import com.norvino.mengkou.ui.base.BaseSocialShareActivity;
import com.norvino.mengkou.ui.dialog.ShareDialog;
import com.norvino.mengkou.ui.view.BaseViewPager;
import com.norvino.mengkou.ui.view.LoopPageIndicator;
import com.norvino.mengkou.ui.view.LoopViewPager;
import com.norvino.mengkou.ui.view.LoopViewPagerAdapter;
import com.norvino.mengkou.ui.view.flowlayout.FlowLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * 专题详情界面
 */
public class TopicDetailActivity extends BaseSocialShareActivity {

    @Bind(R.id.topic_id_banner_root)
    RelativeLayout mRlRoot;

    @Bind(R.id.topic_id_image)
    SimpleDraweeView mSdvImage;

    @Bind(R.id.topic_id_banner)
    LoopViewPager mLvpPager;

    @Bind(R.id.topic_id_indicator)
    LoopPageIndicator mLvpIndicator;

    @Bind(R.id.topic_id_content)
    TextView mTvContent;

    @Bind(R.id.topic_id_tags)
    FlowLayout mFlTags;

    private String mId;

    private String mTitle;

    /**
     * Share entry for the top bar, built in initTop.
     */
    private MenuImg mMenuShare;

    private ProductImageAdapter mImageAdapter;

    private LoopViewPagerAdapter mPagerAdapter;

    /**
     * Topic being shown; while it is null the share buttons do nothing.
     */
    private Topic mTopic;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mTitle = intent.getStringExtra("title");
    }

    @Override
    protected void initTop() {
        setTitle(mTitle);
        setNavigation(R.drawable.common_ic_left_nav);
        // One dialog is created up front and reused on each menu click, centered over the banner
        // root.
        final ShareDialog dialog = new ShareDialog(this, this);
        mMenuShare = new MenuImg.MenuImgBuilder(this)
                .setTitle(R.string.common_share)
                .setIcon(R.drawable.common_ic_share)
                .setListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        dialog.showAtLocation(mRlRoot, Gravity.CENTER, 0, 0);
                        return false;
                    }
                })
                .build();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_topic_detail);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        mLvpPager.setAutoScroll(false);

        //设置背景比例1 : 1
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRlRoot.getLayoutParams();
        params.width = UtilDevice.getDevice(this).getWidth();
        params.height = params.width;

        setOnRetryListener(new BaseUIActivity.OnRetryListener() {
            @Override
            public void onRetry() {
                getData();
            }
        });
        getData();
    }

    private void getData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.share_id_qq:
                shareTopic(SHARE_MEDIA.QQ);
                break;
            case R.id.share_id_wechat:
                shareTopic(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.share_id_sina:
                shareTopic(SHARE_MEDIA.SINA);
                break;
        }
    }

    /**
     * 分享Topic
     */
    private void shareTopic(SHARE_MEDIA platform) {
        if (mTopic == null) {
            return;
        }
        // Shares the topic content and share URL, with the first image's URL as the picture.
        share(platform, getString(R.string.app_name), mTopic.getContent(), mTopic.getShareUrl(), ((Image) mTopic.getImageArray().get(0)).getUrl());
    }


    /**
     * 更新banner的界面的值
     */
    private void updateBanner(final List<Image> datas) {
        if (UtilList.isNotEmpty(datas)) {
            // A single image goes into the plain image view. Two or more build the looping pager,
            // with one indicator dot per image starting on the first.
            if (UtilList.getCount(datas) == 1) {
                OuerApplication.mImageLoader.loadImage(mSdvImage, datas.get(0).getUrl());
            } else {
                mLvpIndicator.initIndicator(0, datas.size(), R.drawable.common_ic_indicator_dot_normal,
                        R.drawable.common_ic_indicator_dot_focus);
                mImageAdapter = new ProductImageAdapter(this, datas);
                mPagerAdapter = new LoopViewPagerAdapter(mImageAdapter);
                mLvpPager.setInfinateAdapter(mPagerAdapter);
                // The listener receives the image count so it can map pager positions back to
                // dots.
                mLvpPager.setOnPageChangeListener(new BannerPageChangeListener(datas.size()));
            }
        }
    }

    /**
     * Page listener for the banner pager; only page selection changes the view.
     */
    private class BannerPageChangeListener implements BaseViewPager.OnPageChangeListener {

        /**
         * Scroll state values matched in onPageScrollStateChanged.
         */
        public static final int SCROLL_STATE_IDLE = 0;
        public static final int SCROLL_STATE_DRAGGING = 1;
        public static final int SCROLL_STATE_SETTLING = 2;

        private int mSize;

        public BannerPageChangeListener(int size) {
            mSize = size;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case SCROLL_STATE_IDLE:         //空闲状态
                    break;
                case SCROLL_STATE_DRAGGING:     //拖动状态
                    break;
                case SCROLL_STATE_SETTLING:
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Reduces the pager position modulo the image count so the dot index stays in
            // 0..size-1; for example, position 7 with 3 images lights dot 1.
            int index = position % mSize;
            mLvpIndicator.refreshIndicator(index);
        }
    }

}
