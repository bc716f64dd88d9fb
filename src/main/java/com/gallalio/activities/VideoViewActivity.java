/*
 * Plays a video from the "url" intent extra in a VideoView with an always-shown MediaController,
 * and lets the user switch the player area between portrait and landscape. onResume passes the
 * stored URL to play. play checks a saved preference and the network state, may ask the user
 * before streaming off WiFi, and then hands the URL to playVideo. onPause saves the position and
 * stops the player, and playVideo restores that position once, so each pause and resume picks up
 * near where the user left. The play button toggles orientation, the back image and back key leave
 * landscape first and finish from portrait, and reaching the end of the video finishes the
 * activity.
 */
package com.gallalio.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;
import android.widget.VideoView;

import com.pririlor.utils.AppManager;
import com.pririlor.utils.NetWorkUtils;
import com.pririlor.utils.Normally;
import com.pririlor.utils.SharedPrefsUtil;
import com.yxt.stu.R;

public class VideoViewActivity extends Activity implements OnCompletionListener, OnErrorListener, OnPreparedListener,
             OnTouchListener,OnClickListener{
     private VideoView vv_player;
     private MediaController mediaController;
     private ProgressBar progressBar;
     private int currentPosition;
     /**
      * -1 means there is no saved position; onPause stores one, and playVideo uses it once and
      * resets it to -1.
      */
     private int intPositionWhenPause = -1;
     /**
      * Empty means there is nothing to play yet; onCreate fills it from the intent, and onResume
      * plays it whenever it is not empty.
      */
     private String url_v="";
     
     private ImageView iv_play_back;
    private RelativeLayout rl_vv;
    private ImageView btn_play;
     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          requestWindowFeature(Window.FEATURE_NO_TITLE);
          setContentView(R.layout.activity_videoview);
          AppManager.getAppManager().addActivity(this);
          url_v=getIntent().getStringExtra("url");
          initView();
          setClick();
     }

     public void initView()
     {
          vv_player=(VideoView)findViewById(R.id.vv_player);
          iv_play_back=(ImageView)findViewById(R.id.iv_play_back);
          rl_vv=(RelativeLayout)findViewById(R.id.rl_vv);
          btn_play=(ImageView)findViewById(R.id.btn_play);
          mediaController = new MediaController(this);
          vv_player.setMediaController(mediaController);
          mediaController.show(0);//表示mediaController会一直显示
          vv_player.setOnCompletionListener(this);
          vv_player.setOnErrorListener(this);
          vv_player.setOnPreparedListener(this);
          vv_player.setOnTouchListener(this);
     }
     
     /**
      * A null URL does nothing. When the saved BT_PLAY flag is true, any connection is enough, and
      * with no connection a toast is shown instead. When the flag is false, a connection that is
      * not WiFi needs the user to confirm in a dialog. On WiFi, or with no connection at all,
      * playVideo is called at once.
      */
     public void play(final String url_v)
     {
         // A missing preference reads as false, so until the flag is saved the user is asked
         // before streaming over a connection that is not WiFi.
         boolean isPlay=SharedPrefsUtil.getValue(this, Normally.BT_PLAY, false);
          if(url_v!=null){
               if(isPlay){
                   if(NetWorkUtils.isNetworkConnected(this)){
                       playVideo(url_v);
                   }else{
                       Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                   }
                   
               }else{
                   if(!NetWorkUtils.isWiFi(this)&&NetWorkUtils.isNetworkConnected(this)){
                       AlertDialog.Builder builder = new AlertDialog.Builder(this);
                       builder.setMessage(getString(R.string.no_wifi));
                       builder.setTitle("提示");  
                       // Because onResume calls play again, this dialog comes back after each
                       // pause while the device stays off WiFi with the flag false.
                       builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                        
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            playVideo(url_v);
                        }
                    });
                       // Cancelling only closes the dialog, so nothing plays, and any position
                       // saved in onPause is kept for the next playVideo.
                       builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                        
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                       builder.create().show();
                   }else{
                       playVideo(url_v);
                   }
               }
          }
     }

     private void playVideo(String url_v) {
         // The URL is kept in the field so that onResume can replay it.
         this.url_v=url_v;
         Uri uri = Uri.parse(url_v);
       vv_player.setVideoURI(uri);
       vv_player.requestFocus();
       vv_player.start();
       // The seek follows setVideoURI, which clears an earlier seek, so that playback resumes
       // near the position saved in onPause, also after the WiFi dialog.
       if (intPositionWhenPause >= 0) {
            vv_player.seekTo(intPositionWhenPause);
            intPositionWhenPause = -1;
       }
       btn_play.setVisibility(View.VISIBLE);
    }

     
     private void setClick(){
         btn_play.setOnClickListener(this);
         iv_play_back.setOnClickListener(this);
     }

    /**
     * getRequestedOrientation returns what was last requested, which starts unset, so any value
     * other than landscape counts as portrait and the first tap on btn_play goes to landscape.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play:
                if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                    changeLandScape();
                }else{
                    changeVertical();
                }
                break;
            case R.id.iv_play_back:
                if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                    finish();
                }else{
                    changeVertical();
                }
                break;
        }
        
    }
     
     /**
      * Requests portrait and sizes rl_vv to the full short side of the display and a share of the
      * long side that depends on screen density.
      */
     private void changeVertical(){
         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
       WindowManager wm=(WindowManager) getSystemService(Context.WINDOW_SERVICE);
       // The rotation applies after this call, so the display may still be landscape: portrait
       // takes its short side as width and its long side as height.
       int w_screen=Math.min(wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight());
       LayoutParams lParams2=(LayoutParams) rl_vv.getLayoutParams();
        int h_height = Math.max(wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight());
        lParams2.width=w_screen;
        float density=getResources().getDisplayMetrics().density;
        Log.d("van", "--------"+ h_height+"------"+density);
        // For a 1080x1920 display the area becomes 1080 wide; at density 3.0 it is 1920/2 = 960
        // high, while at density 1.5, which is not above 1.5, it is 1920/3 = 640 high.
        if(density>1.5){
            lParams2.height= h_height/2;
        }else{
            lParams2.height= h_height/3;
        }
        rl_vv.setLayoutParams(lParams2);
     }
     private void changeLandScape(){
         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        WindowManager wm=(WindowManager) getSystemService(Context.WINDOW_SERVICE);
        LayoutParams lParams=(LayoutParams) rl_vv.getLayoutParams();
        // The rotation applies after this call, so the display may still be portrait: landscape
        // takes its long side as width and its short side as height.
        int w_width=Math.max(wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight());
        int h_height = Math.min(wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight());
        // For a 1080x1920 display the area becomes 1920 wide and 1080 - 40 = 1040 high, in pixels.
        lParams.height= h_height-40;
        lParams.width=w_width;
        rl_vv.setLayoutParams(lParams);
     }
     /**
      * Returns true for every key code, so each key press is reported as handled; the back key
      * behaves like iv_play_back.
      */
     @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
          if(keyCode==KeyEvent.KEYCODE_BACK)
          {
              if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                  finish();
              }else{
                  changeVertical();
              }
          }
          return true;
     }

     /**
      * Reaching the end of the video closes the player screen.
      */
     @Override
     public void onCompletion(MediaPlayer mp) {
          finish();
     }

     /**
      * Logs the what code, then the extra code, each matched against the MediaPlayer constants
      * with a generic line for any other value. Returning false reports the error as unhandled,
      * leaving the VideoView to go on with its own error handling.
      */
     @Override
     public boolean onError(MediaPlayer mp, int what, int extra) {
       switch(what)
       {
       case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
           Log.e("text", "媒体服务器死机");
           break;
       case MediaPlayer.MEDIA_ERROR_UNKNOWN:
           Log.e("text", "发生未知错误");
           break;
       default:
           Log.e("text", "onError ");
       }
       switch(extra)
       {
       case MediaPlayer.MEDIA_ERROR_IO:
           Log.e("text", "文件或网络相关的IO操作错误");
           break;
       case MediaPlayer.MEDIA_ERROR_MALFORMED:
           Log.e("text", "比特流编码标准或文件不符合相关规范");
           break;
       case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
           Log.e("text", "比特流编码标准或文件符合相关规范,但媒体框架不支持该功能");
           break;
       case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
           Log.e("text", "操作超时");
           break;
       default:
           Log.e("text", "onError ");
       }
          return false;
     }

     @Override
     public void onPrepared(MediaPlayer mp) {
     }
     
     /********系统回调方法************/
     @Override
     protected void onStart() {
          super.onStart();

          // onResume, which always follows, plays the video.
          vv_player.setFocusable(true);
     }


     /**
      * stopPlayback releases the player, so after a pause the URI has to be set again, which
      * onResume does through play and playVideo.
      */
     @Override
     protected void onPause() {
          super.onPause();

          // 保存播放位置
          intPositionWhenPause = vv_player.getCurrentPosition();
          // 停止播放
          vv_player.stopPlayback();
     }


     /**
      * Also runs right after onCreate, so this is where playback first starts; each call goes
      * through the preference and network checks in play again.
      */
     @Override
     protected void onResume() {
          super.onResume();

          if(!url_v.equals(""))
          {
               play(url_v);
          }
     }


     @Override
     protected void onDestroy() {
          super.onDestroy();

          if(vv_player!=null){
               vv_player = null;
          }
     }

     /**
      * Returning false leaves the touch unconsumed, so the VideoView still receives it.
      */
     @Override
     public boolean onTouch(View v, MotionEvent event) {
          return false;
     }
}
