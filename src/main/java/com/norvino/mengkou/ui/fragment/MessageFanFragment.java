/*
 * Lists User records returned by OuerApplication.mOuerFuture.messageFan for the current user in a
 * pull-to-refresh list, twenty per request. initViews binds the list, sets up the adapter and
 * listeners and schedules the first fetch. Pull-down, retry and the first fetch reload from
 * CstOuer.PAGE.DEFAULT_MAXID, and pull-up sends mMaxId to append the next page. All requests go
 * through getData, whose listener uses a Boolean tag on mPtrView to separate the first load from
 * later refreshes. The size of each page decides which pull directions stay available.
 */
package com.norvino.mengkou.ui.fragment;

import android.os.Handler;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.ui.base.BaseUIFragment;
import com.torbeno.android.agm.lib.ui.base.defaults.fragment.BaseFullFragment;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.User;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.constant.CstOuer;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.adapter.CommonFollowAdapter;

import java.util.List;

/**
 * Registered as its own refresh listener, so the list's pull gestures arrive at
 * onPullDownToRefresh and onPullUpToRefresh.
 */
public class MessageFanFragment extends BaseFullFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Set by ButterKnife.bind in initViews and nulled by unbind; it cannot be used before the bind
     * call.
     */
    @Bind(R.id.common_pulltorefresh_id_list)
    PullToRefreshListView mPtrView;

    /**
     * Rows are replaced by setList on a first-page load, extended by addList on pull-up and
     * cleared by clearAll when the first page is empty.
     */
    private CommonFollowAdapter    mAdapter;

    /**
     * Paging cursor taken from getSortId of the last User of the most recent non-empty page, not
     * from an id field. Reloads pass the default directly, and the field only changes when a page
     * has items.
     */
    private String               mMaxId = CstOuer.PAGE.DEFAULT_MAXID;

    @Override
    protected void initLayout() {
        setContentView(R.layout.layout_common_message_pulltorefresh_list);
    }

    @Override
    protected void initViews() {

        // Has to come before any use of mPtrView, since this call assigns it.
        ButterKnife.bind(this, getView());

        mPtrView.setOnRefreshListener(this);
        // Both pulls are off until the first response; onComplete enables them according to how
        // many users came back.
        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
        // First-load flag for the callbacks in getData: false until a load completes. Each
        // callback unboxes it, so it must be a Boolean before the first request.
        mPtrView.setTag(false);
        mAdapter = new CommonFollowAdapter(mActivity);
        mPtrView.setAdapter(mAdapter);

        // Used after a failed first load, when setRetry(true) is shown; it reloads the first page
        // with direction 1.
        this.setOnRetryListener(new BaseUIFragment.OnRetryListener() {

            @Override
            public void onRetry() {
                getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
            }
        });

        // The initial request is posted 500 ms later on a Handler tied to the calling thread's
        // Looper, so it runs after initViews returns.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
            }
        }, 500);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        // A pull-down always starts over from the default cursor, so the list is rebuilt from the
        // first page.
        getData(CstOuer.PAGE.DEFAULT_MAXID, 1);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // Requests the page after the last user shown; direction 2 makes onComplete append.
        getData(mMaxId, 2);

    }

    /**
     * Issues one page request. direction 1 reloads from the start and any other value appends;
     * maxId is the cursor passed along.
     */
    private void getData(String maxId, final int direction) {

        // The 20 requested here is the same number the count checks in onComplete compare against;
        // the two must change together.
        AgnettyFuture future = OuerApplication.mOuerFuture.messageFan(OuerApplication.mUser.getUserId(),
                                                                      maxId,
                                                                      "0",
                                                                      20,
                                                                      new OuerFutureListener(mActivity) {

                                                                          @Override
                                                                          public void onStart(AgnettyResult result) {

                                                                              // Before the first success the fragment's loading
                                                                              // state is shown; later requests show only the pull
                                                                              // header.
                                                                              boolean flag = (Boolean) mPtrView.getTag();
                                                                              if (!flag) {
                                                                                  setLoading(true);
                                                                              }

                                                                          }

                                                                          @Override
                                                                          public void onComplete(AgnettyResult result) {
                                                                              super.onComplete(result);

                                                                              // The first completion sets the flag to true and
                                                                              // hides the loading state; every later completion
                                                                              // ends the pull animation instead.
                                                                              boolean flag = (Boolean) mPtrView.getTag();
                                                                              if (!flag) {
                                                                                  mPtrView.setTag(true);
                                                                                  setLoading(false);
                                                                              } else {
                                                                                  mPtrView.onRefreshComplete();
                                                                              }

                                                                              // Cast to a list of User; size and emptiness are
                                                                              // checked through UtilList.
                                                                              List<User> datas = (List<User>) result.getAttach();

                                                                              if (direction == 1) {

                                                                                  // An empty first page turns pulling off, shows the
                                                                                  // empty text and clears any rows kept from an
                                                                                  // earlier load.
                                                                                  if (UtilList.isEmpty(datas)) {
                                                                                      mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
                                                                                      setEmptyText(R.string.common_empty_data);
                                                                                      mAdapter.clearAll();
                                                                                  } else {

                                                                                      // getSortId of the final user becomes the pull-up
                                                                                      // cursor; count != 0 prevents datas.get(-1).
                                                                                      int count = UtilList.getCount(datas);
                                                                                      if (count != 0) {
                                                                                          mMaxId = datas.get(count - 1)
                                                                                                        .getSortId();
                                                                                      }

                                                                                      // Fewer than 20 users means no further page: 12
                                                                                      // users leave only pull-down, 20 users enable
                                                                                      // pull-up as well.
                                                                                      if (count < 20) {
                                                                                          mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                                                                      } else {
                                                                                          mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
                                                                                      }

                                                                                      mAdapter.setList(datas);
                                                                                  }

                                                                              } else {
                                                                                  // On an append an empty page keeps the old cursor,
                                                                                  // and any page under 20 users, say 5, limits pulling
                                                                                  // to pull-down. A full page keeps the current mode.
                                                                                  int count = UtilList.getCount(datas);
                                                                                  if (count != 0) {
                                                                                      mMaxId = datas.get(count - 1)
                                                                                                    .getSortId();
                                                                                  }

                                                                                  if (count < 20) {
                                                                                      mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                                                                  }
                                                                                  mAdapter.addList(datas);
                                                                              }

                                                                          }

                                                                          @Override
                                                                          public void onNetUnavaiable(AgnettyResult result) {
                                                                              super.onNetUnavaiable(result);
                                                                              // With no network, retry is offered only if the
                                                                              // first load never completed; otherwise the pull
                                                                              // indicator is stopped and the list is kept.
                                                                              boolean flag = (Boolean) mPtrView.getTag();
                                                                              if (!flag) {
                                                                                  setRetry(true);
                                                                              } else {
                                                                                  mPtrView.onRefreshComplete();
                                                                              }
                                                                          }

                                                                          @Override
                                                                          public void onException(AgnettyResult result) {
                                                                              super.onException(result);
                                                                              // Exceptions follow the same split as a missing
                                                                              // network.
                                                                              boolean flag = (Boolean) mPtrView.getTag();
                                                                              if (!flag) {
                                                                                  setRetry(true);
                                                                              } else {
                                                                                  mPtrView.onRefreshComplete();
                                                                              }
                                                                          }

                                                                      });
        // Every getData call hands its own future to attachDestroyFutures.
        attachDestroyFutures(future);

    }

}
