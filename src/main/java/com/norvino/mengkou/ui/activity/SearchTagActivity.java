/*
 * Lets the user build a list of up to ten tags and return it to the calling activity. On open,
 * defaultTag loads suggested tags into the list; an IME search replaces them with server matches
 * headed by the typed text, and clearing the box restores the suggestions. Tapping a row appends
 * it to mTags unless the limit is reached or a tag of that name is already there, and addTags then
 * redraws the chip row, where tapping a chip offers to delete it. The finish menu returns mTags as
 * the "tags" extra with RESULT_OK and refuses to close while nothing is selected.
 */
package com.norvino.mengkou.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.torbeno.android.agm.lib.ui.base.MenuTxt;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Tag;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.adapter.SearchTagAdapter;
import com.norvino.mengkou.ui.dialog.DeleteDialog;
import com.norvino.mengkou.ui.view.flowlayout.FlowLayout;
import com.norvino.mengkou.utils.UtilOuer;

import java.util.ArrayList;
import java.util.List;

public class SearchTagActivity extends BaseTopActivity{

    @Bind(R.id.search_id_search)
    EditText        mEtSearch;

    @Bind(R.id.search_id_tags)
    FlowLayout      mFlTags;

    @Bind(R.id.search_id_list)
    ListView        mLvList;

    /**
     * Selected tags; null until the first pick and declared as ArrayList so it can go into an
     * intent extra as a Serializable.
     */
    private ArrayList<Tag> mTags;

    /**
     * Suggestions from defaultTag, kept so a cleared search box can show them again.
     */
    private List<Tag> mDefaultTags;

    /**
     * Limit on selected tags: with 10 chosen, tapping another row only shows a toast.
     */
    private static final int MAX_TAGS = 10;

    private SearchTagAdapter mAdapter;

    @Override
    protected void initTop() {
        setTitle(R.string.search_tag_title);
        setNavigation(R.drawable.common_ic_left_nav, new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Hides the soft keyboard before the screen closes.
                UtilOuer.hideInputManager(SearchTagActivity.this);
                finish();
                return false;
            }
        });

        MenuTxt txt = new MenuTxt.MenuTxtBuilder(this)
                .setTitle(R.string.common_finish)
                .setListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Finishing with no tags is refused with a toast; the screen stays open.
                        if (UtilList.isEmpty(mTags)) {
                            UtilOuer.toast(SearchTagActivity.this, R.string.search_tag_tags_empty);
                        } else {
                            UtilOuer.hideInputManager(SearchTagActivity.this);
                            Intent intent = new Intent();
                            intent.putExtra("tags", mTags);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                        return false;
                    }
                }).build();

        addMenu(txt);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_search_tag);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action triggers a query; returning false leaves the
                // key to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = mEtSearch.getText().toString().trim();

                    searchTag(key);
                }
                return false;
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String key = mEtSearch.getText().toString().trim();

                // Any edit that leaves the box blank brings back the suggestions; non-blank edits
                // change nothing until search is pressed.
                if (UtilString.isBlank(key)) {
                    mAdapter.setList(mDefaultTags);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mAdapter = new SearchTagAdapter(this);
        mLvList.setAdapter(mAdapter);

        mLvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                int count = UtilList.getCount(mTags);
                if (count >= MAX_TAGS) {
                    UtilOuer.toast(SearchTagActivity.this, R.string.search_tag_max);
                } else {
                    Tag tag = (Tag) mAdapter.getItem(position);
                    // With no tags selected yet, the else branch creates mTags holding this first
                    // tag.
                    if (count != 0) {
                        //判断是否已存在
                        boolean flag = false;
                        for (Tag t : mTags) {
                            // Duplicates are matched by name only, so a typed tag without an id
                            // and a server tag of the same name count as one.
                            if (t.getName().equals(tag.getName())) {
                                flag = true;
                                break;
                            }
                        }

                        if (!flag) {
                            mTags.add(tag);
                        } else {
                            UtilOuer.toast(SearchTagActivity.this, getString(R.string.search_tag_exist, tag.getName()));
                        }
                    } else {
                        mTags = new ArrayList<>();
                        mTags.add(tag);
                    }

                    // Runs after a duplicate toast as well, redrawing the unchanged list.
                    addTags();
                }
            }
        });

        defaultTag();
    }

    private void addTags() {
        // Chips are rebuilt from scratch on every change, so mFlTags mirrors mTags in order.
        mFlTags.removeAllViews();

        if (UtilList.isNotEmpty(mTags)) {
            mFlTags.setVisibility(View.VISIBLE);

            for (final Tag tag : mTags) {
                // Each chip is a 12sp single-line TextView that ellipsizes long names at the end.
                final TextView tvTag = new TextView(this);
                tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvTag.setBackgroundResource(R.drawable.share_order_ic_tag);
                tvTag.setSingleLine(true);
                tvTag.setEllipsize(TextUtils.TruncateAt.END);
                tvTag.setText(tag.getName());
                mFlTags.addView(tvTag);


                tvTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final DeleteDialog dialog = new DeleteDialog(SearchTagActivity.this, null);
                        dialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (view.getId() == R.id.delete_id_delete) {
                                    // Removes this chip's tag from mTags, then redraws; clicks on
                                    // other dialog views leave the dialog open.
                                    mTags.remove(tag);
                                    addTags();
                                    dialog.dismiss();
                                }
                            }
                        });
                        // The dialog is shown centred over the tag layout with no offset.
                        dialog.showAtLocation(mFlTags, Gravity.CENTER, 0, 0);
                    }
                });
            }
        } else {
            mFlTags.setVisibility(View.GONE);
        }
    }

    /**
     * 默认推荐标签
     */
    private void defaultTag(){
        // An empty keyword with page 0 and size 100 fetches the suggestion list; it is stored
        // before being shown.
        AgnettyFuture future = OuerApplication.mOuerFuture
                .searchTag("", 0, 100, new OuerFutureListener(this) {
                    @Override
                    public void onComplete(AgnettyResult result) {
                        super.onComplete(result);
                        mDefaultTags = (List<Tag>) result.getAttach();
                        mAdapter.setList(mDefaultTags);
                    }
                });

        attachDestroyFutures(future);
    }

    private void searchTag(final String key){

        // The typed text becomes a tag of its own, so the user can pick it even when the server
        // has no match.
        final Tag tag = new Tag();
        tag.setName(key);

        AgnettyFuture future = OuerApplication.mOuerFuture
                .searchTag(key, 0, 20, new OuerFutureListener(this) {
                    @Override
                    public void onException(AgnettyResult result) {
                        // On failure only the typed tag is offered.
                        super.onException(result);

                        List<Tag> tags = new ArrayList<>();
                        tags.add(tag);
                        mAdapter.setList(tags);
                    }

                    @Override
                    public void onComplete(AgnettyResult result) {
                        super.onComplete(result);

                        // The result list is edited in place before being handed to the adapter.
                        List<Tag> tags = (List<Tag>)result.getAttach();
                        if(!UtilList.isEmpty(tags)){
                            Tag flag = null;
                            for(Tag t : tags){
                                // An exact, case-sensitive name match is merged into the typed
                                // tag: its id is copied and the server entry dropped, so the name
                                // appears once.
                                if(key.equals(t.getName())){
                                    flag = t;
                                    break;
                                }
                            }

                            if(flag != null){
                                tag.setId(flag.getId());
                                tags.remove(flag);
                            }

                            // The typed tag always goes first: for key "cat" and results [kitten,
                            // cat(id 7)], the list becomes [cat(id 7), kitten].
                            tags.add(0, tag);
                        }else{
                            tags = new ArrayList<>();
                            tags.add(tag);
                        }

                        mAdapter.setList(tags);
                    }

                    @Override
                    public void onNetUnavaiable(AgnettyResult result) {
                        // Without network the typed tag is still offered, without an id.
                        List<Tag> tags = new ArrayList<>();
                        tags.add(tag);

                        mAdapter.setList(tags);
                    }
                 });

        attachDestroyFutures(future);
    }

}
