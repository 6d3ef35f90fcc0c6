package com.torbeno.android.agm.lib.ui.widget.tabhost;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The support library's fragment tab host, under the name the layouts use.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    /**
     * The constructor with attributes is the one layout inflation calls.
     */
    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
