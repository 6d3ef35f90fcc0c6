/*
 * Lists notices for the current user in a ListView, ten per request. Every onResume clears the
 * list, re-registers the more-data listener and reloads from the first page, since
 * BaseFragment.onResume has just reset the cursor. Each response appends to mDatas, moves mMaxId
 * to the last loaded sortId and installs the adapter on first use.
 */
package com.norvino.mengkou.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norvino.mengkou.R;
import com.norvino.mengkou.ViewHolder.MessageTab1ViewHolder;
import com.norvino.mengkou.common.DataList;
import com.norvino.mengkou.common.Message;
import com.norvino.mengkou.utils.Logger;
import com.norvino.mengkou.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import uk.co.ribot.easyadapter.EasyAdapter;

public class MessageTab1 extends BaseFragment {
    ListView mListView;
    /**
     * Created with the fragment, so it outlives view recreation; onResume empties it before each
     * reload.
     */
    List<Message> mDatas = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_view, null, false);
        mListView = (ListView) view.findViewById(R.id.listView);
        Logger.i("on create view...");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i("on resume.....");
        mDatas.clear();
        // Notifying after the clear empties the visible rows before the new page arrives.
        Tools.notifyListDataSetChanged(mListView);
        Tools.setGetMoreDataListener(mListView, new Runnable() {
            @Override
            public void run() {
                MessageTab1.this.getData();
            }
        });

        getData();
    }

    void getData() {
        Logger.i("get data...");
        // Sends the uid, both cursors and a page size of 10.
        Call<DataList<Message>> call = mService.getNotice(Tools.getUid(getActivity()),
                mMaxId, mMinId, 10);
        call.enqueue(new Callback<DataList<Message>>() {
            @Override
            public void onResponse(Response<DataList<Message>> response, Retrofit retrofit) {
                if (Tools.isResponseOk(response, true)) {
                    // An empty page leaves the cursor where it was: with entries ending at sortId
                    // 500, an empty response keeps mMaxId at 500.
                    mDatas.addAll(response.body().getData());
                    // The cursor comes from the whole list, not from this page.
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
        // Sets the adapter only when the notify helper returns false; the adapter wraps mDatas, so
        // later appends and clears show through notifies.
        if (!Tools.notifyListDataSetChanged(mListView))
            mListView.setAdapter(new EasyAdapter<Message>(mParentActivity, MessageTab1ViewHolder.class, mDatas));
    }
}
