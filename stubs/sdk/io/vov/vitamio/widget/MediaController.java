package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// Stand-in for the video library's playback controller; it holds the listener of its back button.
public class MediaController extends FrameLayout {
    private OnNavListener mOnNavListener;

    public MediaController(Context context) {
        super(context);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnNavListener(OnNavListener listener) {
        mOnNavListener = listener;
    }

    public interface OnNavListener {
        void onNav();
    }
}
