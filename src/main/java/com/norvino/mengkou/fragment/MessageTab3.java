/*
 * Lists FaverOrComment entries for the current user in pages of 10 and drops entries that have no
 * id. onResume empties mDatas, installs a load-more listener that calls getData, and then fetches
 * the first page. Each reply is filtered entry by entry into mDatas. mMaxId then moves to the
 * sortId of the last kept entry. setAdapter then either refreshes the list or, on the first reply,
 * attaches an EasyAdapter over mDatas.
 */
package com.norvino.mengkou.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norvino.mengkou.R;
import com.norvino.mengkou.ViewHolder.MessageTab3ViewHolder;
import com.norvino.mengkou.common.DataList;
import com.norvino.mengkou.common.FaverOrComment;
import com.norvino.mengkou.utils.Logger;
import com.norvino.mengkou.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import uk.co.ribot.easyadapter.EasyAdapter;

public class MessageTab3 extends BaseFragment {

    List<FaverOrComment> mDatas = new ArrayList<>();

    ListView mListView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent, so no layout params from container apply to it.
        View v = inflater.inflate(R.layout.list_view, null, false);
        mListView = (ListView) v.findViewById(R.id.listView);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i("on resume.....");

        // mDatas is emptied before the notify, so an adapter that is already attached shows an
        // empty list while the new first page loads.
        mDatas.clear();
        Tools.notifyListDataSetChanged(mListView);

        Tools.setGetMoreDataListener(mListView, new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });

        getData();
    }

    void getData() {
        // mMaxId and mMinId are read as the call is built. In this class, only the reply handler
        // moves mMaxId.
        Call<DataList<FaverOrComment>> call = mService.getFaverOrCommentList(Tools.getUid(getActivity()), mMaxId, mMinId, 10);
        call.enqueue(new Callback<DataList<FaverOrComment>>() {
            @Override
            public void onResponse(Response<DataList<FaverOrComment>> response, Retrofit retrofit) {
                if (Tools.isResponseOk(response, true)) {
                    for (FaverOrComment foc: response.body().getData()) {
                        // A null id and an empty-string id both count as missing; the null test
                        // comes first, so equals is never called on null.
                        if (foc.getId() == null || foc.getId().equals("")) {
                            //跳过没有id的数据
                            continue;
                        }
                        mDatas.add(foc);
                    }
                    // The paging cursor comes from the last kept entry, not the last one returned.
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
        // A true result from the helper ends the method; otherwise a new EasyAdapter is built over
        // the same mDatas list that the filter loop appends to.
        if (Tools.notifyListDataSetChanged(mListView))
            return;
        mListView.setAdapter(new EasyAdapter<FaverOrComment>(mParentActivity, MessageTab3ViewHolder.class, mDatas));
    }
}
