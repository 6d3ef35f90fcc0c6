/*
 * Collects a text reply, with optional images, to the post whose id arrives in the "id" extra and
 * sends it to the server. mPictures always ends with a placeholder picture, and images delivered
 * through onNewIntent's "filePath" extra are inserted in front of it. publish validates the text,
 * then either uploads the real images first and passes their returned keys to realPublish, or
 * calls realPublish directly. mKeys carries the upload result between the two requests.
 */
package com.norvino.mengkou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvino.mengkou.R;
import com.norvino.mengkou.ViewHolder.FixedGridLayoutManager;
import com.norvino.mengkou.ViewHolder.SmallImageViewHolder;
import com.norvino.mengkou.common.DataList;
import com.norvino.mengkou.common.DataObject;
import com.norvino.mengkou.common.Image2;
import com.norvino.mengkou.common.Picture;
import com.norvino.mengkou.common.Post;
import com.norvino.mengkou.utils.Logger;
import com.norvino.mengkou.utils.Tools;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import uk.co.ribot.easyadapter.EasyRecyclerAdapter;

/**
 * Add Reply activity
 */
public class AddReply extends BaseActivity {


    @Bind(R.id.et_content)
    TextView mContentET;
    @Bind(R.id.rv_images)
    RecyclerView mImageRV;

    /**
     * Id of the post being answered, from the "id" extra.
     */
    String mId;
    /**
     * Real pictures come first, newest first; the last entry is always the placeholder drawable.
     */
    List<Picture> mPictures;
    List<Image2> mImagesInfo;
    /**
     * Null until an image upload succeeds, so a text-only reply sends null keys.
     */
    List<String> mKeys;

    /**
     * True while this activity exists
     */
    public static boolean sIsReply = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_reply);
        ButterKnife.bind(this);
        mPictures = new ArrayList<Picture>();
        Picture pic = new Picture();
        pic.setResourceId(R.drawable.picture);
        // The placeholder is added first and stays last, because new pictures are inserted at
        // index 0.
        mPictures.add(pic);
        //setup header
        enableBackButton();
        setTitle("添加答案");
        mId = getIntent().getStringExtra("id");
        // The adapter wraps mPictures itself, so later inserts only need a notify.
        setImagesAdapter();
        sIsReply = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sIsReply = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.i("onNewIntent");
        String filePath = intent.getStringExtra("filePath");
        if (filePath != null && !"".equals(filePath)) {
            // Blanks the extra on the activity's stored intent after the path has been read from
            // the new one.
            getIntent().putExtra("filePath", "");
            Picture pic = new Picture();
            pic.setFile(new File(filePath));
            // Inserting at index 0 keeps the placeholder at the end, which uploadImage relies on.
            mPictures.add(0, pic);
            mImageRV.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Setup recyclerview to show image upload
     */
    void setImagesAdapter() {
        // Five-column vertical grid with 4 spacing between cells.
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mImageRV.setLayoutManager(manager);
        mImageRV.addItemDecoration(new FixedGridLayoutManager.SpacesItemDecoration(4));
        EasyRecyclerAdapter adapter = new EasyRecyclerAdapter<Picture>(this, SmallImageViewHolder.class, mPictures);
        mImageRV.setAdapter(adapter);
    }

    /**
     * Do some simple validation and then trigger image uploading
     */
    @OnClick(R.id.ll_send)
    void publish() {
        // Checks run in order. Empty text or fewer than 10 characters shows a toast. More than one
        // picture means at least one real image, so an upload runs first. For example, 10
        // characters with only the placeholder goes straight to realPublish.
        if (TextUtils.isEmpty(mContentET.getText())) {
            Toast.makeText(this, "回答不能为空", Toast.LENGTH_SHORT).show();
        } else if (mContentET.getText().toString().length() < 10)  {
            Toast.makeText(this, "扣求答案的文字内容不能少于10个字哦~", Toast.LENGTH_SHORT).show();
        } else if (mPictures != null && mPictures.size() > 1) {
            uploadImage();
        } else {
            realPublish();
        }
    }

    /**
     * Call rest api to create a reply to a post
     */
    void realPublish() {
        // mKeys is whatever the last successful upload left, or null.
        Call<DataObject<Post>> call = mService.addReply(mId, 1, mContentET.getText().toString(), mKeys);
        call.enqueue(new Callback<DataObject<Post>>() {
            @Override
            public void onResponse(Response<DataObject<Post>> response, Retrofit retrofit) {
                // A reply that is not OK, such as an error code with no body, is reported as a
                // failure.
                if (!Tools.isResponseOk(response)) {
                    Toast.makeText(AddReply.this, "评论失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Logger.i(response.body().getMoreInfo());
                Toast.makeText(AddReply.this, "评论成功", Toast.LENGTH_SHORT).show();
                // The screen closes only after the server accepts the reply.
                finish();
            }

            @Override
            public void onFailure(Throwable t) {
                Toast.makeText(AddReply.this, "评论失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Upload multi-images
     */
    void uploadImage() {
        // A fixed boundary string separates the form-data parts.
        final MultipartBuilder multipartBuilder = new MultipartBuilder(
                "95416089-b2fd-4eab-9a14-166bb9c5788b").type(MultipartBuilder.FORM);
        // the last picture is the placeholder, so it is skipped
        for (int i = 0; i < mPictures.size() - 1; i++) {
            File file = mPictures.get(i).getFile();
            RequestBody fileBody = RequestBody.create(
                    MediaType.parse("image/*"), file);
            // Every part uses the same field name "file", one per image.
            multipartBuilder.addFormDataPart("file", file.getName(), fileBody);
        }
        RequestBody fileRequestBody = multipartBuilder.build();
        Call<DataList<Image2>> call = mService.uploadImage("PRODUCT", fileRequestBody);
        call.enqueue(new Callback<DataList<Image2>>() {
            @Override
            public void onResponse(Response<DataList<Image2>> response, Retrofit retrofit) {
                // Logs the body's info whenever a body exists, even when the response is not OK.
                if (response.body() != null) {
                    Logger.i(response.body().getMoreInfo() + "....");
                }
                if (Tools.isResponseOk(response)) {
                    mImagesInfo = response.body().getData();
                    // Keys keep the order in which the server returned the images.
                    mKeys = new ArrayList<String>();
                    for (Image2 it : mImagesInfo) {
                        mKeys.add(it.getKey());
                    }
                    // The reply is sent only after a successful upload. A failed or non-OK upload
                    // shows no message and leaves the screen as it was.
                    realPublish();
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }
}
