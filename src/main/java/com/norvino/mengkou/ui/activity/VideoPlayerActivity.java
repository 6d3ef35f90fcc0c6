/*
 * Plays a video from a url passed in the launching intent, using a Vitamio VideoView and its media
 * controller. init reads the url and id extras before initViews runs. initViews then either closes
 * the screen when the url is blank, or starts playback and, when an id is present, sends a
 * videoPlay request for it.
 */
package com.norvino.mengkou.ui.activity;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseFullActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.utils.UtilOuer;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class VideoPlayerActivity extends BaseFullActivity {

    @Bind(R.id.surface_view)
    VideoView mVideoView;

    private String mUrl;
    private String mId;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // Either extra may be missing: a blank url ends the activity in initViews, while a blank
        // id only skips the videoPlay request.
        mUrl = getIntent().getStringExtra("url");
        mId = getIntent().getStringExtra("id");

        Vitamio.isInitialized(this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_video_player);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        if (UtilString.isBlank(mUrl)) {
            UtilOuer.toast(this, R.string.video_player_error);
            finish();
        } else {
            mVideoView.setVideoPath(mUrl);
            MediaController mediaController = new MediaController(this);

            // The controller's navigation button closes the player.
            mediaController.setOnNavListener(new MediaController.OnNavListener() {
                @Override
                public void onNav() {
                    finish();
                }
            });

            mVideoView.setMediaController(mediaController);
            mVideoView.requestFocus();

            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Sets normal 1x speed once the media is prepared.
                    mediaPlayer.setPlaybackSpeed(1f);
                }
            });

            videoPlay();
        }
    }

    private void videoPlay() {
        if (!UtilString.isBlank(mId)) {
            // No listener is passed, so the request's outcome is not handled here.
            AgnettyFuture future = OuerApplication.mOuerFuture.videoPlay(mId, null);
            attachDestroyFutures(future);
        }
    }
}
