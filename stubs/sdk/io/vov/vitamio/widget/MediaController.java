package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// Stand-in for the video library's playback controller; it shows no buttons.
public class MediaController extends FrameLayout {
    public MediaController(Context context) {
        super(context);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnNavListener(OnNavListener listener) {
    }

    public interface OnNavListener {
        void onNav();
    }
}
