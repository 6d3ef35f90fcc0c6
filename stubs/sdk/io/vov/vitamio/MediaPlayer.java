package io.vov.vitamio;

// Stand-in for the video library's player: it decodes nothing.
public class MediaPlayer {
    /**
     * Ignored; nothing plays here.
     */
    public void setPlaybackSpeed(float speed) {
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mediaPlayer);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mediaPlayer);
    }
}
