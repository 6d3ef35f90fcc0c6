package io.vov.vitamio;

// Stand-in for the video library's player: it holds a path and a speed, and decodes nothing.
public class MediaPlayer {
    private final String mPath;
    private float mPlaybackSpeed = 1f;

    public MediaPlayer(String path) {
        mPath = path;
    }

    public void setPlaybackSpeed(float speed) {
        mPlaybackSpeed = speed;
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mediaPlayer);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mediaPlayer);
    }
}
