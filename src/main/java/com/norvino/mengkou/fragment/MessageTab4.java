/*
 * Shows the current user's paged list of UserInfo2 entries from mService.getFunList and opens
 * UserInfoActivity for a tapped row. onResume empties mDatas, sets the load-more listener,
 * requests the first page and then installs the click handler. getData appends each accepted reply
 * and moves mMaxId to the last entry's sortId. It then calls setAdapter, which refreshes the list
 * or attaches an EasyAdapter built over mDatas.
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
import com.norvino.mengkou.ViewHolder.MessageTab4ViewHolder;
import com.norvino.mengkou.activity.UserInfoActivity;
import com.norvino.mengkou.common.DataList;
import com.norvino.mengkou.common.UserInfo2;
import com.norvino.mengkou.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import uk.co.ribot.easyadapter.EasyAdapter;

public class MessageTab4 extends BaseFragment {

    List<UserInfo2> mDatas = new ArrayList<>();

    ListView mListView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent, so the container's layout params are not applied.
        View v = inflater.inflate(R.layout.list_view, null, false);
        mListView = (ListView) v.findViewById(R.id.listView);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is emptied on every resume, so earlier pages are fetched again from the
        // current cursors into the list the adapter shows.
        mDatas.clear();
        Tools.notifyListDataSetChanged(mListView);

        Tools.setGetMoreDataListener(mListView, new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });

        getData();

        // Each resume sets a new click listener, which replaces the one set on the previous
        // resume.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(mParentActivity, UserInfoActivity.class);
                // The row position indexes mDatas directly, because the adapter is built over this
                // same list and this class adds no header rows. The user's id is passed under the
                // key "id".
                i.putExtra("id", mDatas.get(position).getId());
                startActivity(i);
            }
        });
    }

    void getData() {
        // At most 10 entries are asked for per call, and the cursors are read when the call is
        // built.
        Call<DataList<UserInfo2>> call = mService.getFunList(Tools.getUid(getActivity()), mMaxId, mMinId, 10);
        call.enqueue(new Callback<DataList<UserInfo2>>() {
            @Override
            public void onResponse(Response<DataList<UserInfo2>> response, Retrofit retrofit) {
                // A reply that Tools.isResponseOk rejects leaves mDatas, mMaxId and the adapter
                // unchanged.
                if (Tools.isResponseOk(response, true)) {
                    mDatas.addAll(response.body().getData());
                    // The cursor is the sortId of the last entry.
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
        // If the helper returns true the method stops there; otherwise an EasyAdapter over mDatas
        // is attached once, and later appends go through the helper's notify.
        if (Tools.notifyListDataSetChanged(mListView))
            return;
        mListView.setAdapter(new EasyAdapter<UserInfo2>(mParentActivity, MessageTab4ViewHolder.class, mDatas));
    }
}
