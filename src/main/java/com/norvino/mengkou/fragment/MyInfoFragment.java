/*
 * Shows the current user's profile header above a paged list of posts. The list can switch between
 * the user's own posts, liked posts and commented posts. onCreateView inflates the list and the
 * header and binds the header's views; onViewCreated then loads the profile and simulates a tap on
 * the posts tab. Each tab handler records the tab in mType, resets the icons, clears the list and
 * fetches the first page, and the load-more listener later calls the fetcher for mType. The
 * fetchers share mPosts, the mSortId cursor and mLoadGeneration, which lets replies for an
 * abandoned tab be discarded.
 */
package com.norvino.mengkou.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvino.mengkou.R;
import com.norvino.mengkou.ViewHolder.PostViewHolder;
import com.norvino.mengkou.activity.EditInformationActivity;
import com.norvino.mengkou.activity.UserListActivity;
import com.norvino.mengkou.common.DataList;
import com.norvino.mengkou.common.DataObject;
import com.norvino.mengkou.common.Post;
import com.norvino.mengkou.common.PostInfo3;
import com.norvino.mengkou.common.PostWithSortId;
import com.norvino.mengkou.common.UserInfo;
import com.norvino.mengkou.utils.Tools;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import uk.co.ribot.easyadapter.EasyAdapter;

public class MyInfoFragment extends BaseFragment {

    /**
     * Found by hand in onCreateView because it belongs to the fragment layout, while the bound
     * fields all come from the header.
     */
    ListView mListView;
    @Bind(R.id.iv_avatar)
    ImageView mAvatarIV;
    @Bind(R.id.tv_score)
    TextView mScoreTV;
    @Bind(R.id.tv_follow)
    TextView mFollowTV;
    @Bind(R.id.tv_funs)
    TextView mFunsTV;
    @Bind(R.id.btn_edite)
    Button mEditBTN;
    @Bind(R.id.iv_post)
    ImageView mPostIV;
    @Bind(R.id.iv_like)
    ImageView mLikeIV;
    @Bind(R.id.iv_comment)
    ImageView mCommentIV;
    @Bind(R.id.line)
    View mLine;
    @Bind(R.id.linearLayout)
    View mLinearLayout;

    UserInfo mUserInfo;
    List<Post> mPosts;
    // type 1:发布, 2:喜欢, 3:评论
    final int TYPE_POST = 1;
    final int TYPE_LIKE = 2;
    final int TYPE_COMMENT = 3;
    /**
     * Selects which fetcher the load-more listener runs. onViewCreated sets it again through
     * onClickPost.
     */
    int mType = TYPE_POST;
    /**
     * Paging cursor sent with each request. -1 asks for the first page, and after a page arrives
     * it holds the sort id of the last item, so the next call continues from there.
     */
    long mSortId = -1;
    /**
     * Bumped whenever the list is cleared, so page replies requested before the clear are dropped.
     */
    int mLoadGeneration = 0;
    /**
     * Target Y for animateUp. Nothing here changes it, so an icon sent back up goes to Y 0 in its
     * parent.
     */
    float mRawY = 0;
    /**
     * Target Y for animateDown. It is computed once in onViewCreated, after layout.
     */
    float mNewY;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View UI = inflater.inflate(R.layout.fragment_my_info, null);
        mListView = (ListView) UI.findViewById(R.id.listView);

        // The header is added as a list header view, so it scrolls with the posts.
        // ButterKnife.bind below uses the header as its root, so every bound id must be inside
        // header_user_info_mine.
        final View header = inflater.inflate(R.layout.header_user_info_mine, null);
        mListView.addHeaderView(header);
        // One second after creation, the header's layout height is replaced with its current
        // height in pixels. From then on it keeps that fixed height.
        header.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = header.getLayoutParams();
                params.height = header.getHeight();
                header.setLayoutParams(params);
            }
        }, 1000);
        mPosts = new ArrayList<>();
        ButterKnife.bind(this, header);

        // Runs when the list needs more data. It checks mType at call time, so after a tab switch
        // it pages the new tab.
        Tools.setGetMoreDataListener(mListView, new Runnable() {
            @Override
            public void run() {
                switch (mType) {
                    case TYPE_POST:
                        getPostData();
                        break;
                    case TYPE_LIKE:
                        getUserLikedPostData();
                        break;
                    case TYPE_COMMENT:
                        getCommentList();
                        break;
                }
            }
        });
        return UI;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        enabelFindFriends();
        enabelSetting();

        // Y坐标要等View显示出来才能使用
        mLinearLayout.post(new Runnable() {
            @Override
            public void run() {
                // Example: with the line at y=300, the row at y=100 and dip2px(10) returning 30,
                // mNewY is 300 - 100 - 30 = 170.
                mNewY = mLine.getY() - mLinearLayout.getY() - Tools.dip2px(10);
            }
        });

        // The profile and the first page are requested separately, so their replies can arrive in
        // either order.
        getUserInfo();
        // performClick fires the listener set by the binder, which runs onClickPost: the own-posts
        // icon is shown as selected and page one loads. The bound fields already exist because
        // bind ran in onCreateView.
        mPostIV.performClick();
    }

    @OnClick(2131558776)
    void onClickPost() {
        // Every tab handler uses the same steps: set the type, reset the load-more listener, reset
        // all icons and highlight this one, clear the data, then fetch. clearData must come before
        // the fetch so the request captures the new generation and a cursor of -1.
        mType = TYPE_POST;
        animate();
        Tools.refreshGetMoreDataListener();
        clearState();
        mPostIV.setImageResource(R.drawable.fabu1);
        clearData();
        getPostData();
    }

    @OnClick(2131558548)
    void onClickLike() {
        Tools.refreshGetMoreDataListener();
        mType = TYPE_LIKE;
        animate();
        clearState();
        mLikeIV.setImageResource(R.drawable.xihuan1);
        clearData();
        getUserLikedPostData();
    }

    @OnClick(2131558777)
    void onClickComment() {
        Tools.refreshGetMoreDataListener();
        mType = TYPE_COMMENT;
        animate();
        clearState();
        mCommentIV.setImageResource(R.drawable.pinglun1);
        clearData();
        getCommentList();
    }

    @OnClick(2131558774)
    void onClickEdit() {
        startActivity(new Intent(getActivity(), EditInformationActivity.class));
    }

    @OnClick(2131558770)//关注
    void onClickFollow() {
        UserListActivity.startActivity(mParentActivity, 1, Tools.getUid(mParentActivity));
    }

    @OnClick(2131558772)//粉丝
    void onClickFans() {
        UserListActivity.startActivity(mParentActivity, 2, Tools.getUid(mParentActivity));
    }

    void getUserInfo() {
        Call<DataObject<UserInfo> >  call = mService.getUserInfo(Tools.getUid(getActivity()));
        call.enqueue(new Callback<DataObject<UserInfo>>() {
            @Override
            public void onResponse(Response<DataObject<UserInfo>> response, Retrofit retrofit) {
                // A reply can arrive after the fragment is detached. getActivity is then null, so
                // the reply is dropped without touching views.
                if (getActivity() == null) {
                    return;
                }
                if (Tools.isResponseOk(response)) {
                    mUserInfo = response.body().getData();
                    setTitle(mUserInfo.getNick());
                    // Counts are turned into text first, because setText with an int would look up
                    // a string resource with that id.
                    mScoreTV.setText("" + mUserInfo.getIntegral());
                    mFollowTV.setText("" + mUserInfo.getFollowCount());
                    mFunsTV.setText("" + mUserInfo.getFansCount());
                    // Picasso shows the placeholder avatar until the image loads, then crops the
                    // image to fill mAvatarIV and applies the transformation from Tools.
                    Picasso.with(getActivity())
                            .load(mUserInfo.getAvatarUrl())
                            .centerCrop()
                            .fit()
                            .transform(Tools.getTransformation())
                            .placeholder(R.drawable.avatar)
                            .into(mAvatarIV);
                }
            }
            // Failures are ignored, and the header keeps whatever it showed before.
            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    void getPostData() {
        // The generation is captured when the request is sent. Example: a request goes out at
        // generation 2, the user switches tab so clearData makes it 3, and the reply sees 2 != 3
        // and appends nothing.
        final int generation = mLoadGeneration;
        Call<DataList<Post>> call = mService.getUserPostList(Tools.getUid(getActivity()), "down", mSortId,  10);
        call.enqueue(new Callback<DataList<Post>>() {
            @Override
            public void onResponse(Response<DataList<Post>> response, Retrofit retrofit) {
                if (generation == mLoadGeneration && Tools.isResponseOk(response)) {
                    mPosts.addAll(response.body().getData());
                    if(mPosts.size() > 0) {
                        // The cursor comes from the last post held, so an empty page leaves
                        // mSortId unchanged and the next load sends the same request.
                        mSortId = mPosts.get(mPosts.size() - 1).getSortId();
                    }
                    setAdapter();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    void getCommentList() {
        final int generation = mLoadGeneration;
        Call<DataList<PostWithSortId> > call = mService.getUserCommentList(Tools.getUid(getActivity()), "down", mSortId, 10);
        call.enqueue(new Callback<DataList<PostWithSortId> >() {
            @Override
            public void onResponse(Response<DataList<PostWithSortId> > response, Retrofit retrofit) {
                if (generation == mLoadGeneration && Tools.isResponseOk(response)) {
                    // Comment entries wrap a post. Only the inner Post goes into mPosts, while the
                    // cursor comes from the wrapper's own sort id.
                    List<PostWithSortId> list = response.body().getData();
                    for (PostWithSortId postInfo :response.body().getData() ) {
                        mPosts.add(postInfo.getPost());
                    }

                    // An empty reply leaves the cursor where it was.
                    if(list.size() > 0) {
                        mSortId = list.get(list.size() - 1).getSortId();
                    }

                    setAdapter();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    void getUserLikedPostData() {
        final int generation = mLoadGeneration;
        Call<DataList<PostInfo3>> call = mService.getUserLikedPostList(Tools.getUid(getActivity()), "down", mSortId,  10);
        call.enqueue(new Callback<DataList<PostInfo3> >() {
            @Override
            public void onResponse(Response<DataList<PostInfo3> >response, Retrofit retrofit) {
                if (generation == mLoadGeneration && Tools.isResponseOk(response)) {
                    // Same pattern as the comment list: the inner posts are appended, and the
                    // cursor comes from the last like entry.
                    List<PostInfo3> list = response.body().getData();
                    for(PostInfo3 postInfo : response.body().getData()) {
                        mPosts.add(postInfo.getPost());
                    }
                    if (list.size() > 0) {
                        mSortId = list.get(list.size() - 1).getSortId();
                    }

                    setAdapter();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    void setAdapter() {
        // A new EasyAdapter over mPosts is attached only when Tools.notifyListDataSetChanged
        // returns false.
        if (!Tools.notifyListDataSetChanged(mListView))
            mListView.setAdapter(new EasyAdapter(mParentActivity, PostViewHolder.class, mPosts));
    }

    void clearData() {
        // Resetting the cursor, bumping the generation and emptying mPosts together make the next
        // fetch start a fresh first page and make older replies be ignored. Detaching the adapter
        // blanks the list at once.
        mSortId = -1;
        ++mLoadGeneration;
        mPosts.clear();
        mListView.setAdapter(null);
    }

    void clearState() {
        // Puts all three tab icons back to their unselected images. The calling handler then sets
        // its own selected image.
        mPostIV.setImageResource(R.drawable.fabu);
        mLikeIV.setImageResource(R.drawable.xihuan);
        mCommentIV.setImageResource(R.drawable.pinglun);
    }

    void animate() {
    }

    /**
     * Picks the first icon, checked in the order post, like, comment, whose Y is above 0, and
     * sends it back up with its unselected image.
     */
    void animateHelp() {
        if (mPostIV.getY() > 0.0) {
            animateUp(mPostIV, R.drawable.fabu);
        }

        else if (mLikeIV.getY() > 0.0) {
            animateUp(mLikeIV, R.drawable.xihuan);
        }

        else if (mCommentIV.getY() > 0.0) {
            animateUp(mCommentIV, R.drawable.pinglun);
        }
    }

    /**
     * Shrinks the icon from 1.5x to normal size over 300 ms. When that ends it swaps the image and
     * moves the icon to mRawY over 500 ms. Starting the move in onAnimationEnd keeps the two steps
     * from overlapping.
     */
    void animateUp(final ImageView view, final int newResId) {
        //先缩小，后移动
        final ObjectAnimator move = ObjectAnimator.ofFloat(view, "y", mRawY);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.5f, 1.0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.5f, 1.0f);
        final ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY);

        move.setDuration(500);
        scale.setDuration(300);

        scale.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setImageResource(newResId);
                move.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        scale.start();
    }

    /**
     * Reverse of animateUp: moves the icon to mNewY over 500 ms, then swaps the image and grows
     * the icon to 1.5x over 300 ms. If mNewY has not been computed yet, the icon moves to 0.
     */
    void animateDown(final ImageView view, final int newResId) {
        // 先移动, 再放大
        final ObjectAnimator move = ObjectAnimator.ofFloat(view, "y", mNewY);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.5f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.5f);
        final ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY);

        move.setDuration(500);
        scale.setDuration(300);

        move.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setImageResource(newResId);
                scale.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        move.start();
    }

    @Subscribe
    public void onReceivePost(Post post) {
        // Every post whose id equals the event's id is replaced, and the list is notified for each
        // match. The loop does not stop at a hit, so duplicate entries are all updated.
        for (int i = 0; i < mPosts.size(); ++i) {
            if (mPosts.get(i).getId().equals(post.getId())) {
                mPosts.set(i, post);
                Tools.notifyListDataSetChanged(mListView);
            }
        }
    }
}
