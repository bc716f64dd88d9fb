/*
 * Plays one video from the "url" extra in a VideoView with an always-visible MediaController. play
 * decides whether to start at once: with the BT_PLAY preference set it needs only a connection,
 * and without it a connection other than Wi-Fi first asks for confirmation in a dialog. playVideo
 * records the URL in url_v and starts playback. onPause saves the position and stops, and onResume
 * calls play again with url_v so playback continues from that position. The play button toggles
 * between landscape and portrait while resizing rl_vv, and back and iv_play_back leave landscape
 * before they close the screen.
 */
package com.gallalio.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.gallalio.Interface.Constant;
import com.pririlor.utils.AppManager;
import com.pririlor.utils.NetWorkUtils;
import com.pririlor.utils.Normally;
import com.pririlor.utils.SharedPrefsUtil;
import com.yxt.stu.R;

/**
 * 八点查看视频
 */

public class LookPracticalVideoActivity extends Activity implements MediaPlayer.OnCompletionListener, Constant, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnTouchListener, View.OnClickListener {
    //视频播放界面,视频播放控制栏,截屏返回键,播放按钮,父控件RelativeLayout,进度条
    private VideoView vv_player;
    private MediaController mediaController;
    private ImageView iv_play_back;
    private RelativeLayout rl_vv;
    private ImageView btn_play;
    private ProgressBar progressBar;
    private int currentPosition; // 记录播放器播放的位置
    /**
     * A value of -1 means no position has been saved. playVideo seeks only when the value is 0 or
     * more, then resets it to -1.
     */
    private int intPositionWhenPause = -1;
    private String url_v = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_look_pratical_video);
        AppManager.getAppManager().addActivity(this);
        // initView must run before play, because playVideo uses vv_player and btn_play.
        String play_url = getIntent().getStringExtra("url");
        initView();
        play(play_url);
        setClick();
    }

    private void initView() {
        vv_player = (VideoView) findViewById(R.id.vv_player);
        iv_play_back = (ImageView) findViewById(R.id.iv_play_back);
        rl_vv = (RelativeLayout) findViewById(R.id.rl_vv);
        btn_play = (ImageView) findViewById(R.id.btn_play);
        mediaController = new MediaController(LookPracticalVideoActivity.this);
        vv_player.setMediaController(mediaController);//设置VideoView与MediaController建立关联
        mediaController.show(0);//一直显示
        vv_player.setOnCompletionListener(this);
        vv_player.setOnErrorListener(this);
        vv_player.setOnPreparedListener(this);
        vv_player.setOnTouchListener(this);
    }

    //设置播放链接
    public void play(final String url) {
        // BT_PLAY defaults to false when it is unset, which selects the branch that asks first on
        // mobile data.
        final boolean bt_play = SharedPrefsUtil.getValue(LookPracticalVideoActivity.this, Normally.BT_PLAY, false);

        // A null url does nothing.
        if (url != null) {
            // With BT_PLAY set, only a connection is checked, and no connection just shows a
            // toast. Otherwise only a connected network other than Wi-Fi asks first, while Wi-Fi
            // or no connection at all goes straight to playVideo.
            if (bt_play){
                //判断是否联网
                if (NetWorkUtils.isNetworkConnected(LookPracticalVideoActivity.this)){
                    playVideo(url);
                }else{
                    Toast.makeText(LookPracticalVideoActivity.this,getString(R.string.no_network),Toast.LENGTH_SHORT).show();
                }
            } else {
                //判断网络连接状态类型，如果不是wifi,弹出对话框
                if (!NetWorkUtils.isWiFi(LookPracticalVideoActivity.this) && NetWorkUtils.isNetworkConnected(LookPracticalVideoActivity.this)) {
                    //创建对话框
                    AlertDialog.Builder builder = new AlertDialog.Builder(LookPracticalVideoActivity.this);
                    builder.setMessage(getString(R.string.no_wifi));
                    builder.setTitle("提示");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            playVideo(url);
                        }
                    });
                    // Cancelling only dismisses the dialog; playVideo is not called, so url_v is
                    // not updated.
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    playVideo(url);
                }
            }
        }
    }

    private void playVideo(String url) {
        // url_v is what onResume passes back to play, so it must be set for playback to return
        // after a pause.
        url_v = url;
        vv_player.setBackgroundDrawable(null);
        //从网络上获取视频
        Uri uri = Uri.parse(url);
        vv_player.setVideoURI(uri);
        vv_player.requestFocus();
        vv_player.start();
        // setVideoURI clears an earlier seek, so the seek to the pause position follows it.
        if (intPositionWhenPause >= 0) {
            vv_player.seekTo(intPositionWhenPause);//跳转到暂停位置
            intPositionWhenPause = -1;
        }
        // btn_play becomes visible only once a video has been started.
        btn_play.setVisibility(View.VISIBLE);
    }

    private void setClick() {
        btn_play.setOnClickListener(this);
        iv_play_back.setOnClickListener(this);
    }

    //播放完成的回调函数
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Finishing playback returns the layout to its portrait size.
        changeVertical();
    }

    //播放异常时的回调
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Both switches only log, and what and extra are logged separately, so one error gives two
        // log lines.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Log.e("text", "媒体服务器死机");
                break;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                Log.e("text", "onError ");
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Log.e("text", "发生未知错误");
                break;
            default:
                Log.e("text", "onError ");
                break;
        }
        // extra 错误码
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                Log.e("text", "比特流编码标准或文件符合相关规范,但媒体框架不支持该功能");
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                Log.e("text", "比特流编码标准或文件不符合相关规范");
                break;
            case MediaPlayer.MEDIA_ERROR_IO:
                Log.e("text", "文件或网络相关的IO操作错误");
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                Log.e("text", "操作超时");
                break;
            default:
                Log.e("text", "onError ");
                break;
        }
        // Returning false leaves the error unhandled, which under the MediaPlayer contract leads
        // to the completion listener and so to portrait.
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        vv_player.start();
        vv_player.setFocusable(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is read before stopPlayback, because stopPlayback releases the player.
        // playVideo then seeks back to this position when onResume plays again.
        intPositionWhenPause = vv_player.getCurrentPosition();
        vv_player.stopPlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first launch onCreate has already called play; if that reached playVideo, url_v is
        // set and play runs a second time here. If the dialog was cancelled, url_v is still empty
        // and nothing plays.
        if (!url_v.equals("")) {
            play(url_v);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (vv_player != null) {
            // Only clears the field; stopPlayback already ran in onPause.
            vv_player = null;
        }
    }

    //播放资源准备完成的回调
    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_play_back:
                // Back from landscape only returns to portrait; a second press in portrait closes
                // the screen.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    changeVertical();
                } else {
                    finish();
                }
                break;
            case R.id.btn_play:
                // The play button toggles orientation, not playback: landscape goes to portrait,
                // and any other requested orientation goes to landscape.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    changeVertical();
                } else {
                    changeLandScape();
                }
                break;
            case R.id.iv_cou_dt:
                finish();
                break;
        }
    }

    /**
     * On a 1080 by 1920 display, read in either orientation, rl_vv becomes 1920 wide and 1040
     * high.
     */
    private void changeLandScape() {
        //横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        RelativeLayout.LayoutParams layout_params = (RelativeLayout.LayoutParams) rl_vv.getLayoutParams();
        // The rotation applies after this call, so the display may still be portrait: landscape
        // takes its long side as width and its short side as height.
        int width = Math.max(wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight());
        // The landscape height is the display's short side minus 40 pixels, so a display 1080
        // pixels high gives 1040. The width is the display's long side.
        layout_params.height = Math.min(wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight()) - 40;
        layout_params.width = width;
        rl_vv.setLayoutParams(layout_params);
    }

    private void changeVertical() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The rotation applies after this call, so the display may still be landscape: portrait
        // takes its short side as width.
        int width = Math.min(wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight());
        RelativeLayout.LayoutParams layout_params = (RelativeLayout.LayoutParams) rl_vv.getLayoutParams();
        // The portrait height is a fixed 400 pixels whatever the display size, and the width is
        // the short side, so a 1080 by 1920 display gives 1080 by 400.
        layout_params.height = 400;// 竖屏下的高
        layout_params.width = width;// 宽等于屏幕宽
        rl_vv.setLayoutParams(layout_params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /** 拦截所有按键事件，返回键按屏幕方向处理 */
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                changeVertical();
            } else {
                finish();
            }
        }
        // Returning true for every key consumes it, so keys other than back, such as volume, never
        // reach the default handling.
        return true;
    }
}
