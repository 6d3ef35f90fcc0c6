/*
 * Lists ChatData entries for the current user in pages of 10 and opens ChatActivity for the user
 * of a tapped row. onResume empties mDatas, sets the load-more listener, fetches the first page
 * and then installs the click handler. Each accepted reply is appended to mDatas, and mMaxId moves
 * to the last entry's id. setAdapter then refreshes the list or attaches an EasyAdapter built over
 * mDatas.
 */
package com.norvino.mengkou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvino.mengkou.R;
import com.norvino.mengkou.ViewHolder.MessageTab5ViewHolder;
import com.norvino.mengkou.activity.ChatActivity;
import com.norvino.mengkou.common.ChatData;
import com.norvino.mengkou.common.DataList;
import com.norvino.mengkou.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import uk.co.ribot.easyadapter.EasyAdapter;

/**
 * 私信
 */
public class MessageTab5 extends BaseFragment {

    List<ChatData> mDatas = new ArrayList<>();

    ListView mListView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent, so no layout params come from container.
        View v = inflater.inflate(R.layout.list_view, null, false);
        mListView = (ListView) v.findViewById(R.id.listView);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mDatas is emptied before the notify, so an attached adapter shows an empty list until
        // the first page arrives.
        mDatas.clear();
        Tools.notifyListDataSetChanged(mListView);

        Tools.setGetMoreDataListener(mListView, new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });

        getData();
        // setOnItemClickListener replaces the listener set on an earlier resume, so taps never
        // reach two handlers.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(mParentActivity, ChatActivity.class);
                // The row position indexes mDatas, the list the adapter is built over.
                // ChatActivity receives the row user's id under the key "uid".
                i.putExtra("uid", mDatas.get(position).getUser().getId());
                startActivity(i);
            }
        });
    }

    void getData() {
        // The cursors are read when the call is built, and each call asks for at most 10 entries.
        Call<DataList<ChatData>> call = mService.getChatList(Tools.getUid(getActivity()), mMaxId, mMinId, 10);
        call.enqueue(new Callback<DataList<ChatData>>() {
            @Override
            public void onResponse(Response<DataList<ChatData>> response, Retrofit retrofit) {
                if (Tools.isResponseOk(response, true)) {
                    mDatas.addAll(response.body().getData());
                    if (mDatas.size() > 0)
                        mMaxId = mDatas.get(mDatas.size() - 1).getId();
                    setAdapter();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    void setAdapter() {
        // A true result from the helper ends the method; otherwise an EasyAdapter is built over
        // mDatas, so later appends reach it through the notify.
        if (Tools.notifyListDataSetChanged(mListView))
            return;
        mListView.setAdapter(new EasyAdapter<ChatData>(mParentActivity, MessageTab5ViewHolder.class, mDatas));
    }
}
