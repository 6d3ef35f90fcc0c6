/*
 * Draws the text twice per frame: first as a thick outline in the stroke colour, then filled in
 * the text colour on top. It does this by swapping the paint style and colour between two calls to
 * the TextView drawing.
 */
package com.norvino.mengkou.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text drawn with an outline (white unless set) under its own colour.
 */
public class StrokeTextView extends TextView {

    private int mStrokeColor = Color.WHITE;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the stroke colour first, so the redraw that setTextColor triggers already uses it.
     */
    public void setTextColor(int textColor, int strokeColor) {
        mStrokeColor = strokeColor;
        setTextColor(textColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saved before the swap so the fill pass gets the real colours back.
        ColorStateList textColors = getTextColors();
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        // 4dp wide, e.g. 8px at density 2. The stroke straddles the glyph edge, so about half of
        // it shows outside the fill.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        setTextColorSilently(ColorStateList.valueOf(mStrokeColor));
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        setTextColorSilently(textColors);
        super.onDraw(canvas);
    }

    /**
     * Sets the colour without setTextColor, which would invalidate and trigger another redraw from
     * inside onDraw. The private mCurTextColor is also written because TextView sets its paint
     * colour from that field while drawing. If reflection fails, only the paint colour is set.
     */
    private void setTextColorSilently(ColorStateList colors) {
        getPaint().setColor(colors.getColorForState(getDrawableState(), colors.getDefaultColor()));
        try {
            java.lang.reflect.Field field = TextView.class.getDeclaredField("mCurTextColor");
            field.setAccessible(true);
            field.setInt(this, colors.getColorForState(getDrawableState(), colors.getDefaultColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
