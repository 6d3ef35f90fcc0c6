/*
 * Lets the user pick or type a brand, price or address value for an image tag, chosen by the int
 * extra "type". On start it loads a default tag list into the adapter. A keyboard search action
 * fetches matches for the typed key, and clearing the box restores the default list. Picking a
 * list item, or pressing finish with non-blank text, sends the value and type through
 * OuerDispatcher.sendImageTagEditBroadcast and closes the activity.
 */
package com.norvino.mengkou.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Tag;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.adapter.SearchImageTagAdapter;
import com.norvino.mengkou.utils.UtilOuer;

import java.util.ArrayList;
import java.util.List;

public class ImageTagSearchActivity extends BaseUIActivity {
	@Bind(R.id.image_tag_id_title)
	TextView mTvTitle;
	@Bind(R.id.search_id_search)
	EditText mEtSearch;
	@Bind(R.id.search_id_list)
	ListView mLvList;

	private SearchImageTagAdapter mAdapter;
	private int mType;
	private ArrayList<Tag> mTags;
	private List<Tag> mDefaultTags;

	@Override
	protected long initOptions() {
		return 65553L;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		// Defaults to 0 when the extra is missing. Values 0, 1 and 2 select the brand, price and
		// address texts; any other value leaves the title and hint unchanged. The same value is
		// passed to every request and broadcast.
		mType = getIntent().getIntExtra("type", 0);
	}

	@Override
	protected void initAppCustom() {
		setAppCustomLayout(R.layout.layout_image_tag_edit_header);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_image_tag_search);
	}

	@Override
	protected void initViews() {
		ButterKnife.bind(this);
		if (mType == 0) {
			mTvTitle.setText(R.string.image_tag_edit_brand);
			mEtSearch.setHint(R.string.image_tag_edit_brand_search_hint);
		} else if (mType == 1) {
			mTvTitle.setText(R.string.image_tag_edit_price);
			mEtSearch.setHint(R.string.image_tag_edit_price_search_hint);
		} else if (mType == 2) {
			mTvTitle.setText(R.string.image_tag_edit_address);
			mEtSearch.setHint(R.string.image_tag_edit_address_search_hint);
		}
		mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId,
					KeyEvent keyEvent) {
				// Only the keyboard's search action triggers a request; returning false lets the
				// text view run its default handling of the action as well.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String key = mEtSearch.getText().toString().trim();
					searchTag(key);
				}
				return false;
			}
		});
		mEtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i,
					int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1,
					int i2) {
				String key = mEtSearch.getText().toString().trim();
				// Only a blank box resets the list to mDefaultTags; non-blank typing waits for the
				// search action.
				if (UtilString.isBlank(key)) {
					mAdapter.setList(mDefaultTags);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		mAdapter = new SearchImageTagAdapter(this);
		mLvList.setAdapter(mAdapter);
		mLvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long l) {
				// Sends the clicked row's Tag name, not the text typed in the box.
				Tag tag = (Tag) mAdapter.getData().get(position);
				String value = tag.getName();
				OuerDispatcher.sendImageTagEditBroadcast(ImageTagSearchActivity.this, mType,value);
				finish();
			}
		});
		defaultTag();
	}

	private void defaultTag() {
		// Requests tags for mType with an empty key and 100 where searchTag passes 20. The result
		// replaces the adapter list and is kept in mDefaultTags for later resets.
		AgnettyFuture future = OuerApplication.mOuerFuture.imageTags(mType, 0,
				100, "", new OuerFutureListener(this) {

					@Override
					public void onComplete(AgnettyResult result) {
						super.onComplete(result);
						mDefaultTags = (List<Tag>) result.getAttach();
						mAdapter.setList(mDefaultTags);
					}
				});
		attachDestroyFutures(future);
	}

	private void searchTag(String key) {
		AgnettyFuture future = OuerApplication.mOuerFuture.imageTags(mType, 0,
				20, key, new OuerFutureListener(this) {

					@Override
					public void onComplete(AgnettyResult result) {
						super.onComplete(result);
						// Search results replace the list but not mDefaultTags, so clearing the
						// box brings the defaults back.
						List<Tag> tags = (List<Tag>) result.getAttach();
						mAdapter.setList(tags);
					}

					@Override
					public void onException(AgnettyResult result) {
						super.onException(result);
					}

					// Overridden with an empty body, so the listener's own net-unavailable
					// handling is not called for searches.
					@Override
					public void onNetUnavaiable(AgnettyResult result) {

					}
				});
		attachDestroyFutures(future);
	}

	@OnClick(R.id.image_tag_id_nav)
	public void goNav() {
		finish();
	}

	@OnClick(R.id.image_tag_id_finish)
	public void goFinish() {
		// Free text is allowed: any non-blank value is broadcast even if it matches no listed tag.
		// A blank value shows that type's hint as a toast and keeps the activity open.
		String value = mEtSearch.getText().toString().trim();
		if (UtilString.isBlank(value)) {
			if (mType == 0) {
				UtilOuer.toast(this, R.string.image_tag_edit_brand_search_hint);
			} else if (mType == 1) {
				UtilOuer.toast(this, R.string.image_tag_edit_price_search_hint);
			} else if (mType == 2) {
				UtilOuer.toast(this, R.string.image_tag_edit_address_search_hint);
			}
		} else {
			OuerDispatcher.sendImageTagEditBroadcast(this, mType, value);
			finish();
		}
	}
}
