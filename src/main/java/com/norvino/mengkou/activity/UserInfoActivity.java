/*
 * Shows another user's profile in a list header above one of three paged lists: the user's posts,
 * the posts they liked, or the posts they commented on. The header is inflated into the list and
 * bound with ButterKnife; getUserInfo fills it and enables following. Each tab click resets the
 * icons, highlights its own, calls clearData and fetches a first page, while later pages are
 * fetched for the tab named by mType. The three loaders share mPosts, the mSortId cursor and
 * mLoadGeneration, and each reply appends its posts, advances the cursor and refreshes the adapter
 * unless a tab switch happened meanwhile. onReceivePost swaps in received versions of posts
 * already listed.
 */
package com.norvino.mengkou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.norvino.mengkou.common.DataList;
import com.norvino.mengkou.common.DataObject;
import com.norvino.mengkou.common.Post;
import com.norvino.mengkou.common.PostInfo3;
import com.norvino.mengkou.common.PostWithSortId;
import com.norvino.mengkou.common.UserInfo;
import com.norvino.mengkou.utils.Logger;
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

public class UserInfoActivity extends BaseActivity {
    @Bind(R.id.iv_avatar)
    ImageView mAvatarIV;
    @Bind(R.id.tv_name)
    TextView mNameTV;
    @Bind(R.id.tv_score)
    TextView mScoreTV;
    @Bind(R.id.tv_follow)
    TextView mFollowTV;
    @Bind(R.id.tv_funs)
    TextView mFunsTV;
    @Bind(R.id.btn_follow)
    Button mFollowBTN;
    @Bind(R.id.iv_post)
    ImageView mPostIV;
    @Bind(R.id.iv_like)
    ImageView mLikeIV;
    @Bind(R.id.iv_comment)
    ImageView mCommentIV;
    @Bind(R.id.line)
    View mLine;

    ListView mListView;
    float mNewY,mRawY;
    /**
     * Null until getUserInfo succeeds; onClickFollow does nothing while it is null.
     */
    UserInfo mUserInfo;
    /**
     * The viewed user's id from the "id" extra, used by every request and by the chat and user
     * list screens.
     */
    String mId;
    /**
     * Shared by all three tabs; clearData empties it on each switch so it holds only the current
     * tab's items.
     */
    List<Post> mPosts;
    final int TYPE_POST=1;
    final int TYPE_LIKE=2;
    final int TYPE_COMMENT=3;
    /**
     * Chooses which loader the more-data callback in onCreate runs.
     */
    int mType=TYPE_POST;
    /**
     * -1 asks for the first page; afterwards it holds the sort id of the last item loaded and is
     * sent with "down" to get the next page.
     */
    long mSortId=-1;
    /**
     * Bumped by clearData, so page replies requested before a tab switch are dropped.
     */
    int mLoadGeneration=0;

    /**
     * Starts the screen for one user; the id is the only input it carries.
     */
    public static void startActivity(Context context,String id){
        Intent intent=new Intent(context,UserInfoActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Looked up directly because ButterKnife.bind below is given the header, and the list
        // lives in the activity layout.
        mListView= (ListView) this.findViewById(R.id.listView);
        final View header= View.inflate(this, R.layout.header_user_info_others,null);
        // The header is added before any adapter is set, which older platform versions require.
        mListView.addHeaderView(header);
        // pin the header to its measured height once it has been laid out
        header.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params=header.getLayoutParams();
                params.height=header.getHeight();
                header.setLayoutParams(params);
            }
        },1000);
        mPosts=new ArrayList<>();
        mId=getIntent().getStringExtra("id");
        // Binding against the header fills the annotated fields, which all live in the header
        // layout.
        ButterKnife.bind(this, header);
        // Each time Tools asks for more data, this runs the loader for the current tab, so it
        // fetches that tab's next page.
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

        setTitle("用户信息");
        enableBackButton();
        mRawY=mPostIV.getY();
        mNewY=mRawY+40;
        getUserInfo();
        // The click goes through the bound handler into onClickPost, so the posts tab opens first
        // with its icon highlighted.
        mPostIV.performClick();
    }


    @OnClick(R.id.btn_chat)
    void onClickChat(){
        // The id passed in, so the chat opens before getUserInfo has answered too.
        ChatActivity.startActivity(this,mId);
    }

    @OnClick(R.id.iv_post)
    void onClickPost(){
        mType=TYPE_POST;
        Tools.refreshGetMoreDataListener();
        // clearState resets all three icons before the chosen one is highlighted; in the other
        // order the highlight would be undone.
        clearState();
        mPostIV.setImageResource(R.drawable.fabu1);
        // clearData comes before the fetch so the request starts from sort id -1 and replies still
        // pending for the old tab are dropped.
        clearData();
        getPostData();
    }

    @OnClick(R.id.iv_like)
    void onClickLike(){
        Tools.refreshGetMoreDataListener();
        mType=TYPE_LIKE;
        clearState();
        mLikeIV.setImageResource(R.drawable.xihuan1);
        clearData();
        getUserLikedPostData();
    }

    @OnClick(R.id.iv_comment)
    void onClickComment(){
        Tools.refreshGetMoreDataListener();
        mType=TYPE_COMMENT;
        clearState();
        mCommentIV.setImageResource(R.drawable.pinglun1);
        clearData();
        getCommentList();
    }

    @OnClick(R.id.btn_follow)
    void onClickFollow(){
        final boolean follow;
        // The follow state is unknown until getUserInfo has answered.
        if(mUserInfo==null){
            return;
        }
        // The request asks for the opposite of the current state: followed becomes unfollowed and
        // the other way round.
        if(mUserInfo.isInterested()){
            follow=false;
        }else {
            follow=true;
        }
        Call<DataObject<Object>> call=mService.follow(Tools.getUid(this),mUserInfo.getId(),follow);
        call.enqueue(new Callback<DataObject<Object>>() {
            @Override
            public void onResponse(Response<DataObject<Object>> response, Retrofit retrofit) {
                // Logs before any check; an error status has no body to log.
                if(response.body()!=null)
                    Logger.i(response.body().getMoreInfo()+response.code());
                // A refused follow, such as one of oneself, leaves the button and count as they are.
                if(!Tools.isResponseOk(response)){
                    return;
                }
                // The fan count changes locally by one instead of being fetched again; with 5
                // fans, a follow shows 6 and an unfollow after it shows 5.
                if(follow){
                    mFollowBTN.setText("已关注");
                    mUserInfo.setFansCount(mUserInfo.getFansCount()+1);
                }else{
                    mFollowBTN.setText("关注");
                    mUserInfo.setFansCount(mUserInfo.getFansCount()-1);
                }
                mUserInfo.setInterested(follow);
                mFunsTV.setText(mUserInfo.getFansCount()+"");
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    @OnClick(R.id.ll_follow)
    void onClickFollowList(){
        UserListActivity.startActivity(this, 1,mId);
    }

    @OnClick(R.id.ll_fans)
    void onClickFans(){
        UserListActivity.startActivity(this, 2,mId);
    }

    void getUserInfo(){
        Call<DataObject<UserInfo>> call=mService.getUserInfo(mId);
        call.enqueue(new Callback<DataObject<UserInfo>>() {
            @Override
            public void onResponse(Response<DataObject<UserInfo>> response, Retrofit retrofit) {
                // On a failed reply mUserInfo stays null, so the header keeps its layout text and
                // the follow button does nothing.
                if(Tools.isResponseOk(response)){
                    mUserInfo=response.body().getData();
                    mScoreTV.setText("积分:"+mUserInfo.getIntegral());
                    mNameTV.setText(mUserInfo.getNick());
                    mFollowTV.setText(""+mUserInfo.getFollowCount());
                    mFunsTV.setText(""+mUserInfo.getFansCount());
                    if(mUserInfo.isInterested()){
                        mFollowBTN.setText("已关注");
                    }else{
                        mFollowBTN.setText("关注");
                    }
                    // Crops the avatar to fill the view, then applies Tools.getTransformation.
                    Picasso.with(UserInfoActivity.this)
                            .load(mUserInfo.getAvatarUrl())
                            .centerCrop()
                            .fit()
                            .transform(Tools.getTransformation())
                            .into(mAvatarIV);

                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    void getPostData(){
        // The generation at request time; the reply is used only if no tab switch has bumped it
        // since.
        final int generation=mLoadGeneration;
        // Up to 10 posts after the mSortId cursor, in the "down" direction.
        Call<DataList<Post>> call=mService.getUserPostList(mId,"down",mSortId,10);
        call.enqueue(new Callback<DataList<Post>>() {
            @Override
            public void onResponse(Response<DataList<Post>> response, Retrofit retrofit) {
                if (generation==mLoadGeneration && Tools.isResponseOk(response)) {
                    mPosts.addAll(response.body().getData());
                    if(mPosts.size()>0){
                        mSortId=mPosts.get(mPosts.size()-1).getSortId();
                    }
                    setAdapter();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    void getCommentList(){
        final int generation=mLoadGeneration;
        Call<DataList<PostWithSortId>> call=mService.getUserCommentList(mId,"down",mSortId,10);
        call.enqueue(new Callback<DataList<PostWithSortId>>() {
            @Override
            public void onResponse(Response<DataList<PostWithSortId>> response, Retrofit retrofit) {
                if(generation==mLoadGeneration && Tools.isResponseOk(response)){
                    // The cursor comes from the wrapper's sort id in the reply, not from the Post
                    // kept in mPosts.
                    List<PostWithSortId> list=response.body().getData();
                    for(PostWithSortId postInfo:response.body().getData()){
                        mPosts.add(postInfo.getPost());
                    }
                    if(list.size()>0){
                        mSortId=list.get(list.size()-1).getSortId();
                    }
                    setAdapter();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    void getUserLikedPostData(){
        final int generation=mLoadGeneration;
        Call<DataList<PostInfo3>> call=mService.getUserLikedPostList(mId,"down",mSortId,10);
        call.enqueue(new Callback<DataList<PostInfo3>>() {
            @Override
            public void onResponse(Response<DataList<PostInfo3>> response, Retrofit retrofit) {
                if (generation==mLoadGeneration && Tools.isResponseOk(response)) {
                    // As in the comment list, the wrapped Post goes into mPosts and the wrapper's
                    // sort id becomes the cursor.
                    List<PostInfo3> list=response.body().getData();
                    for(PostInfo3 postInfo:response.body().getData()){
                        mPosts.add(postInfo.getPost());
                    }
                    if(list.size()>0){
                        mSortId=list.get(list.size()-1).getSortId();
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
        // When Tools.notifyListDataSetChanged reports false, a new EasyAdapter over mPosts with
        // PostViewHolder rows is attached.
        if(!Tools.notifyListDataSetChanged(mListView)){
            mListView.setAdapter(new EasyAdapter<>(this, PostViewHolder.class, mPosts));
        }
    }

    void clearData(){
        mSortId=-1;
        // Example: posts are requested at generation 1, then Like is tapped and this makes it 2;
        // the posts reply compares 1 with 2 and is dropped, so no posts land in the liked list.
        ++mLoadGeneration;
        mPosts.clear();
        // The list shows no post rows until the first page for the new tab arrives.
        mListView.setAdapter(null);
    }

    void clearState(){
        mPostIV.setImageResource(R.drawable.fabu);
        mLikeIV.setImageResource(R.drawable.xihuan);
        mCommentIV.setImageResource(R.drawable.pinglun);
    }

    /**
     * Replaces each listed post whose id equals the received one and refreshes the list; a post
     * not listed is ignored.
     */
    @Subscribe
    public void onReceivePost(Post post){
        for(int i=0;i<mPosts.size();i++){
            if(mPosts.get(i).getId().equals(post.getId())){
                mPosts.set(i,post);
                Tools.notifyListDataSetChanged(mListView);
            }
        }
    }
}
