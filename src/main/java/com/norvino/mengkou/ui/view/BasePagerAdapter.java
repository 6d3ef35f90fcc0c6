package com.norvino.mengkou.ui.view;

import android.support.v4.view.PagerAdapter;

/**
 * Pager adapter type that BaseViewPager takes.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
}
