// Stand-in for UniversalVideoView's UniversalVideoView: Android's VideoView that reports play, pause, buffering and fullscreen to a callback.
package com.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

public class UniversalVideoView extends VideoView {

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }

    private VideoViewCallback mCallback;
    private MediaPlayer mMediaPlayer;

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mMediaPlayer = mp;
            }
        });
        setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mCallback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mCallback.onBufferingStart(mp);
                } else if (mCallback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    mCallback.onBufferingEnd(mp);
                }
                return false;
            }
        });
    }

    /** A tap on the controller pauses or resumes the video. */
    public void setMediaController(UniversalMediaController controller) {
        controller.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
        });
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        mCallback = callback;
    }

    /**
     * This only tells the callback; UniversalVideoView's own setFullscreen also resizes the view
     * and changes the screen orientation.
     */
    public void setFullscreen(boolean fullscreen) {
        if (mCallback != null) {
            mCallback.onScaleChange(fullscreen);
        }
    }

    @Override
    public void start() {
        super.start();
        if (mCallback != null) {
            mCallback.onStart(mMediaPlayer);
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (mCallback != null) {
            mCallback.onPause(mMediaPlayer);
        }
    }
}
