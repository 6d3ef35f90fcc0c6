/*
 * Lets the user pick tags from a paged server list and returns the picked ones to the caller.
 * Names of tags passed in under the "tags" extra are kept in mTagsOld, and each fetched tag with
 * one of those names arrives already selected. getTags runs on every resume and after every
 * non-empty search edit. Each successful reply is appended to mTags, moves the mMinId cursor to
 * the last held tag's id and refreshes the list. The done button collects the selected entries of
 * mTags and finishes with them, or with a cancel when none are selected.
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

public class TagSelectActivity extends BaseActivity {
    @Bind(R.id.et_search)
    EditText mSearchET;
    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.ll_search)
    ViewGroup mSearchVG;
    /**
     * Every tag loaded so far, in arrival order; the list the adapter shows and getResult filters.
     */
    List<Tag> mTags;
    int mPageNum=1;
    String mSearchKey;
    /**
     * Matching is by name, so a fetched tag counts as already chosen even when its id differs.
     */
    List<String> mTagsOld;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_select);
        ButterKnife.bind(this);
        mTagsOld=new ArrayList<>();
        // A missing extra gives null, which the check below treats like an empty list.
        List<Tag> tmps=(List<Tag>)getIntent().getSerializableExtra("tags");
        if(tmps!=null&&tmps.size()>0){
            for(Tag tag:tmps){
                mTagsOld.add(tag.getName());
            }
        }
        mTags=new ArrayList<>();
        mSearchVG.setVisibility(View.GONE);
        // Each non-empty edit restarts from an empty list and the first page (mMinId back to 0),
        // but getTags sends neither mSearchKey nor mPageNum, so the query is the same as without a
        // search.
        mSearchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s; clearing the box to empty skips the reload, so
                // the last results stay.
                if(!TextUtils.isEmpty(mSearchET.getText())){
                    mTags.clear();
                    mPageNum=1;
                    mMinId=0;
                    mSearchKey=mSearchET.getText().toString();
                    getTags();
                }

            }
        });
        setTitle("选择标签");
        enableBackButton();
        enableDoneButton(new Runnable() {
            @Override
            public void run() {
                List<Tag> tags=getResult();
                if(tags!=null&&tags.size()>0){
                    Intent intent=new Intent();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("tags", (Serializable) tags);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK,intent);
                }else{
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        });
    }

    /**
     * Returns a new list of the selected tags in load order, empty rather than null when none is
     * selected.
     */
    List<Tag> getResult(){
        List<Tag> tags=new ArrayList<>();
        for(Tag tag:mTags){
            if(tag.isSelected()){
                tags.add(tag);
            }
        }
        return tags;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing clears mTags here, so each resume appends the next page after mMinId.
        getTags();
    }

    void getTags(){
        // Asks for up to 20 tags past the mMinId cursor.
        Call<DataList<Tag>> call=mService.getPublishTagList(Tools.getUid(this),mMaxId,mMinId,20);
        call.enqueue(new Callback<DataList<Tag>>() {
            @Override
            public void onResponse(Response<DataList<Tag>> response, Retrofit retrofit) {
                if(Tools.isResponseOk(response)){
                    // keep the tags passed in by the caller selected
                    if(mTagsOld!=null&&mTagsOld.size()>0){
                        for(Tag tag:response.body().getData()){
                            if(mTagsOld.contains(tag.getName())){
                                tag.setSelected(true);
                            }
                        }
                    }
                    mTags.addAll(response.body().getData());
                    if(mTags.size()>0){
                        // For example, if the last tag now held has id 57, the next getTags call
                        // passes 57 as mMinId.
                        mMinId=mTags.get(mTags.size()-1).getId();
                    }
                    setAdapter();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    void setAdapter(){
        if(!Tools.notifyListDataSetChanged(mListView)){
            mListView.setAdapter(new EasyAdapter<>(this, TagViewHolder.class, mTags));
        }
    }
}
