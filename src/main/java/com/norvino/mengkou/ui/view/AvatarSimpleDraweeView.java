/*
 * Combines an avatar image and a crown badge, inflated from layout_avatar, into one vertical
 * centred layout so callers set both with a single loadAvatar call. Every constructor runs init,
 * so both child references exist however the view is created.
 */
package com.norvino.mengkou.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;
import com.norvino.mengkou.system.global.OuerApplication;

public class AvatarSimpleDraweeView extends LinearLayout {

    private SimpleDraweeView mSdvAvatar;
    private ImageView        mIvCrown;

    public AvatarSimpleDraweeView(Context context) {
        super(context);

        init(context);
    }

    public AvatarSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public AvatarSimpleDraweeView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AvatarSimpleDraweeView(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init(context);
    }

    private void init(Context context) {

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // Inflated without a parent and then added with MATCH_PARENT params, so the child fills
        // this view regardless of its root's own layout parameters.
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_avatar, null);

        mSdvAvatar = (SimpleDraweeView) view.findViewById(R.id.user_id_avatar);

        mIvCrown = (ImageView) view.findViewById(R.id.user_id_crown);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(view, params);
    }

    /**
     * Loads the image through the app-wide image loader and sets the crown's visibility on every
     * call, so reusing the view for another user never keeps an earlier crown; level 1 or 3, for
     * example, hides it.
     */
    public void loadAvatar(String url, int level) {
        OuerApplication.mImageLoader.loadAvatar(mSdvAvatar, url);

        // level 2 shows the crown
        if (level == 2) {
            mIvCrown.setVisibility(View.VISIBLE);
        } else {
            mIvCrown.setVisibility(View.GONE);
        }
    }
}
