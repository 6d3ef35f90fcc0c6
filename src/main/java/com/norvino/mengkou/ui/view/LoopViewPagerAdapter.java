/*
 * Wraps another pager adapter and reports a huge page count so a pager can keep scrolling, mapping
 * each pager position back to a real page by remainder.
 */
package com.norvino.mengkou.ui.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Repeats the pages of another adapter without end; position p shows page p % real count.
 */
public class LoopViewPagerAdapter extends BasePagerAdapter {

    private BasePagerAdapter mAdapter;

    public LoopViewPagerAdapter(BasePagerAdapter adapter) {
        mAdapter = adapter;
    }

    public int getRealCount() {
        return mAdapter.getCount();
    }

    @Override
    public int getCount() {
        // Zero real pages report zero, so the pager asks for no page and the remainder below never
        // divides by zero.
        return getRealCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 real pages, position 7 shows page 7 % 3 = 1.
        return mAdapter.instantiateItem(container, position % getRealCount());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mAdapter.destroyItem(container, position % getRealCount(), object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return mAdapter.isViewFromObject(view, object);
    }
}
