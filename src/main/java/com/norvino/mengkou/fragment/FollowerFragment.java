/*
 * Fragment listing Recommend rows fetched from the service and opening a detail screen for the
 * tapped row. onCreateView inflates the list, creates an empty mData and installs the click
 * handler. onActivityCreated then calls getData, whose Retrofit callback appends the returned rows
 * to mData and either refreshes the existing adapter or creates one over mData. The click handler
 * and the adapter read the same mData list, so a list position indexes straight into it.
 */
package com.norvino.mengkou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvino.mengkou.R;
import com.norvino.mengkou.ViewHolder.FollowerViewHolder;
import com.norvino.mengkou.activity.KouQiuDetailActivity;
import com.norvino.mengkou.activity.MengXiuDetailActivity;
import com.norvino.mengkou.activity.ReplyCommentActivity;
import com.norvino.mengkou.common.DataList;
import com.norvino.mengkou.common.Post;
import com.norvino.mengkou.common.Recommend;
import com.norvino.mengkou.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;
import uk.co.ribot.easyadapter.EasyAdapter;

/**
 * 关注 sub-tab: what the people I follow posted or answered; a row opens the post or the answer.
 */
public class FollowerFragment extends BaseFragment {
    ListView mListView;
    List<Recommend> mData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_view, null, false);
        mListView = (ListView) view.findViewById(R.id.listView);
        mData = new ArrayList<>();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Recommend recommend = mData.get(position);
                // Type 1 rows carry a Post; a row of any other type is treated as a reply and sent
                // whole as the serializable "reply" extra.
                if (recommend.getType() == 1) {
                    Post post = recommend.getPost();
                    // A post of type 1 opens KouQiuDetailActivity and every other post type opens
                    // MengXiuDetailActivity, both keyed only by the post id.
                    if (post.getType() == 1) {
                        KouQiuDetailActivity.startActivity(mParentActivity, post.getId());
                    } else {
                        MengXiuDetailActivity.startActivity(mParentActivity, post.getId());
                    }
                } else {
                    Intent intent = new Intent(mParentActivity, ReplyCommentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("reply", recommend.getReply());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getData();
    }

    void getData() {
        // The paging bounds mMaxId and mMinId come from BaseFragment; each successful call appends
        // to mData, so rows accumulate across calls rather than replacing earlier ones.
        Call<DataList<Recommend>> call = mService.getRecommendList(mMaxId, mMinId);
        call.enqueue(new Callback<DataList<Recommend>>() {
            @Override
            public void onResponse(Response<DataList<Recommend>> response, Retrofit retrofit) {
                if (Tools.isResponseOk(response, true)) {
                    mData.addAll(response.body().getData());
                    // A new EasyAdapter bound to FollowerViewHolder and mData is set only when
                    // Tools.notifyListDataSetChanged returns false.
                    if (!Tools.notifyListDataSetChanged(mListView)) {
                        mListView.setAdapter(new EasyAdapter<>(mParentActivity, FollowerViewHolder.class, mData));
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }
}
