package io.vov.vitamio.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

// Stand-in for the video library's video view: a path is reported prepared, then (nothing being
// decoded) completed, to the listeners set; stopPlayback() drops what is still pending.
public class VideoView extends SurfaceView {
    private MediaController mMediaController;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mPending;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Decodes nothing: onPrepared and then onCompletion fire on following main-thread turns with
     * no start call, where the library would play the video between them.
     */
    public void setVideoPath(String path) {
        stopPlayback();
        final MediaPlayer player = new MediaPlayer();
        mPending = new Runnable() {
            @Override
            public void run() {
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(player);
                }
                mPending = new Runnable() {
                    @Override
                    public void run() {
                        mPending = null;
                        if (mOnCompletionListener != null) {
                            mOnCompletionListener.onCompletion(player);
                        }
                    }
                };
                mHandler.post(mPending);
            }
        };
        mHandler.post(mPending);
    }

    public void stopPlayback() {
        if (mPending != null) {
            mHandler.removeCallbacks(mPending);
            mPending = null;
        }
    }

    /**
     * Stored only; the library attaches and shows the controller.
     */
    public void setMediaController(MediaController controller) {
        mMediaController = controller;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }
}
