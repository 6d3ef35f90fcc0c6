/*
 * Shows a paged list of users for one uid: the follow list when the int "type" extra is 1, or the
 * fan list when it is 2. Tapping a row opens that user's detail screen. onCreate reads the extras,
 * registers a load-more listener and requests the first page. Both the first load and every later
 * load go through getData, which picks one of two Retrofit requests by mType. Each successful
 * response appends to the shared mData list, moves the mSortId paging cursor to the last item, and
 * refreshes or installs the adapter.
 */
package com.norvino.mengkou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvino.mengkou.R;
import com.norvino.mengkou.ViewHolder.MessageTab4ViewHolder;
import com.norvino.mengkou.common.DataList;
import com.norvino.mengkou.common.UserInfo2;
import com.norvino.mengkou.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import uk.co.ribot.easyadapter.EasyAdapter;

public class UserListActivity extends BaseActivity
{

	@Bind(R.id.listView) ListView mListView;
	/**
	 * Holds every page fetched so far and only ever grows by appending, so a list position indexes
	 * straight into it.
	 */
	List<UserInfo2> mData;
	int mType;
	String mTitle, mUid;


	@Override
	protected void onCreate (Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_user_list);
		ButterKnife.bind(this);
		mData = new ArrayList<UserInfo2>();
		mUid = getIntent().getStringExtra("uid");
		// Yields -1 when the extra is absent; then neither case matches, mTitle stays null and
		// getData never sends a request.
		mType = getIntent().getIntExtra("type", -1);
		switch (mType)
		{
			case 1:
				mTitle = "关注列表";
				break;
			case 2:
				mTitle = "粉丝列表";
				break;
		}
		setTitle(mTitle);
		enableBackButton();
		// Registered before the first load, so reaching the end of the list fetches the next page
		// from whatever cursor the previous response left.
		Tools.setGetMoreDataListener(mListView, new Runnable() {
			@Override public void run() {
				getData();
			}
		});
		getData();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(UserListActivity.this, UserInfoActivity.class);
				// The adapter is built over this same list, so the clicked position maps directly
				// to an entry of mData.
				i.putExtra("id", mData.get(position).getId());
				startActivity(i);
			}
		});
	}

	
	/**
	 * Launch helper; type should be 1 or 2 to match the switches in onCreate and getData.
	 */
	public static void startActivity(Context ctx, int type, String uid)
	{
		Intent i = new Intent(ctx, UserListActivity.class);
		i.putExtra("type", type);
		i.putExtra("uid", uid);
		ctx.startActivity(i);
	}

	
	void getData()
	{
		switch (mType)
		{
			case 1:
				getFollowList();
				break;
			case 2:
				getFunsList();
				break;
			default:
				break;
		}
	}
	
	
    void getFunsList()
    {
        // Asks for 10 fans in the "down" direction starting from the current mSortId cursor.
        Call<DataList<UserInfo2>> call = mService.getFansList(mUid, "down", mSortId, 10);
        call.enqueue(new retrofit.Callback<DataList<UserInfo2>>() {
            @Override public void onResponse(Response<DataList<UserInfo2>> response, Retrofit retrofit) {
                if (Tools.isResponseOk(response))
                {
                    mData.addAll(response.body().getData());
                    // The size check avoids reading index -1 on an empty result; after two full
                    // pages the cursor becomes item 19's sort id.
                    if (mData.size() > 0)
                    	mSortId = mData.get(mData.size() - 1).getSortId();
                    setAdapter();
                }
            }
            @Override public void onFailure(Throwable t) {
            }
        });
    }


    void getFollowList()
    {
    	// Same paging as the fans request, against the follow list.
    	Call<DataList<UserInfo2>> call = mService.getFollowList(mUid, "down", mSortId, 10);
        call.enqueue(new retrofit.Callback<DataList<UserInfo2>>() {
            @Override public void onResponse(Response<DataList<UserInfo2>> response, Retrofit retrofit) {
                if (Tools.isResponseOk(response))
                {
                    mData.addAll(response.body().getData());
                    if (mData.size() > 0)
                    	mSortId = mData.get(mData.size() - 1).getSortId();
                    setAdapter();
                }
            }
            @Override public void onFailure(Throwable t) {
            }
        });
    }
	

	@SuppressWarnings("unchecked")
	void setAdapter()
	{
		// A new EasyAdapter over mData, drawing rows with MessageTab4ViewHolder, is created only
		// when notifying the existing adapter returns false.
		if (Tools.notifyListDataSetChanged(mListView) == false)
			mListView.setAdapter(new EasyAdapter(this, MessageTab4ViewHolder.class, mData));
	}


}
