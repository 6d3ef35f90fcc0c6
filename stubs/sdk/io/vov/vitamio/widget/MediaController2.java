package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;

// Stand-in for the video library's second controller: it keeps the full-screen listener that its
// (not drawn) full-screen button would call.
public class MediaController2 extends MediaController {
    private OnFullScreenListener mOnFullScreenListener;

    public MediaController2(Context context) {
        super(context);
    }

    public MediaController2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFullScreenListener(OnFullScreenListener listener) {
        mOnFullScreenListener = listener;
    }

    public interface OnFullScreenListener {
        void onFullScreen();
    }
}
