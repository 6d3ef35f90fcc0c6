/*
 * Shows one product: a header with image banner, title, prices, store link and web content, above
 * a paged list of orders, plus cart and wish actions. init reads the product id. initViews builds
 * the header and calls getProductDetail, which fills the header on completion and only then loads
 * the first order page through getData. getData pages with mMaxId, the id of the last order
 * received, and allows pulling from the end only while full pages of 20 arrive. The cart badge
 * follows stored preferences and an add-cart broadcast, and every request future goes to
 * attachDestroyFutures.
 */
package com.norvino.mengkou.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilDevice;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;
import com.torbeno.android.agm.lib.ui.base.MenuImg;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Follow;
import com.norvino.mengkou.data.bean.base.Image;
import com.norvino.mengkou.data.bean.base.Product;
import com.norvino.mengkou.data.bean.base.Store;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.constant.CstOuer;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.adapter.ProductImageAdapter;
import com.norvino.mengkou.ui.adapter.ProductOrderAdapter;
import com.norvino.mengkou.ui.base.BaseSocialShareActivity;
import com.norvino.mengkou.ui.dialog.ShareDialog;
import com.norvino.mengkou.ui.view.BaseViewPager;
import com.norvino.mengkou.ui.view.LoopPageIndicator;
import com.norvino.mengkou.ui.view.LoopViewPager;
import com.norvino.mengkou.ui.view.LoopViewPagerAdapter;
import com.norvino.mengkou.utils.UtilOuer;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * Acts as the refresh listener for its own list, so pull gestures land in onPullDownToRefresh and
 * onPullUpToRefresh.
 */
public class ProductDetailActivity extends BaseSocialShareActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Not private because ProductDetailActivity$$ViewBinder assigns these fields directly; they
     * stay null until ButterKnife.bind runs in initViews.
     */
    @Bind(R.id.common_pulltorefresh_id_list)
    PullToRefreshListView mPtrView;
    @Bind(R.id.product_id_join_tuan)
    TextView mTvTuan;
    @Bind(R.id.product_id_cart_dot)
    TextView mTvNum;

    /**
     * Header views are looked up in the separately inflated header layout in initViews, since that
     * layout is not part of the bound content view.
     */
    private SimpleDraweeView mSdvImage;
    private LoopPageIndicator mLvpIndicator;
    private LoopViewPager mLvpPager;
    private TextView mTvTitle;
    private TextView mTvPrice;
    private TextView mTvMarketPrice;
    private LinearLayout mLlCompartmentRoot;
    private TextView mTvCompartment;
    private WebView mWvContent;
    private TextView mTvOrderHeader;

    /**
     * Set from the detail response and may stay null; setProductDetail, onClick, shareProduct and
     * joinTuan each check it first.
     */
    private Product mProduct;
    private String mProductId;

    private LoopViewPagerAdapter mPagerAdapter;
    private ProductImageAdapter mImageAdapter;
    private ProductOrderAdapter mOrderAdapter;

    /**
     * Paging cursor: starts at the default, then holds the id of the last order of the latest
     * non-empty page.
     */
    private String mMaxId = CstOuer.PAGE.DEFAULT_MAXID;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // A VIEW intent carries the id as the "id" query parameter of its data URI; any other
        // launch must pass it as a string extra named "id".
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            mProductId = getIntent().getData().getQueryParameter("id");
        } else {
            mProductId = getIntent().getStringExtra("id");
        }
    }

    @Override
    protected void initTop() {
        setTitle(R.string.product_title);
        setNavigation(R.drawable.common_ic_left_nav);
        // Share icon in the top bar; its handler opens the share dialog.
        MenuImg img = new MenuImg.MenuImgBuilder(this)
                .setTitle(R.string.common_share)
                .setIcon(R.drawable.common_ic_share)
                .setListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        showShareDialog();
                        return false;
                    }
                })
                .build();
        addMenu(img);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_product_detail);
    }

    @Override
    protected void initViews() {
        // Binding must come first, since the badge and list code below use mTvNum and mPtrView.
        ButterKnife.bind(this);
        // Subscribes to the add-cart broadcast handled in onReceive, so the badge follows cart
        // changes made elsewhere.
        registerAction("com.norvino.mengkou.BROADCAST_ACTION.ADD_CART_ACTION");
        int num = OuerApplication.mPreferences.getCartProductNum();
        if (num == 0) {
            mTvNum.setVisibility(View.GONE);
        } else {
            mTvNum.setVisibility(View.VISIBLE);
            mTvNum.setText(String.valueOf(num));
        }
        mPtrView.setOnRefreshListener(this);
        // Paging stays off until the first order page arrives; getData then enables pull-from-end
        // only for a full page.
        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPtrView.setTag(false);
        View header = LayoutInflater.from(this).inflate(R.layout.layout_product_header, null);

        mSdvImage = (SimpleDraweeView) header.findViewById(R.id.product_id_image);
        mLvpIndicator = (LoopPageIndicator) header.findViewById(R.id.product_id_indicator);
        mLvpPager = (LoopViewPager) header.findViewById(R.id.product_id_banner);
        mLvpPager.setAutoScroll(false);
        RelativeLayout rlRoot = (RelativeLayout) header.findViewById(R.id.product_id_banner_root);
        // Makes the banner square and as wide as the device, e.g. a 1080-pixel-wide screen gives a
        // 1080 by 1080 banner; the params are changed in place before the header is attached.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlRoot.getLayoutParams();
        params.width = UtilDevice.getDevice(this).getWidth();
        params.height = params.width;
        mTvTitle = (TextView) header.findViewById(R.id.product_id_title);
        mTvPrice = (TextView) header.findViewById(R.id.product_id_price);
        mTvMarketPrice = (TextView) header.findViewById(R.id.product_id_market_price);
        mLlCompartmentRoot = (LinearLayout) header.findViewById(R.id.product_id_compartment_root);
        mTvCompartment = (TextView) header.findViewById(R.id.product_id_compartment);
        // The store name acts as a link handled in onClick, which opens the compartment screen for
        // the product's store.
        mTvCompartment.setOnClickListener(this);
        mWvContent = (WebView) header.findViewById(R.id.product_id_content_url);
        mTvOrderHeader = (TextView) header.findViewById(R.id.product_id_order_header);

        // The header becomes the first row of the order list and scrolls with it.
        mPtrView.getRefreshableView().addHeaderView(header);
        mOrderAdapter = new ProductOrderAdapter(this);
        mPtrView.setAdapter(mOrderAdapter);

        // A failed detail request shows the retry state; retrying repeats the whole detail fetch,
        // which in turn reloads the first order page.
        setOnRetryListener(new BaseUIActivity.OnRetryListener() {
            @Override
            public void onRetry() {
                getProductDetail();
            }
        });

        getProductDetail();
        // Sent with no listener; only its future is registered for cleanup.
        cartProductNum();
    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);
        String action = intent.getAction();
        if ("com.norvino.mengkou.BROADCAST_ACTION.ADD_CART_ACTION".equals(action)) {
            // Uses the count in the broadcast's cartNum extra, falling back to the stored count
            // when the extra is absent; zero hides the badge.
            int num = intent.getIntExtra("cartNum", OuerApplication.mPreferences.getCartProductNum());
            if (num == 0) {
                mTvNum.setVisibility(View.GONE);
            } else {
                mTvNum.setVisibility(View.VISIBLE);
                mTvNum.setText(String.valueOf(num));
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Continues after the last order already shown, using the cursor saved by the previous
        // page.
        getData(mMaxId, 2);
    }

    private void getProductDetail() {
        // The loading state covers the request; on success the header is filled before the first
        // order page is requested, so orders load only after this call completes.
        AgnettyFuture future = OuerApplication.mOuerFuture.getProductDetail(mProductId, new OuerFutureListener(this) {

            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                setLoading(true);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                setLoading(false);
                // The attach may be null; setProductDetail then leaves the header as it was, but
                // the order page is still requested.
                mProduct = (Product) result.getAttach();
                setProductDetail();
                getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                setRetry(true);
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                setRetry(true);
            }
        });
        attachDestroyFutures(future);
    }

    private void getData(final String maxId, final int direction) {
        // Requests up to 20 orders after maxId; completion stops the refresh spinner, advances the
        // cursor and appends the page to the adapter.
        AgnettyFuture future = OuerApplication.mOuerFuture.getProductOrders(mProductId, maxId, "0", 20, new OuerFutureListener(this) {

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                mPtrView.onRefreshComplete();
                List<Follow> datas = (List<Follow>) result.getAttach();
                int count = UtilList.getCount(datas);
                if (count != 0) {
                    // For example, a page whose last order has id X makes the next pull request
                    // orders after X; an empty page keeps the old cursor.
                    mMaxId = datas.get(count - 1).getId();
                }
                // A short page means no more orders: 20 items enable pull-from-end, 19 or fewer
                // disable it, so a total that is an exact multiple of 20 needs one more, empty,
                // fetch to stop.
                if (count < 20) {
                    mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
                mOrderAdapter.addList(datas);
                // The order header title stays hidden until the adapter holds at least one order.
                if (mOrderAdapter.getCount() == 0) {
                    mTvOrderHeader.setVisibility(View.GONE);
                } else {
                    mTvOrderHeader.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                // Failures only stop the spinner; mode and cursor stay as they were, so the user
                // can pull again.
                mPtrView.onRefreshComplete();
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                mPtrView.onRefreshComplete();
            }
        });
        attachDestroyFutures(future);
    }

    private void setProductDetail() {
        if (mProduct != null) {
            updateBanner(mProduct.getImageArray());
            mTvTitle.setText(mProduct.getTitle());
            mTvPrice.setText(getString(R.string.common_price, UtilOuer.formatPrice(mProduct.getPrice())));
            mTvMarketPrice.setText(getString(R.string.common_price, UtilOuer.formatPrice(mProduct.getMarketPrice())));
            // Strikes through the market price; setFlags replaces all paint flags, which is why
            // anti-aliasing is turned on again afterwards.
            mTvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mTvMarketPrice.getPaint().setAntiAlias(true);
            mWvContent.loadUrl(mProduct.getContentUrl());
            // Button text follows the collected state, which joinTuan flips after a successful
            // request.
            if (mProduct.isCollected()) {
                mTvTuan.setText(R.string.product_join_cancel_tuan);
            } else {
                mTvTuan.setText(R.string.product_join_tuan);
            }
            // The store row appears only when the product has a store.
            if (mProduct.getStore() != null) {
                mLlCompartmentRoot.setVisibility(View.VISIBLE);
                mTvCompartment.setText(mProduct.getStore().getName());
            } else {
                mLlCompartmentRoot.setVisibility(View.GONE);
            }
        }
    }

    private void updateBanner(List<Image> datas) {
        // A null or empty list changes nothing. One image goes into the static image view; two or
        // more drive the looping pager with one indicator dot per image.
        if (UtilList.isNotEmpty(datas)) {
            if (UtilList.getCount(datas) == 1) {
                OuerApplication.mImageLoader.loadImage(mSdvImage, datas.get(0).getUrl());
            } else {
                mLvpIndicator.initIndicator(0, datas.size(), R.drawable.common_ic_indicator_dot_normal, R.drawable.common_ic_indicator_dot_focus);
                mImageAdapter = new ProductImageAdapter(this, datas);
                mPagerAdapter = new LoopViewPagerAdapter(mImageAdapter);
                mLvpPager.setInfinateAdapter(mPagerAdapter);
                // Given the real image count so it can map the pager's looping positions back to
                // dots.
                mLvpPager.setOnPageChangeListener(new BannerPageChangeListener(datas.size()));
            }
        }
    }

    /**
     * Moves the indicator dot when the banner changes page; the other callbacks do nothing.
     */
    private class BannerPageChangeListener implements BaseViewPager.OnPageChangeListener {

        public static final int SCROLL_STATE_IDLE = 0;
        public static final int SCROLL_STATE_DRAGGING = 1;
        public static final int SCROLL_STATE_SETTLING = 2;

        private int mSize;

        public BannerPageChangeListener(int size) {
            mSize = size;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // the looping pager reports virtual positions, map back to the real image index
            int index = position % mSize;
            // With 3 images, position 7 gives 7 % 3 = 1, the second dot; mSize is at least 2
            // because updateBanner only builds this listener for two or more images.
            mLvpIndicator.refreshIndicator(index);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case SCROLL_STATE_IDLE:
                case SCROLL_STATE_DRAGGING:
                case SCROLL_STATE_SETTLING:
                default:
                    break;
            }
        }
    }

    /**
     * Each share button id maps to one platform; the store link needs both a loaded product and a
     * store.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.share_id_qq:
                shareProduct(SHARE_MEDIA.QQ);
                break;
            case R.id.share_id_qzone:
                shareProduct(SHARE_MEDIA.QZONE);
                break;
            case R.id.share_id_wechat:
                shareProduct(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.share_id_circle:
                shareProduct(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.share_id_sina:
                shareProduct(SHARE_MEDIA.SINA);
                break;
            case R.id.product_id_compartment:
                if (mProduct != null && mProduct.getStore() != null) {
                    Store store = mProduct.getStore();
                    OuerDispatcher.presentProductCompartmentActivity(this, store.getId(), store.getName());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shares the title and share URL under the app name, with the first image or a null image URL;
     * does nothing before the product has loaded.
     */
    private void shareProduct(SHARE_MEDIA platform) {
        if (mProduct != null) {
            String imageUrl = null;
            if (UtilList.isNotEmpty(mProduct.getImageArray())) {
                imageUrl = ((Image) mProduct.getImageArray().get(0)).getUrl();
            }
            share(platform, getString(R.string.app_name),
                    mProduct.getTitle(),
                    mProduct.getShareUrl(),
                    imageUrl);
        }
    }

    public void showShareDialog() {
        ShareDialog dialog = new ShareDialog(this, this);
        dialog.showAtLocation(mPtrView, Gravity.CENTER, 0, 0);
    }

    @OnClick(R.id.product_id_add_cart)
    public void addCart() {
        // Adds one unit by product id, so it works even before the detail has loaded; the wait
        // dialog is dismissed on every outcome.
        AgnettyFuture future = OuerApplication.mOuerFuture.cartAdd(mProductId, 1, new OuerFutureListener(this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                setWaitingDialog(true);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                setWaitingDialog(false);
                Boolean flag = (Boolean) result.getAttach();
                if (flag) {
                    UtilOuer.toast(ProductDetailActivity.this, R.string.product_add_cart_success);
                } else {
                    UtilOuer.toast(ProductDetailActivity.this, R.string.product_add_cart_failure);
                }

            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                setWaitingDialog(false);
                UtilOuer.showExceptionToast(ProductDetailActivity.this, result, R.string.product_add_cart_failure);
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                setWaitingDialog(false);
            }
        });
        attachDestroyFutures(future);
    }

    @OnClick(R.id.product_id_join_tuan)
    public void joinTuan() {
        if (mProduct == null) {
            return;
        }
        // Requests the opposite of the current collected state; mProduct itself is flipped only
        // after the call completes.
        AgnettyFuture future = OuerApplication.mOuerFuture.addWish(mProduct.getId(), !mProduct.isCollected(), new OuerFutureListener(this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                setWaitingDialog(true);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                setWaitingDialog(false);
                mProduct.setCollected(!mProduct.isCollected());
                if (mProduct.isCollected()) {
                    mTvTuan.setText(R.string.product_join_cancel_tuan);
                    UtilOuer.toast(ProductDetailActivity.this, R.string.product_add_wish_success);
                } else {
                    mTvTuan.setText(R.string.product_join_tuan);
                    UtilOuer.toast(ProductDetailActivity.this, R.string.product_cancel_wish_success);

                }
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                setWaitingDialog(false);
                // On failure the state is unchanged, so a collected product means removal failed
                // and otherwise adding failed.
                if (mProduct.isCollected()) {
                    UtilOuer.showExceptionToast(ProductDetailActivity.this, result, R.string.product_cancel_wish_failure);
                } else {
                    UtilOuer.showExceptionToast(ProductDetailActivity.this, result, R.string.product_add_wish_failure);
                }
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                setWaitingDialog(false);
            }
        });
        attachDestroyFutures(future);
    }

    @OnClick(R.id.product_id_cart)
    public void presentCart() {
        OuerDispatcher.presentCartActivity(this);
    }

    private void cartProductNum() {
        AgnettyFuture future = OuerApplication.mOuerFuture.cartProductNum(null);
        attachDestroyFutures(future);
    }
}
