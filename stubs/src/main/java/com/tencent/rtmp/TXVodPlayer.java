// Stand-in for Tencent LiteAV's TXVodPlayer (plain: nothing is decoded): startPlay shows the file id and reports a progress event.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {

    /** The one event the app reads: play progress, with EVT_PLAY_PROGRESS and EVT_PLAY_DURATION in seconds. */
    private static final int PLAY_EVT_PLAY_PROGRESS = 2005;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXCloudVideoView view;
    private ITXVodPlayListener listener;
    private boolean playing;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    /** The event is posted, so a listener set right after this call still receives it. */
    public void startPlay(TXPlayerAuthBuilder authBuilder) {
        playing = true;
        if (view != null) {
            view.setText(authBuilder.getFileId());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playing && listener != null) {
                    Bundle param = new Bundle();
                    param.putInt("EVT_PLAY_PROGRESS", 0);
                    param.putInt("EVT_PLAY_DURATION", 0);
                    listener.onPlayEvent(TXVodPlayer.this, PLAY_EVT_PLAY_PROGRESS, param);
                }
            }
        });
    }

    /** clearLastFrame: the stand-in shows no frame, so the view is cleared either way. */
    public void stopPlay(boolean clearLastFrame) {
        playing = false;
        if (view != null) {
            view.setText("");
        }
    }
}
