package com.norvino.mengkou.ViewHolder;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid helpers of the image and emoji pickers.
 */
public class FixedGridLayoutManager {

    /**
     * Leaves the given space around every cell of a grid.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int mSpace;

        /**
         * Each side gets the full space, so two neighbouring cells end up twice the space apart,
         * e.g. 8 px for a space of 4.
         */
        public SpacesItemDecoration(int space) {
            mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(mSpace, mSpace, mSpace, mSpace);
        }
    }
}
