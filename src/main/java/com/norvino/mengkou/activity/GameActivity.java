/*
 * Shows the images of a list of posts in a two-column staggered grid. onCreate binds the views,
 * creates the lists and requests one page using the launching intent's "type" and "key". A
 * successful reply collects every image of every post into mImages and only then installs the
 * adapter.
 */
package com.norvino.mengkou.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvino.mengkou.R;
import com.norvino.mengkou.ViewHolder.FixedGridLayoutManager;
import com.norvino.mengkou.ViewHolder.NewPicViewHolder;
import com.norvino.mengkou.common.DataList;
import com.norvino.mengkou.common.Image;
import com.norvino.mengkou.common.Post;
import com.norvino.mengkou.common.PostWithSortId;
import com.norvino.mengkou.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import uk.co.ribot.easyadapter.EasyRecyclerAdapter;

public class GameActivity extends BaseActivity{
    @Bind(R.id.tv_title_header)
    TextView mTitleTV;

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    List<Post> mPosts;
    List<Image> mImages;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        // Binding has to follow setContentView, because the views it looks up come from that
        // layout.
        ButterKnife.bind(this);
        mPosts=new ArrayList<>();
        mImages=new ArrayList<>();
        getData();
    }


    void getData(){
        // The type defaults to 1 when the extra is missing, and the key may be null.
        int type= getIntent().getIntExtra("type",1);
        String key=getIntent().getStringExtra("key");
        Call<DataList<PostWithSortId>> call=mService.getGameDetailList(9999L,-1L,10,type,key);
        call.enqueue(new Callback<DataList<PostWithSortId>>() {
            @Override
            public void onResponse(Response<DataList<PostWithSortId>> response, Retrofit retrofit) {
                if(Tools.isResponseOk(response)){
                    // Images are flattened in post order, so posts with 2 and 3 images give 5 grid
                    // cells.
                    for(PostWithSortId post:response.body().getData()){
                        mPosts.add(post.getPost());
                        for(Image image:post.getPost().getImages()){
                            mImages.add(image);
                        }
                    }
                    // The adapter is only set after data arrives, so a failure or non-OK reply
                    // leaves the grid empty.
                    setAdapter();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    void setAdapter(){
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter wraps the mImages list that getData filled.
        mRecyclerView.setAdapter(new EasyRecyclerAdapter<Image>(this, NewPicViewHolder.class, mImages));
        // A spacing of 4 goes to the item decoration; each call to setAdapter adds another
        // decoration.
        mRecyclerView.addItemDecoration(new FixedGridLayoutManager.SpacesItemDecoration(4));
    }
}
