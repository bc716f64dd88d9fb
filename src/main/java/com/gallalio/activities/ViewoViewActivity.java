/*
 * Plays the video from the "url" intent extra in a MyViewoView with an always-shown
 * MediaController, and finishes when iv_back is tapped. Playback first starts in onResume, which
 * follows onCreate, by passing the stored URL to play. onPause records the current position
 * without stopping the player. The next onResume plays the URL again and then seeks once to that
 * position, resetting it to -1. The completion, touch and prepare callbacks do nothing, and errors
 * are logged and reported as unhandled.
 */
package com.gallalio.activities;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;

import com.gallalio.msg.MyViewoView;
import com.pririlor.utils.AppManager;
import com.yxt.stu.R;

public class ViewoViewActivity extends Activity implements OnCompletionListener,OnErrorListener,OnPreparedListener,OnTouchListener,OnClickListener{
    private MyViewoView viewoView;
    private MediaController mediaController;
    private ProgressBar progressBar;
    private int currentPosition;
    /**
     * A value of -1 means no saved position; onPause sets it and onResume uses it once.
     */
    private int intPositionWhenPause = -1;
    private String url_v="";
    private ImageView iv_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_viewo_view);
        AppManager.getAppManager().addActivity(this);
        url_v=getIntent().getStringExtra("url");
        viewoView=(MyViewoView)findViewById(R.id.viewoView);
        iv_back=(ImageView)findViewById(R.id.iv_back);
        mediaController = new MediaController(this);
        viewoView.setMediaController(mediaController);
        mediaController.show(0);//表示mediaController会一直显示
        viewoView.setOnCompletionListener(this);
        viewoView.setOnErrorListener(this);
        viewoView.setOnPreparedListener(this);
        viewoView.setOnTouchListener(this);
        iv_back.setOnClickListener(this);
    }
    
    /**
     * A null path is ignored. A non-null path is stored so that onResume can replay it.
     */
    public void play(final String path)
    {
         if(path!=null){
            this.url_v=path;
            Uri uri = Uri.parse(path);
            viewoView.setVideoURI(uri);
            viewoView.requestFocus();
            viewoView.start();
         }
    }
    
    
    @Override
    protected void onStart() {
         super.onStart();

         // onResume, which always follows, plays the video: a second setVideoURI would clear its seek.
         viewoView.setFocusable(true);
    }
    /**
     * Playback is not stopped here, and onResume sets the URI again in any case before seeking to
     * the saved point.
     */
    @Override
    protected void onPause() {
         super.onPause();

         // 保存播放位置
         intPositionWhenPause = viewoView.getCurrentPosition();
    }
    @Override
    protected void onResume() {
         super.onResume();

         if(!url_v.equals(""))
         {
              play(url_v);

              // For a pause at 42000 ms, play sets the URI again and starts from the beginning,
              // then this seek jumps to 42000 and the field goes back to -1.
              if (intPositionWhenPause >= 0) {
                   viewoView.seekTo(intPositionWhenPause);
                   intPositionWhenPause = -1;
              }
         }
    }


    @Override
    protected void onDestroy() {
         super.onDestroy();

         if(viewoView!=null){
            viewoView = null;
         }
    }

    /**
     * Logs what and extra against the MediaPlayer constants; returning false reports the error to
     * the view as unhandled.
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
    /**
     * Nothing happens at the end of the video, so the activity stays open until iv_back or the
     * back key closes it.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
    }
    @Override
    public void onPrepared(MediaPlayer mp) {
    }
    /**
     * Returning false leaves the touch unconsumed, so the view still receives it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
