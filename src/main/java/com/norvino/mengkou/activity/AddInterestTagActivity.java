/*
 * Lets the user pick interest tags from a paged server list, filtered by a search key, and hands
 * the picks back to the caller. A page is loaded on each resume, whenever the list asks for more,
 * and after each non-empty edit of the search box; a new search resets the list and the page
 * counter first. mSearchGen stamps every request so that responses from an earlier search are
 * dropped. Tags whose names appear in the incoming "tags" name list are marked selected as they
 * arrive. The done button returns the selected tags plus one new tag named after the search key.
 */
package com.norvino.mengkou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvino.mengkou.R;
import com.norvino.mengkou.ViewHolder.TagViewHolder;
import com.norvino.mengkou.common.DataList;
import com.norvino.mengkou.common.Tag;
import com.norvino.mengkou.utils.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import uk.co.ribot.easyadapter.EasyAdapter;

/**
 * Show for tags selected / add new tags if needed
 */
public class AddInterestTagActivity extends BaseActivity {
	@Bind(R.id.et_search)
	EditText mSearchET;
	@Bind(R.id.listView)
	ListView mListView;
	@Bind(R.id.ll_add_new_tag)
	ViewGroup mAddNewTagVG;
	@Bind(R.id.et_add_new_tag)
	EditText mAddNewTagET;
	List<Tag> mTags;
	
	/**
	 * Names of tags chosen earlier, read from the "tags" extra; this is null when the caller sent
	 * none.
	 */
	List<String> mTagsOld;
	/**
	 * Next page to request. It advances only on an accepted response and is reset to 0 for each
	 * new search.
	 */
	int mPageNum = 0;

	/**
	 * Stays null until something is typed, so the first load sends a null key. It keeps the last
	 * non-empty text after the box is cleared.
	 */
	String mSearchKey;

	/**
	 * Counts search key changes; responses started under an earlier count are ignored.
	 */
	int mSearchGen = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tag_select);
		ButterKnife.bind(this);

		//get old selected tags if any
		mTagsOld = getIntent().getStringArrayListExtra("tags");
		mTags = new ArrayList<Tag>();

		// Registers getTags as the callback that loads the next page when the list asks for more
		// data.
		Tools.setGetMoreDataListener(mListView, new Runnable() {
			@Override
			public void run() {
				getTags();
			}
		});

		//add search box listener
		mSearchET.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			// Clearing the box does nothing, so the list and mSearchKey keep their last search.
			@Override
			public void afterTextChanged(Editable s) {
				//call restful api to search tags
				if (!TextUtils.isEmpty(mSearchET.getText())) {
					// Clearing the list and bumping mSearchGen before the request keeps late pages
					// from the old key out of the new list.
					mTags.clear();
					mPageNum=0;
					mSearchGen++;
					mSearchKey = mSearchET.getText().toString();
					getTags();
				}
			}
		});

		//setup header to make sure it backable and done
		setTitle("选择标签");
		enableBackButton();
		enableDoneButton(new Runnable() {
			@Override
			public void run() {
				// A non-empty result returns RESULT_OK with the list under "tags"; otherwise
				// RESULT_CANCELED. Because getResult appends a tag whenever a key was typed, any
				// search leads to RESULT_OK.
				List<Tag> selected = getResult();
				if (selected != null && selected.size() > 0) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("tags", (Serializable)selected);
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
				} else {
					setResult(RESULT_CANCELED);
				}
				finish();
			}
		});
	}

	/**
	 * Get results that are selected or newly added
	 */
	List<Tag> getResult() {
		List<Tag> ret = new ArrayList<Tag>();
		for (Tag it: mTags) {
			if (it.isSelected()) {
				ret.add(it);
			}
		}
		// The search key becomes a new Tag even when a tag of that name is already in mTags.
		if (!TextUtils.isEmpty(mSearchKey)) {
			Tag tag = new Tag();
			tag.setName(mSearchKey);
			ret.add(tag);
		}
		return ret;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume appends the page at mPageNum to mTags.
		getTags();
	}

	/**
	 * Call restful api to get tags based on the search key
	 */
	void getTags() {
		// Captures the generation at send time; the callback compares it with the live counter.
		final int gen = mSearchGen;
		Call<DataList<Tag>> call = mService.getTagList(Tools.getUid(this), mSearchKey, mPageNum, 10);
		call.enqueue(new Callback<DataList<Tag>>() {
			@Override
			public void onResponse(Response<DataList<Tag>> response, Retrofit retrofit) {
				// Stale or failed responses leave mPageNum unchanged, so the same page is
				// requested again next time.
				if (gen == mSearchGen && Tools.isResponseOk(response)) {
					mPageNum++;
					// Marks matches on the incoming page before merging, so earlier picks show as
					// selected.
					if (mTagsOld != null && mTagsOld.size() > 0) {
						for (Tag it : response.body().getData()) {
							if (mTagsOld.contains(it.getName())) {
								it.setSelected(true);
							}
						}
					}
					mTags.addAll(response.body().getData());
					// The add-new-tag panel appears only when the whole list is empty after a
					// search, prefilled with the key.
					if (mTags.size() == 0 && !TextUtils.isEmpty(mSearchKey)) {
						mAddNewTagVG.setVisibility(View.VISIBLE);
						mAddNewTagET.setText(mSearchKey);
					}
					setAdapter();
				}
			}

			@Override
			public void onFailure(Throwable t) {
			}
		});
	}

	/**
	 * Setup result listview
	 */
	void setAdapter() {
		// Keeps the current adapter when the refresh call reports success; otherwise it wraps
		// mTags in a new EasyAdapter, so later additions to mTags reach the list.
		if (!Tools.notifyListDataSetChanged(mListView)) {
			mListView.setAdapter(new EasyAdapter(this, TagViewHolder.class, mTags));
		}
	}
}
