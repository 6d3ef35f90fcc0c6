/*
 * Shows the signed-in user's wish list as a paged pull-to-refresh list, requesting 20 items at a
 * time, with a cart-count badge in the header. initViews first shows any cached list and then
 * requests page 0. Pull-down reloads from page 0 and pull-up asks for the page after mPage. The
 * list view's tag holds a Boolean that stays false until a request completes. While it is false,
 * progress and failures use the full-screen loading and retry states; after that, only the
 * pull-to-refresh header is closed.
 */
package com.norvino.mengkou.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.WishProduct;
import com.norvino.mengkou.data.cache.DataCacheImpl;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.adapter.WishListAdapter;

import java.util.List;

/**
 * 心愿单
 * 
 * @category 心愿单
 */
public class WishListActivity extends BaseUIActivity implements
        OnRefreshListener2<ListView> {

    @Bind(R.id.common_pulltorefresh_id_list)
    PullToRefreshListView mPtrView;
    @Bind(R.id.hot_sale_id_num)
    TextView              mTvNum;

    private WishListAdapter mAdapter;

    /**
     * Index of the last page merged into the adapter; each refresh resets it to 0, and it rises
     * only when a next-page request returns items.
     */
    private int             mPage = 0;

    @Override
    protected long initOptions() {
        return 65553L;
    }

    @Override
    protected void initAppCustom() {
        setAppCustomLayout(R.layout.layout_wish_list_header);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_wish_list);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        registerAction("com.norvino.mengkou.BROADCAST_ACTION.ADD_CART_ACTION");

        // A count of 0 hides the badge instead of showing "0".
        int num = OuerApplication.mPreferences.getCartProductNum();
        if (0 == num) {
            mTvNum.setVisibility(View.GONE);
        } else {
            mTvNum.setVisibility(View.VISIBLE);
            mTvNum.setText(String.valueOf(num));
        }

        mPtrView.setOnRefreshListener(this);
        // Pulling stays off until data exists. The tag must hold a Boolean before any getData
        // call, because every callback unboxes it.
        mPtrView.setMode(Mode.DISABLED);
        mPtrView.setTag(false);

        mAdapter = new WishListAdapter(this);
        mPtrView.setAdapter(mAdapter);

        DataCacheImpl.WishListCache wishListCache = (DataCacheImpl.WishListCache) OuerApplication.mCacheFactory
                .getCache(DataCacheImpl.WishListCache.class, OuerApplication.mUser.getUserId());
        List<WishProduct> productList = (List<WishProduct>) wishListCache
                .getData();
        // With a non-empty cache the tag is set to true, so the request below runs quietly behind
        // the cached rows, and only pull-down is enabled until a full page arrives.
        if (UtilList.isNotEmpty(productList)) {
            mAdapter.setList(productList);
            mPtrView.setTag(true);
            mPtrView.setMode(Mode.PULL_FROM_START);
        } else {
            mPtrView.setTag(false);
            // With an empty cache, the request shows the full-screen loader, and a failure offers
            // a retry that repeats the first-page request.
            setOnRetryListener(new BaseUIActivity.OnRetryListener() {

                @Override
                public void onRetry() {
                    getData(0, 1);
                }
            });
        }

        // Runs in both branches, so cached rows are replaced by server data once the request
        // succeeds.
        getData(0, 1);

        cartProductNum();
    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);

        String action = intent.getAction();
        if ("com.norvino.mengkou.BROADCAST_ACTION.ADD_CART_ACTION".equals(action)) {
            // When the broadcast carries no cartNum extra, the stored count is used instead.
            int num = intent.getIntExtra("cartNum",
                    OuerApplication.mPreferences.getCartProductNum());
            if (0 == num) {
                mTvNum.setVisibility(View.GONE);
            } else {
                mTvNum.setVisibility(View.VISIBLE);
                mTvNum.setText(String.valueOf(num));
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getData(0, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Direction 2 appends; with mPage at 0, the request is for page 1.
        getData(mPage + 1, 2);
    }

    /**
     * direction 1 replaces the list from the first page; any other value appends the returned
     * page.
     */
    private void getData(final int page, final int direction) {
        AgnettyFuture future = OuerApplication.mOuerFuture.wishList(page, 20,
                new OuerFutureListener(WishListActivity.this) {

                    @Override
                    public void onStart(AgnettyResult result) {
                        // Only a load made while the tag is still false shows the blocking loader.
                        boolean isRefreshed = (Boolean) mPtrView.getTag();
                        if (!isRefreshed) {
                            setLoading(true);
                        }
                    }

                    @Override
                    public void onComplete(AgnettyResult result) {
                        super.onComplete(result);

                        boolean isRefreshed = (Boolean) mPtrView.getTag();
                        // The first completed request flips the tag, so later progress and errors
                        // go through the pull-to-refresh header instead of the full-screen states.
                        if (!isRefreshed) {
                            mPtrView.setTag(true);
                            setLoading(false);
                        } else {
                            mPtrView.onRefreshComplete();
                        }

                        @SuppressWarnings("unchecked")
                        final List<WishProduct> productList = (List<WishProduct>) result
                                .getAttach();
                        // Example: a refresh returning 20 items sets BOTH, so pull-up can fetch
                        // more. With 12 items only pull-down is allowed. With 0 items the empty
                        // text is shown, pulling is disabled and the rows are cleared.
                        if (1 == direction) {
                            mPage = 0;
                            if (UtilList.isEmpty(productList)) {
                                mPtrView.setMode(Mode.DISABLED);
                                setEmptyText(R.string.wish_list_empty);
                                mAdapter.clearAll();
                            } else {
                                if (UtilList.getCount(productList) < 20) {
                                    mPtrView.setMode(Mode.PULL_FROM_START);
                                } else {
                                    mPtrView.setMode(Mode.BOTH);
                                }
                                mAdapter.setList(productList);
                            }
                        } else {
                            // Example: after a first page of 20 items, pull-up requests page 1. If
                            // 7 items come back, mPage becomes 1 and pull-up is turned off. An
                            // empty page leaves mPage unchanged and also turns pull-up off.
                            int resultCount = UtilList.getCount(productList);
                            if (0 != resultCount) {
                                mPage++;
                            }
                            if (resultCount < 20) {
                                mPtrView.setMode(Mode.PULL_FROM_START);
                            }
                            mAdapter.addList(productList);
                        }
                    }

                    @Override
                    public void onNetUnavaiable(AgnettyResult result) {
                        super.onNetUnavaiable(result);

                        boolean isRefreshed = (Boolean) mPtrView.getTag();
                        // Before any success, a failure replaces the screen with the retry state.
                        // After a success, only the refresh header is closed and the current rows
                        // stay.
                        if (!isRefreshed) {
                            setRetry(true);
                        } else {
                            mPtrView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onException(AgnettyResult result) {
                        super.onException(result);

                        boolean isRefreshed = (Boolean) mPtrView.getTag();
                        if (!isRefreshed) {
                            setRetry(true);
                        } else {
                            mPtrView.onRefreshComplete();
                        }
                    }
                });
        attachDestroyFutures(future);
    }

    private void cartProductNum() {
        // Starts the cart-count request with no listener, so its result is not handled in this
        // class.
        AgnettyFuture future = OuerApplication.mOuerFuture.cartProductNum(null);
        attachDestroyFutures(future);
    }

    @OnClick(R.id.hot_sale_id_nav)
    public void goNav() {
        finish();
    }

    @OnClick(R.id.user_id_setting)
    public void goCart() {
        OuerDispatcher.presentCartActivity(this);
    }

}
