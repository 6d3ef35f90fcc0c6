/*
 * Lets the user compose and publish a post of one of two kinds, chosen by the "type" extra, with a
 * title, content, tags and optional pictures. Pictures picked elsewhere arrive through onNewIntent
 * and go in front of a placeholder picture that always stays last in mPictures. Publishing checks
 * the title and tags first. If real pictures exist, it uploads them all in one multipart request
 * and stores the returned keys in mKeys, then calls realPublish; otherwise it calls realPublish
 * directly. A successful publish opens the matching detail screen and closes this one.
 */
package com.norvino.mengkou.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.norvino.mengkou.common.Tag;
import com.norvino.mengkou.utils.Logger;
import com.norvino.mengkou.utils.Tools;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import uk.co.ribot.easyadapter.EasyRecyclerAdapter;

/**
 * 发布扣求或萌秀
 */
public class PostPostActivity extends BaseActivity {
    @Bind(R.id.et_title) EditText mTitleET;
    @Bind(R.id.et_content) EditText mContentET;

    @Bind(R.id.tv_tag) TextView mTagTV;
    @Bind(R.id.ll_send) View mSendV;
    @Bind(R.id.tv_score) TextView mScoreTV;

    @Bind(R.id.rv_images) RecyclerView mImageRV;
    @Bind(R.id.iv_tag_edit) ImageView mTagEditIV;

    /**
     * Value 1 selects the first kind (title 发布扣求, score -5); any other value selects the second
     * kind.
     */
    int mType;  // 扣球 or 萌秀

    /**
     * Request code passed to TagSelectActivity when opening the tag picker.
     */
    static final int RESULT_TAG = 9876;

    /**
     * Static, so it is shared by all instances: it is set true in onCreate and false in onDestroy.
     */
    public static boolean sIsPost = false;     // 判断是否处于发帖状态

    /**
     * Null until a tag comes from the intent or from the picker; while it is null or empty,
     * publish refuses to send.
     */
    List<Tag> mTagsSelect;   // 已选择的标签
    String mTagSelect;      // 已选择的tag

    /**
     * mKeys stays null until an upload succeeds, so a post without pictures is sent with null
     * keys.
     */
    List<Image2> mImagesInfo;
    List<Picture> mPictures;        // 图片列表

    List<String> mKeys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_info);

        ButterKnife.bind(this);

        // The placeholder is added first and later pictures are inserted at index 0, so size 1
        // means there are no real pictures.
        mPictures = new ArrayList<>();
        Picture pic = new Picture();
        pic.setResourceId(R.drawable.picture);
        mPictures.add(pic);

        getIntent();

        // A missing or empty tag extra leaves mTagsSelect null, and no tag is shown.
        mTagSelect = getIntent().getStringExtra("tag");
        if (!TextUtils.isEmpty(mTagSelect)) {
            mTagsSelect = new ArrayList<>();
            Tag tag = new Tag();
            tag.setName(mTagSelect);
            mTagsSelect.add(tag);

            refreshSelectedTag();
        }

        // If the extra is absent, the type defaults to 1.
        mType = getIntent().getIntExtra("type", 1);     // 默认 扣球

        Logger.i("on create..........");

        enableBackButton();
        if (mType == 1) {
            setTitle("发布扣求");
            mScoreTV.setText(" (积分-5) ");

        } else {
            setTitle("发布萌秀");
            mScoreTV.setText(" (积分+3) ");
        }

        sIsPost = true;

        setImagesAdapter();

    }

    /**
     * The tag may be null; onCreate treats null and empty the same way.
     */
    public static void startActicity(Context context, int type, String tag) {
        Intent intent = new Intent(context, PostPostActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("tag", tag);
        Logger.i("tag " + tag);
        context.startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sIsPost = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Logger.i("onNewIntent");

        String filePath = intent.getStringExtra("filePath");
        // Only a non-empty path adds a picture; the filePath extra on the intent from getIntent()
        // is then set to empty.
        if (filePath != null && !"".equals(filePath)) {
            getIntent().putExtra("filePath", "");

            Picture pic = new Picture();
            pic.setFile(new File(filePath));
            // Inserting at the front keeps the placeholder last, e.g. [P] becomes [A, P], then [B,
            // A, P].
            mPictures.add(0, pic);
            mImageRV.getAdapter().notifyDataSetChanged();
        }
    }

    void setImagesAdapter() {
        // Five columns, with spacing 4 between the items.
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        mImageRV.setLayoutManager(manager);
        mImageRV.addItemDecoration(new FixedGridLayoutManager.SpacesItemDecoration(4));
        // The adapter wraps the mPictures list itself, so onNewIntent only needs
        // notifyDataSetChanged after changing it.
        mImageRV.setAdapter(new EasyRecyclerAdapter<>(this, SmallImageViewHolder.class, mPictures));

    }

    @OnClick(R.id.vg_tag)
    void onClickEditTag() {
        Intent intent = new Intent(this, TagSelectActivity.class);
        // The current selection goes to the picker, and it may be null.
        intent.putExtra("tags", (Serializable) mTagsSelect);
        startActivityForResult(intent, RESULT_TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result replaces the whole selection with the returned "tags" list; the
        // request code is not checked.
        if (resultCode == RESULT_OK) {
            mTagsSelect = (List<Tag>) data.getExtras().getSerializable("tags");
            refreshSelectedTag();
        }

    }

    /**
     * refresh tag display
     */
    void refreshSelectedTag() {
        // Each name is followed by a space, so tags "a" and "b" display as "a b ".
        if (mTagsSelect != null) {
            String tags = "";
            for (Tag tag : mTagsSelect) {
                tags += (tag.getName() + " ");
            }
            mTagTV.setText(tags);
        }
    }

    @OnClick(R.id.ll_send)
    void publish() {
        String info = null;

        if (TextUtils.isEmpty(mTitleET.getText())) {
            info = "题目不能为空";
        }

        // This check runs after the title check, so when both fail the tag message overwrites the
        // title message.
        if (mTagsSelect == null || mTagsSelect.size() == 0) {
            info = "至少需要选择一个标签";
        }

        if (info != null) {
            Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
        } else {
            // 确定可以发布
            // 先判断有无图片，有先上传图片
            if (mPictures != null && mPictures.size() > 1) {
                // Real pictures exist here, so publishing waits until their keys come back from
                // the upload.
                uploadImage();
            } else {
                realPublish();
            }
        }
    }

    /**
     * 发布帖子
     */
    void realPublish() {
        // The dialog is dismissed in both onResponse and onFailure.
        final ProgressDialog dialog = ProgressDialog.show(this, null, "正在发布...");

        // mKeys is null when no upload happened.
        Call<DataObject<Post>> call = mService.publich(mType, mTitleET.getText().toString(), mTagsSelect,
                mContentET.getText().toString(), mKeys);
        call.enqueue(new Callback<DataObject<Post>>() {
            @Override
            public void onResponse(Response<DataObject<Post>> response, Retrofit retrofit) {
                dialog.dismiss();
                if (response.body() == null) {
                    Toast.makeText(getApplicationContext(), "发布失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Logger.i(response.body().getMoreInfo());
                // if error
                String errorInfo = response.body().getMoreInfo();
                // A non-empty moreInfo is treated as an error: it is shown as a toast and nothing
                // else happens.
                if (errorInfo != null && !"".equals(errorInfo)) {
                    Toast.makeText(getApplicationContext(), errorInfo, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (Tools.isResponseOk(response)) {
                    Post post = response.body().getData();

                    // Type 1 opens KouQiuDetailActivity; any other type opens
                    // MengXiuDetailActivity, using the new post's id.
                    if (mType == 1)
                        KouQiuDetailActivity.startActivity(PostPostActivity.this, post.getId());
                    else
                        MengXiuDetailActivity.startActivity(PostPostActivity.this, post.getId());

                    finish(); // 结束发布界面

                    Toast.makeText(getApplicationContext(), "发布成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "发布失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 上传图片 获取pid列表
     */
    void uploadImage() {
        // Builds a form-type multipart body with a fixed boundary string.
        MultipartBuilder multipartBuilder = new MultipartBuilder("95416089-b2fd-4eab-9a14-166bb9c5788b").type(MultipartBuilder.FORM);
        // 最后一项是添加图片的占位图，不上传
        for (int i=0; i<mPictures.size()-1; i++) {
            File file = mPictures.get(i).getFile();
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
            // Every part uses the same form field name "file", together with the file's own name.
            multipartBuilder.addFormDataPart("file", file.getName(), fileBody);
        }

        RequestBody fileRequestBody = multipartBuilder.build();

        // Sends all pictures in one request with the category argument "PRODUCT".
        Call<DataList<Image2>> call = mService.uploadImage("PRODUCT", fileRequestBody);
        call.enqueue(new Callback<DataList<Image2>>() {
            @Override
            public void onResponse(Response<DataList<Image2>> response, Retrofit retrofit) {
                // realPublish is reached only when the response has a body and Tools.isResponseOk
                // accepts it.
                if (response.body() == null) {
                    return;
                }
                Logger.i(response.body().getMoreInfo() + "....");
                if (Tools.isResponseOk(response)) {
                    mImagesInfo = response.body().getData();

                    // Keys are collected in the order the response lists the images.
                    mKeys = new ArrayList<>();

                    for (Image2 image : mImagesInfo) {
                        mKeys.add(image.getKey());
                    }

                    realPublish();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

    }

}
