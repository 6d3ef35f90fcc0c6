package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;

// Stand-in for the video library's second controller, which adds a full-screen button listener.
public class MediaController2 extends MediaController {
    public MediaController2(Context context) {
        super(context);
    }

    public MediaController2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFullScreenListener(OnFullScreenListener listener) {
    }

    public interface OnFullScreenListener {
        void onFullScreen();
    }
}
