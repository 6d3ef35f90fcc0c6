/*
 * Holds one ImageView dot per page and switches each dot between the normal and focus images;
 * initIndicator builds the dots and stores the images, and refreshIndicator moves the focus.
 */
package com.norvino.mengkou.ui.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Row of dots under a looping pager; the current page's dot shows the focus image.
 */
public class LoopPageIndicator extends LinearLayout {

    private int mNormalRes;
    private int mFocusRes;

    public LoopPageIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public LoopPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void initIndicator(int current, int count, @DrawableRes int normalRes, @DrawableRes int focusRes) {
        mNormalRes = normalRes;
        mFocusRes = focusRes;
        removeAllViews();
        // 3dp on each side, so neighbouring dots sit 6dp apart.
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView ivDot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(ivDot, params);
        }
        refreshIndicator(current);
    }

    /**
     * Needs initIndicator first, which stores the images. An index outside 0 to count-1 leaves
     * every dot normal; with 4 dots, index 2 focuses the third.
     */
    public void refreshIndicator(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == index ? mFocusRes : mNormalRes);
        }
    }
}
