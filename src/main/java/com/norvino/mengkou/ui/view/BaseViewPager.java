/*
 * ViewPager with an extra setAdapter overload that accepts a BasePagerAdapter such as
 * LoopViewPagerAdapter; the inherited setAdapter stays callable.
 */
package com.norvino.mengkou.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class BaseViewPager extends ViewPager {

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BasePagerAdapter adapter) {
        super.setAdapter(adapter);
    }
}
