package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;

// Stand-in for the video library's second video view (the one with an inline controller).
public class VideoView2 extends VideoView {

    public VideoView2(Context context) {
        super(context);
    }

    public VideoView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
