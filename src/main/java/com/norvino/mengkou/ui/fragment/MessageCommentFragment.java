/*
 * Shows the current user's comment messages in a pull-to-refresh list, fetched twenty at a time
 * through OuerApplication.mOuerFuture.messageComment. initViews binds the list, installs the
 * adapter and listeners, then schedules the first fetch. Pull-down, retry and that first fetch all
 * reload from CstOuer.PAGE.DEFAULT_MAXID, while pull-up passes mMaxId to append the next page.
 * Every fetch goes through getData, whose listener reads a Boolean tag on mPtrView to tell the
 * first load, which uses the full-screen loading and retry states, from later refreshes, which
 * only finish the pull indicator. The size of each returned page decides which pull directions
 * stay enabled.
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
import com.norvino.mengkou.data.bean.base.MessageComment;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.constant.CstOuer;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.adapter.MessageCommentAdapter;

import java.util.List;

/**
 * The fragment is its own refresh listener, so pull-down and pull-up gestures on mPtrView call
 * straight into onPullDownToRefresh and onPullUpToRefresh.
 */
public class MessageCommentFragment extends BaseFullFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Filled by ButterKnife.bind in initViews and cleared by unbind, so it is null outside that
     * window and nothing may use it earlier.
     */
    @Bind(R.id.common_pulltorefresh_id_list)
    PullToRefreshListView            mPtrView;

    /**
     * setList replaces its rows when the first page loads, addList extends them after a pull-up,
     * and clearAll empties them when the first page comes back empty.
     */
    private MessageCommentAdapter    mAdapter;

    /**
     * Paging cursor holding the id of the last comment of the most recent non-empty page; pull-up
     * sends it as maxId. Reloads pass the default directly instead of resetting this field, and it
     * is only overwritten when a page has items.
     */
    private String                   mMaxId = CstOuer.PAGE.DEFAULT_MAXID;

    @Override
    protected void initLayout() {
        setContentView(R.layout.layout_common_message_pulltorefresh_list);
    }

    @Override
    protected void initViews() {

        // Must run before anything below touches mPtrView, because this call is what fills that
        // field from the inflated layout.
        ButterKnife.bind(this, getView());

        mPtrView.setOnRefreshListener(this);
        // Pulling stays off until the first response arrives; onComplete then chooses the mode
        // from the page size.
        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
        // First-load flag read by all four listener callbacks in getData: false means no load has
        // completed yet. It must hold a Boolean before any fetch starts, because the callbacks
        // cast and unbox it directly.
        mPtrView.setTag(false);
        mAdapter = new MessageCommentAdapter(mActivity);
        mPtrView.setAdapter(mAdapter);

        // Shown after a failed first load via setRetry(true); retrying restarts from the first
        // page with direction 1.
        this.setOnRetryListener(new BaseUIFragment.OnRetryListener() {

            @Override
            public void onRetry() {
                getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
            }
        });

        // The first fetch is posted with a 500 ms delay on a Handler bound to the calling thread's
        // Looper, so it runs after initViews returns rather than inside it.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                getData(CstOuer.PAGE.DEFAULT_MAXID, 1);
            }
        }, 500);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        // A pull-down always reloads from the default cursor, discarding the current paging
        // position.
        getData(CstOuer.PAGE.DEFAULT_MAXID, 1);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // Continues after the last comment already shown; direction 2 makes onComplete append
        // rather than replace.
        getData(mMaxId, 2);

    }

    /**
     * Starts one page request and routes its callbacks to the list. direction 1 means reload from
     * the start and any other value means append; maxId is the cursor sent with the request.
     */
    private void getData(String maxId, final int direction) {

        // The page size 20 here must match the 20 in the count checks in onComplete, or a full
        // page would be taken as the last one, or a last page as full.
        AgnettyFuture future = OuerApplication.mOuerFuture.messageComment(OuerApplication.mUser.getUserId(),
                                                                          maxId,
                                                                          "0",
                                                                          20,
                                                                          new OuerFutureListener(mActivity) {

                                                                              @Override
                                                                              public void onStart(AgnettyResult result) {

                                                                                  // Only the first load shows the fragment's loading
                                                                                  // state; later loads rely on the pull-to-refresh
                                                                                  // header instead.
                                                                                  boolean flag = (Boolean) mPtrView.getTag();
                                                                                  if (!flag) {
                                                                                      setLoading(true);
                                                                                  }

                                                                              }

                                                                              @Override
                                                                              public void onComplete(AgnettyResult result) {
                                                                                  super.onComplete(result);

                                                                                  // On the first success the flag flips to true and
                                                                                  // the loading state is cleared; after that every
                                                                                  // completion just ends the pull animation through
                                                                                  // onRefreshComplete.
                                                                                  boolean flag = (Boolean) mPtrView.getTag();
                                                                                  if (!flag) {
                                                                                      mPtrView.setTag(true);
                                                                                      setLoading(false);
                                                                                  } else {
                                                                                      mPtrView.onRefreshComplete();
                                                                                  }

                                                                                  // Read as a list of MessageComment; emptiness and
                                                                                  // size go through UtilList rather than the list's
                                                                                  // own methods.
                                                                                  List<MessageComment> datas = (List<MessageComment>) result.getAttach();

                                                                                  if (direction == 1) {

                                                                                      // An empty first page disables both pulls, shows the
                                                                                      // empty text and clears rows from an earlier load,
                                                                                      // so a reload that finds nothing leaves no stale
                                                                                      // comments on screen.
                                                                                      if (UtilList.isEmpty(datas)) {
                                                                                          mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
                                                                                          setEmptyText(R.string.common_empty_data);
                                                                                          mAdapter.clearAll();
                                                                                      } else {

                                                                                          // The last item's id becomes the next pull-up
                                                                                          // cursor; the count != 0 check keeps datas.get(count
                                                                                          // - 1) from being called with index -1.
                                                                                          int count = UtilList.getCount(datas);
                                                                                          if (count != 0) {
                                                                                              mMaxId = datas.get(count - 1)
                                                                                                            .getId();
                                                                                          }

                                                                                          // A short page is taken as the end of the data: 13
                                                                                          // items leave only pull-down enabled, while exactly
                                                                                          // 20 enable both directions because another page may
                                                                                          // exist.
                                                                                          if (count < 20) {
                                                                                              mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                                                                          } else {
                                                                                              mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
                                                                                          }

                                                                                          mAdapter.setList(datas);
                                                                                      }

                                                                                  } else {
                                                                                      // Append branch: an empty page leaves mMaxId
                                                                                      // unchanged, and any page under 20 items, say 7,
                                                                                      // switches to pull-down only so no further pull-up
                                                                                      // is offered. A full page leaves the current mode as
                                                                                      // it is.
                                                                                      int count = UtilList.getCount(datas);
                                                                                      if (count != 0) {
                                                                                          mMaxId = datas.get(count - 1)
                                                                                                        .getId();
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
                                                                                  // Without network, a first load that never completed
                                                                                  // shows the retry state; otherwise only the pull
                                                                                  // indicator stops and the rows already shown remain.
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
                                                                                  // Exceptions are handled like a missing network:
                                                                                  // retry state before the first success, otherwise
                                                                                  // just end the refresh.
                                                                                  boolean flag = (Boolean) mPtrView.getTag();
                                                                                  if (!flag) {
                                                                                      setRetry(true);
                                                                                  } else {
                                                                                      mPtrView.onRefreshComplete();
                                                                                  }
                                                                              }

                                                                          });
        // Each getData call registers its own future here, so overlapping pulls register several.
        attachDestroyFutures(future);

    }

}
