package com.norvino.mengkou.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvino.mengkou.R;

/**
 * Follow toggle like SmallFollowButton, with a 14sp label.
 */
public class FollowButton extends LinearLayout {

    private Context mContext;

    private TextView mTvTxt;

    public FollowButton(Context context) {
        super(context);

        init(context);
    }

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public FollowButton(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FollowButton(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init(context);
    }

    private void init(Context context) {

        mContext = context;

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        mTvTxt = new TextView(context);
        mTvTxt.setGravity(Gravity.CENTER);
        mTvTxt.setText(R.string.common_follow);
        mTvTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        addView(mTvTxt, params);
    }

    /**
     * true shows the outlined "follow" style; false shows the red "unfollow" style.
     */
    public void follow(boolean enabled) {
        if (enabled) {
            this.setBackgroundResource(R.drawable.common_bg_green_line_btn_normal);
            mTvTxt.setText(R.string.common_follow);
            mTvTxt.setTextColor(ContextCompat.getColor(mContext, R.color.res_color_accent));
        } else {
            this.setBackgroundResource(R.drawable.common_bg_red_btn_normal);
            mTvTxt.setText(R.string.common_unfollow);
            mTvTxt.setTextColor(ContextCompat.getColor(mContext, R.color.res_color_white));
        }
    }
}
