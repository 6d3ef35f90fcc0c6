/*
 * Shows a paged list of UnlockPost entries for the current user. onCreateView inflates the list,
 * onResume empties it and asks for the first page, and a load-more listener asks for each later
 * page. Every getData call requests up to 10 entries from mService around the mMaxId and mMinId
 * cursors and appends the reply to mDatas. After a reply, mMaxId moves to the last entry's sortId,
 * and setAdapter either refreshes the list or, if the helper reports no refresh, wraps mDatas in
 * an EasyAdapter.
 */
package com.norvino.mengkou.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norvino.mengkou.R;
import com.norvino.mengkou.ViewHolder.MessageTab2ViewHolder;
import com.norvino.mengkou.common.DataList;
import com.norvino.mengkou.common.UnlockPost;
import com.norvino.mengkou.utils.Logger;
import com.norvino.mengkou.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import uk.co.ribot.easyadapter.EasyAdapter;

public class MessageTab2 extends BaseFragment {

    List<UnlockPost> mDatas = new ArrayList<>();
    ListView mListView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent, so no layout params from container are applied to
        // it.
        View v = inflater.inflate(R.layout.list_view, null, false);
        mListView = (ListView) v.findViewById(R.id.listView);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i("on resume.....");

        // The list is created once and emptied on each resume, so the adapter set before keeps
        // showing the same list that the first page and later ones are added to.
        mDatas.clear();
        Tools.notifyListDataSetChanged(mListView);
        getData();
        Tools.setGetMoreDataListener(mListView, new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });
    }

    void getData() {
        // The cursors are read when the call is built, so a page is asked for with whatever mMaxId
        // the last handled reply left.
        Call<DataList<UnlockPost>> call = mService.getUnlockKouQiuList(Tools.getUid(getActivity()), mMaxId, mMinId, 10);
        call.enqueue(new Callback<DataList<UnlockPost>>() {
            @Override
            public void onResponse(Response<DataList<UnlockPost>> response, Retrofit retrofit) {
                // Only replies that Tools.isResponseOk accepts change anything; other replies
                // leave mDatas and mMaxId as they were.
                if (Tools.isResponseOk(response, true)) {
                    mDatas.addAll(response.body().getData());
                    // The size check keeps an empty first page from indexing -1; once pages are
                    // loaded, an empty reply leaves mMaxId on the current last entry.
                    if (mDatas.size() > 0)
                        mMaxId = mDatas.get(mDatas.size() - 1).getSortId();
                    setAdapter();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    void setAdapter() {
        // When the helper returns true, nothing more is done; otherwise a new EasyAdapter is built
        // over mDatas itself, so later appends reach the list through a notify.
        if (Tools.notifyListDataSetChanged(mListView))
            return;
        mListView.setAdapter(new EasyAdapter<UnlockPost>(mParentActivity, MessageTab2ViewHolder.class, mDatas));
    }
}
