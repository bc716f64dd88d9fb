/*
 * Plays a video-on-demand file in a TXCloudVideoView, naming the file by the "FileId" extra and an
 * app id through TXPlayerAuthBuilder. The BaseActivity hooks bind the views, then create the
 * player, attach it to the view, start playback and register the event listener. The play button
 * switches between portrait and landscape and resizes the rl_vv container for each. onDestroy
 * stops the player and destroys its view.
 */
package com.gallalio.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXPlayerAuthBuilder;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yxt.stu.R;

/**
 * setOnClickListener(this) sends the back and play clicks to the onClick override below.
 */
public class TxVideoAct extends BaseActivity {

    // 腾讯云点播 AppId
    private static final int VOD_APP_ID = 0;

    TXCloudVideoView mView;
    TXVodPlayer mVodPlayer;
    ImageView iv_play_back;
    ImageView btn_play;
    private RelativeLayout rl_vv;
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_txcloud_videoview);
    }

    @Override
    public void initView() {
        mView = (TXCloudVideoView) findViewById(R.id.video_view);
        iv_play_back = (ImageView) findViewById(R.id.iv_play_back);
        iv_play_back.setOnClickListener(this) ;
        btn_play = (ImageView) findViewById(R.id.btn_play);
        rl_vv = (RelativeLayout) findViewById(R.id.rl_vv);
        // The container is shown as soon as the views are bound.
        rl_vv.setVisibility(View.VISIBLE);
        btn_play.setOnClickListener(this);
    }

    @Override
    public void initdata() {
        mVodPlayer = new TXVodPlayer(this);
        // The view must be attached before startPlay so the frames render into mView.
        mVodPlayer.setPlayerView(mView);
        String fileId = getIntent().getStringExtra("FileId");
        TXPlayerAuthBuilder authBuilder = new TXPlayerAuthBuilder();
        authBuilder.setAppId(VOD_APP_ID);
        authBuilder.setFileId(fileId);
        mVodPlayer.startPlay(authBuilder); // 传入 authBuilder

        mVodPlayer.setVodListener(mPlayVodListener);//腾讯云相关
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped before its view is destroyed. Offline, BaseActivity ran no hooks,
        // so there is no player.
        if (mVodPlayer != null) {
            mVodPlayer.stopPlay(true);
            mView.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_play_back){
            finish();
        }else if(v.getId() == R.id.btn_play){
            // Any orientation other than landscape, including an unset one, switches to landscape
            // on the first tap; landscape switches back to portrait.
            if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                changeLandScape();
            }else{
                changeVertical();
            }
        }
    }
    private ITXVodPlayListener mPlayVodListener = new ITXVodPlayListener() {
        @Override
        public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
            // 播放进度事件
            if (event == 2005) {
                // These values come from the event's bundle.
                int progress = param.getInt("EVT_PLAY_PROGRESS");
                int duration = param.getInt("EVT_PLAY_DURATION");

            }

        }

        @Override
        public void onNetStatus(TXVodPlayer player, Bundle status) {

        }
    };
    /**
     * Full display width and one third of the display height; for example, 1080x1920 gives a
     * 640px-high container.
     */
    private void moren(){
        WindowManager v_mWindowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
        int wid = v_mWindowManager.getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams vParams = (RelativeLayout.LayoutParams) rl_vv.getLayoutParams();
        int hei = v_mWindowManager.getDefaultDisplay().getHeight() ;
        vParams.height = hei/3 ;
        vParams.width = wid ;
        //重新为视图设置参数
        rl_vv.setLayoutParams(vParams);

    }
    //设置竖屏
    private void changeVertical() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        WindowManager v_mWindowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
        // The rotation applies after this call, so the display may still be landscape: portrait
        // takes its short side as width and its long side as height.
        int wid = Math.min(v_mWindowManager.getDefaultDisplay().getWidth(), v_mWindowManager.getDefaultDisplay().getHeight());
        RelativeLayout.LayoutParams vParams = (RelativeLayout.LayoutParams) rl_vv.getLayoutParams();
        int hei = Math.max(v_mWindowManager.getDefaultDisplay().getWidth(), v_mWindowManager.getDefaultDisplay().getHeight()) ;

        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density  = dm.density;
        Log.d("devlog","--------"+hei+"------"+density);
        // At density above 1.5 (for example 2.0 or 3.0), the height is half the long side, so 1920
        // gives 960. Otherwise it is one third, so 1280 gives 426.
        if(density > 1.5){
            vParams.height = hei/2 ;
        }else{
            vParams.height = hei/3 ;
        }
        vParams.width = wid ;
        //重新为视图设置参数
        rl_vv.setLayoutParams(vParams);

    }
    //设置横屏
    private void changeLandScape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        WindowManager v_mWindowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
        RelativeLayout.LayoutParams vParams = (RelativeLayout.LayoutParams) rl_vv.getLayoutParams();
        // The rotation applies after this call, so the display may still be portrait: landscape
        // takes its long side as width and its short side as height.
        int wid = Math.max(v_mWindowManager.getDefaultDisplay().getWidth(), v_mWindowManager.getDefaultDisplay().getHeight());
        // The 40 is subtracted in raw pixels, not dp; for example, a 1080x1920 display gives 1920
        // wide by 1040 high.
        vParams.height = Math.min(v_mWindowManager.getDefaultDisplay().getWidth(), v_mWindowManager.getDefaultDisplay().getHeight())-40 ;
        vParams.width = wid ;
        //重新为视图设置参数
        rl_vv.setLayoutParams(vParams);
    }
}
