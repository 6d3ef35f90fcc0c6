/*
 * Custom ViewGroup that measures and places its ImageView children itself. addImages rebuilds the
 * children from the image list, and onMeasure sizes each cell and the total height from the width
 * alone. onLayout fills the cells left to right, top to bottom, using the same cell formula, so
 * measuring and layout stay in step.
 */
package com.norvino.mengkou.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvino.mengkou.activity.ImageActivity;
import com.norvino.mengkou.common.Image;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows a list's images as square cells, three to a row; a tap opens the image full size.
 */
public class FixedImageGridLayout extends ViewGroup {
    private static final int COLUMNS = 3;
    private int mSpace;

    public FixedImageGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 4dp gap between cells, for example 12px at density 3.
        mSpace = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void addImages(List<Image> images) {
        // Old cells are dropped first; a null list leaves the grid empty with zero height.
        removeAllViews();
        if (images == null) {
            return;
        }
        for (final Image image : images) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageActivity.startActivity(getContext(), image);
                }
            });
            addView(imageView);
            Picasso.with(getContext()).load(image.getUrl()).into(imageView);
        }
    }

    private int cellSize(int width) {
        // Integer division: at 1080px wide, with no padding and a 12px gap, each cell is (1080 -
        // 24) / 3 = 352px, and any remainder is left unused at the right.
        return (width - getPaddingLeft() - getPaddingRight() - mSpace * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        // Rounds up, so four images take two rows and the height becomes 2 * 352 + 12 plus
        // padding.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * mSpace + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + mSpace);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + mSpace);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
