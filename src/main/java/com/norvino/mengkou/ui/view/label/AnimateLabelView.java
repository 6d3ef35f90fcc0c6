/*
 * Builds a horizontal row of a white round dot and a dark box of up to three single-line texts,
 * then moves itself by translation so the dot sits on the tagged point. The point comes from
 * setPointAt in pixels or, until that is called, from the LabelInfo fractions, applied in onLayout
 * once the parent has a width. Empty texts are hidden, and alwaysWave makes the dot pulse.
 */
package com.norvino.mengkou.ui.view.label;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Image tag label: a pulsing dot at the tagged point with the tag's texts beside it. The point is
 * given as fractions of the parent's width (LabelInfo) or in pixels (setPointAt).
 */
public class AnimateLabelView extends LinearLayout {

    /**
     * Target point in the parent's pixels; public so callers can read where the dot was placed.
     */
    public float pointAtX;
    public float pointAtY;

    /**
     * Once setPointAt has run, layout no longer recomputes the point from LabelInfo.
     */
    private boolean mPointSet;
    private LabelInfo mInfo;
    private View mDot;
    private LinearLayout mLlTexts;
    private TextView mTvText1;
    private TextView mTvText2;
    private TextView mTvText3;

    public AnimateLabelView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        float density = getResources().getDisplayMetrics().density;
        mDot = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.WHITE);
        dot.setStroke((int) (2 * density), 0x80000000);
        mDot.setBackgroundDrawable(dot);
        // A 12dp dot, e.g. 36px at density 3.
        int size = (int) (12 * density);
        addView(mDot, new LayoutParams(size, size));

        mLlTexts = new LinearLayout(context);
        mLlTexts.setOrientation(VERTICAL);
        mLlTexts.setBackgroundColor(0x99000000);
        int padding = (int) (4 * density);
        mLlTexts.setPadding(padding, padding, padding, padding);
        // Created in display order. newText adds each one to mLlTexts, so mLlTexts must exist
        // before these calls.
        mTvText1 = newText(context);
        mTvText2 = newText(context);
        mTvText3 = newText(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = padding;
        addView(mLlTexts, params);
    }

    private TextView newText(Context context) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(12);
        tv.setSingleLine(true);
        mLlTexts.addView(tv);
        return tv;
    }

    /**
     * info must be non-null; its fractions take effect only at the next layout.
     */
    public void setLabelInfo(LabelInfo info) {
        mInfo = info;
        setText1(info.title1Text);
        setText2(info.title2Text);
        setText3(info.title3Text);
    }

    public void setText1(String text) {
        setText(mTvText1, text);
    }

    public void setText2(String text) {
        setText(mTvText2, text);
    }

    public void setText3(String text) {
        setText(mTvText3, text);
    }

    private void setText(TextView tv, String text) {
        tv.setText(text);
        // Empty or null text hides its line, so the box keeps no blank row.
        tv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void alwaysWave() {
        // Grows the dot to 1.5 times around its own centre over 800 ms and shrinks it back, so one
        // full pulse takes 1.6 s; it repeats until hide.
        ScaleAnimation wave = new ScaleAnimation(1f, 1.5f, 1f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        wave.setDuration(800);
        wave.setRepeatMode(Animation.REVERSE);
        wave.setRepeatCount(Animation.INFINITE);
        mDot.startAnimation(wave);
    }

    public void setPointAt(float x, float y) {
        pointAtX = x;
        pointAtY = y;
        mPointSet = true;
        // Moves right away; before the first layout the sizes and position are still zero, so
        // onLayout moves it again.
        movePoint();
    }

    public void onCenterClick() {
        mLlTexts.setVisibility(mLlTexts.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    public void hide() {
        // Stops the dot's pulse as well as any animation on the row itself.
        clearAnimation();
        mDot.clearAnimation();
        setVisibility(GONE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!mPointSet && mInfo != null && getParent() instanceof View) {
            int parentWidth = ((View) getParent()).getWidth();
            // Fractions are multiplied by the parent's width; pcX 0.5 in a 1080px parent gives
            // 540.
            pointAtX = (float) (mInfo.pcX * parentWidth);
            pointAtY = (float) (mInfo.pcY * parentWidth);
        }
        movePoint();
    }

    private void movePoint() {
        // The dot is the first child, so subtracting half its width centres it on pointAtX. For
        // example, pointAtX 540 with left 0 and a 36px dot gives translationX 522. Vertically the
        // whole row is centred on pointAtY, and since children are centred vertically, the dot
        // ends up centred on it too.
        setTranslationX(pointAtX - getLeft() - mDot.getWidth() / 2f);
        setTranslationY(pointAtY - getTop() - getHeight() / 2f);
    }
}
