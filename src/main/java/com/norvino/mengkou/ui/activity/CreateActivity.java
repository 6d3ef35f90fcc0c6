/*
 * Builds and submits a share post made of text, chosen images with per-image tags, and up to ten
 * post tags. Each cropped photo is kept as a file path in mImages and opens a tag editor, whose
 * result is stored in mTagMap under that path. Post-level tags come back from a search screen and
 * appear as deletable chips in the flow layout. Posting first checks for images and tags, then
 * uploads the images one at a time through uploadImages2, collecting server keys and tags in
 * mImageExts. It then sends everything through shareOrderAdd, which opens the created post and
 * closes this screen.
 */
package com.norvino.mengkou.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilDevice;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Follow;
import com.norvino.mengkou.data.bean.base.Image;
import com.norvino.mengkou.data.bean.base.ImageExt;
import com.norvino.mengkou.data.bean.base.ImageTag;
import com.norvino.mengkou.data.bean.base.Tag;
import com.norvino.mengkou.data.bean.req.ShareOrderAddReq;
import com.norvino.mengkou.data.enums.EFileBelong;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.adapter.CreateImageAdapter;
import com.norvino.mengkou.ui.base.BaseSelectImageActivity;
import com.norvino.mengkou.ui.dialog.DeleteDialog;
import com.norvino.mengkou.ui.view.MyGridView;
import com.norvino.mengkou.ui.view.flowlayout.FlowLayout;
import com.norvino.mengkou.utils.UtilOuer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreateActivity extends BaseSelectImageActivity {
    
    /**
     * Upper limit on mTags; once it is reached, further tags from the search screen are dropped.
     */
    private static final int MAX_TAGS = 10;
    
    public static final int REQUEST_CODE_ADD_TAG = 100;
    
    public static final int REQUEST_CODE_ADD_IMG_TAG = 101;
    
    @Bind(R.id.create_id_content)
    EditText mEtContent;
    
    @Bind(R.id.create_id_grid)
    MyGridView mMgvImages;
    
    @Bind(R.id.create_id_tags)
    FlowLayout mFlTags;
    
    @Bind(R.id.create_id_post)
    Button mBtnPost;

    private CreateImageAdapter mAdapter;
    
    /**
     * Local paths of the chosen images, with no duplicates, created on the first cropped photo.
     */
    private List<String> mImages;

    /**
     * Upload results for the post in progress, cleared at the start of each post.
     */
    private List<ImageExt> mImageExts;
    
    private List<Tag> mTags;
    
    /**
     * Per-image tags keyed by local image path; a new result for the same path replaces the old
     * list.
     */
    private HashMap<String, ArrayList<ImageTag>> mTagMap;
    
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTagMap = new HashMap<String, ArrayList<ImageTag>>();
        mImageExts = new ArrayList<ImageExt>();
    }

    @Override
    protected void initTop() {
        setTitle(R.string.create_title);
        setNavigation(R.drawable.common_ic_left_nav);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_create);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        
        mAdapter = new CreateImageAdapter(this);
        mMgvImages.setAdapter(mAdapter);
        
        final int width = UtilDevice.getDevice(this).getWidth();
        // Button height, 56dp converted to pixels.
        final int height = (int) (56 * UtilDevice.getDevice(this).getDensity());
        
        // This runs again on every layout pass, so the button follows the visible window frame: it
        // spans the screen width and sits one button height above the frame's bottom. For example,
        // density 3 gives a height of 168, and with a 1920px-tall visible frame the button spans
        // 1584 to 1752.
        mBtnPost.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                mBtnPost.getWindowVisibleDisplayFrame(rect);
                mBtnPost.layout(0, rect.bottom - rect.top - height * 2, width, rect.bottom - rect.top - height);
            }
        });
    }
    
    @OnClick(value=R.id.create_id_add_tag)
    public void searchTag() {
        OuerDispatcher.presentSearchTagActivity(this, REQUEST_CODE_ADD_TAG);
    }
    
    public void selectPicture() {
        selectPicture(mMgvImages);
    }
    
    @Override
    public void onPhotoCropped(Uri imgUri) {
        super.onPhotoCropped(imgUri);
        if (imgUri != null) {
            // The scheme is stripped, and this plain path is the key used both in mImages and for
            // the mTagMap lookup during upload.
            String path = imgUri.toString().replace("file://", "");
            OuerDispatcher.presentImageTagEditActivity(this, path, REQUEST_CODE_ADD_IMG_TAG);
            boolean isExist = false;
            if (mImages == null) {
                mImages = new ArrayList<String>();
            }
            // A path already in the list shows a toast and is not added a second time.
            for (String img : mImages) {
                if (img.equals(path)) {
                    isExist = true;
                    break;
                }
            }
            if (isExist) {
                UtilOuer.toast(this, R.string.create_multiple_image);
                return;
            }
            mImages.add(path);
            mAdapter.setList(mImages);
        }
    }
    
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tags are merged by name: names already held are skipped, and new ones are added only
        // while fewer than MAX_TAGS are held. For example, with 9 tags held and 3 new names
        // returned, only the first new one is added, giving 10.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ADD_TAG) {
            ArrayList<Tag> tags = (ArrayList<Tag>) data.getSerializableExtra("tags");
            if (UtilList.isNotEmpty(tags)) {
                if (mTags == null) {
                    mTags = new ArrayList<Tag>();
                }
                for (Tag tag : tags) {
                    boolean isExist = false;
                    for (Tag t : mTags) {
                        if (t.getName().equals(tag.getName())) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        if (UtilList.getCount(mTags) < MAX_TAGS) {
                            mTags.add(tag);
                        }
                    }
                }
                addTags();
            }
        }
        else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ADD_IMG_TAG) {
            String path = data.getStringExtra("path");
            ArrayList<ImageTag> tags = (ArrayList<ImageTag>) data.getSerializableExtra("tags");
            mTagMap.put(path, tags);
        }
    }
    
    /**
     * Rebuilds the tag chips from mTags and hides the layout when none remain. Each chip opens a
     * DeleteDialog, whose delete button removes that tag and calls this method again to redraw.
     */
    private void addTags() {
        mFlTags.removeAllViews();
        if (UtilList.isNotEmpty(mTags)) {
            mFlTags.setVisibility(View.VISIBLE);
            for (final Tag tag : mTags) {
                TextView tvTag = new TextView(this);
                tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvTag.setBackgroundResource(R.drawable.share_order_ic_tag);
                tvTag.setSingleLine(true);
                tvTag.setEllipsize(TextUtils.TruncateAt.END);
                tvTag.setText(tag.getName());
                mFlTags.addView(tvTag);
                tvTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final DeleteDialog dialog = new DeleteDialog(CreateActivity.this, null);
                        dialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getId() == R.id.delete_id_delete) {
                                    mTags.remove(tag);
                                    addTags();
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog.showAtLocation(mFlTags, Gravity.CENTER, 0, 0);
                    }
                });
            }
        }
        else {
            mFlTags.setVisibility(View.GONE);
        }
    }

    /**
     * Uploads the images one per request in sequence. Each call takes and removes the first path,
     * and every callback, on success or failure, calls back in with the shorter list, so a failed
     * image is left out. Once the list is empty, the post is sent if at least one upload
     * succeeded; otherwise the waiting dialog closes with a failure toast. For example, three
     * images where the second fails end with two entries in mImageExts.
     */
    private void uploadImages2(final List<String> images) {
        if (UtilList.isEmpty(images)) {
            if (UtilList.isEmpty(mImageExts)) {
                setWaitingDialog(false);
                UtilOuer.toast(this, R.string.create_failure);
            } else {
                shareOrderAdd(mImageExts);
            }
        } else {
            final List<String> data = new ArrayList<String>();
            data.add(images.get(0));
            images.remove(0);
            new OuerApplication();
            AgnettyFuture future = OuerApplication.mOuerFuture.uploadImages(data, EFileBelong.PRODUCT, new OuerFutureListener(this) {
                @SuppressWarnings("unchecked")
                public void onComplete(AgnettyResult result) {
                    super.onComplete(result);
                    List<Image> datas = (List<Image>) result.getAttach();
                    ImageExt ext = new ImageExt();
                    // Pairs the server key of the uploaded image with the tags stored under its
                    // local path.
                    ext.setKey(datas.get(0).getKey());
                    ext.setProperty((List<ImageTag>) mTagMap.get(data.get(0)));
                    mImageExts.add(ext);
                    uploadImages2(images);
                }
                
                @Override
                public void onNetUnavaiable(AgnettyResult result) {
                    uploadImages2(images);
                }
                
                @Override
                public void onException(AgnettyResult result) {
                    super.onException(result);
                    uploadImages2(images);
                }
            });
            attachDestroyFutures(future);
        }
    }
    
    private void shareOrderAdd(List<ImageExt> images) {
        // The content is trimmed and may be empty, since post checks only images and tags.
        String content = mEtContent.getText().toString().trim();
        ShareOrderAddReq req = new ShareOrderAddReq();
        req.setUid(OuerApplication.mUser.getUserId());
        req.setContent(content);
        req.setImagesExt(images);
        req.setTags(mTags);
        AgnettyFuture future = OuerApplication.mOuerFuture.shareOrderAdd(req, new OuerFutureListener(this) {
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                setWaitingDialog(false);
                Follow data = (Follow) result.getAttach();
                UtilOuer.toast(CreateActivity.this, R.string.create_success);
                // The returned id opens the new post's detail screen before this screen finishes.
                OuerDispatcher.presentShareOrderDetailActivity(CreateActivity.this, data.getId());
                finish();
            }
            
            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                setWaitingDialog(false);
            }
            
            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                setWaitingDialog(false);
                UtilOuer.showExceptionToast(CreateActivity.this, result, R.string.create_failure);
            }
        });
        attachDestroyFutures(future);
    }
    
    @OnClick(value=R.id.create_id_post)
    public void post() {
        // Images are checked before tags, and each missing part only shows a toast.
        if (UtilList.isEmpty(mImages)) {
            UtilOuer.toast(this, R.string.create_images_empty);
        }
        else if (UtilList.isEmpty(mTags)) {
            UtilOuer.toast(this, R.string.create_tags_empty);
        }
        else {
            // The upload works on a copy because uploadImages2 removes entries, which keeps
            // mImages whole for a later attempt.
            List<String> images = new ArrayList<String>();
            for (String image : mImages) {
                images.add(image);
            }
            // Drops the results of an earlier attempt so they are not posted twice.
            mImageExts.clear();
            setWaitingDialog(true);
            uploadImages2(images);
        }
    }
}
