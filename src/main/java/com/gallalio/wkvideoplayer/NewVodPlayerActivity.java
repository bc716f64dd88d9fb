/*
 * Plays one on-demand video in a full-window view and shows its position against its length in a
 * text view. onCreate binds the player to the video view, attaches the progress listener and
 * starts playback with an auth builder holding the app id and the file id from the intent;
 * onDestroy stops the player and releases the view. The back label simply finishes the activity.
 */
package com.gallalio.wkvideoplayer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXPlayerAuthBuilder;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yxt.stu.R;

/**
 * 播放加密课件视频，视频由 "FileId" 指定
 */
public class NewVodPlayerActivity extends Activity {

    // 腾讯云点播 AppId
    private static final int VOD_APP_ID = 0;

    private TXCloudVideoView mView;
    private TXVodPlayer mVodPlayer;
    private TextView tv_progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_vod_player);
        mView = (TXCloudVideoView) findViewById(R.id.video_view);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mVodPlayer = new TXVodPlayer(this);
        mVodPlayer.setPlayerView(mView);
        // The listener is attached before startPlay so that no early progress events are missed.
        mVodPlayer.setVodListener(mPlayVodListener);
        TXPlayerAuthBuilder authBuilder = new TXPlayerAuthBuilder();
        authBuilder.setAppId(VOD_APP_ID);
        // getStringExtra returns null when the extra is absent; nothing here checks for it.
        authBuilder.setFileId(getIntent().getStringExtra("FileId"));
        mVodPlayer.startPlay(authBuilder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player before releasing the view it draws into.
        mVodPlayer.stopPlay(true);
        mView.onDestroy();
    }

    private ITXVodPlayListener mPlayVodListener = new ITXVodPlayListener() {
        @Override
        public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
            // 播放进度事件，单位秒
            if (event == 2005) {
                int progress = param.getInt("EVT_PLAY_PROGRESS");
                int duration = param.getInt("EVT_PLAY_DURATION");
                // Both values are whole seconds, so 125 and 3600 show as 02:05 / 60:00.
                tv_progress.setText(time(progress) + " / " + time(duration));
            }
        }

        @Override
        public void onNetStatus(TXVodPlayer player, Bundle status) {
        }
    };

    private String time(int s) {
        // Minutes are not folded into hours: 3725 s gives 62:05, and %02d only pads to two digits,
        // so longer times just grow wider.
        return String.format("%02d:%02d", s / 60, s % 60);
    }
}
