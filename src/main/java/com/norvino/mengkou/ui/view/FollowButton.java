package com.norvino.mengkou.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Follow toggle of the profile and post screens; it behaves as SmallFollowButton.
 */
public class FollowButton extends SmallFollowButton {

    /**
     * Only the constructors are forwarded, so behaviour changes belong in SmallFollowButton.
     */
    public FollowButton(Context context) {
        super(context);
    }

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
