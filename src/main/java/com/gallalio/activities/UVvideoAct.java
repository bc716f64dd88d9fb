/*
 * Plays the video URL from the "url" extra in a UniversalVideoView with its media controller, and
 * posts a study record to the server. The "flag" extra chooses between the two request methods.
 * onCreate binds the views and posts setVideoAreaSize, which, once layout has run, gives the area
 * a 9:16 height, sets the path and starts playback at mSeekPosition. onPause, onSaveInstanceState
 * and onRestoreInstanceState carry that position across pauses and recreation. onScaleChange
 * switches the layout and action bar for fullscreen, and Back leaves fullscreen before leaving the
 * screen.
 */
package com.gallalio.activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririlor.utils.SharedPrefsUtil;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;
import com.v2.vbase.HYApi;
import com.v2.vutils.ReqParamsUtil;
import com.xy.network.okhttp.VOkHttpUtils;
import com.xy.network.okhttp.callback.StringCallback;
import com.xy.util.VLogUtil;
import com.yxt.stu.R;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class UVvideoAct extends AppCompatActivity implements UniversalVideoView.VideoViewCallback {

    private static final String TAG = "devlog";
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    // 视频url
    private String videoUrl = "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4";

    View mVideoLayout;  //全屏外层
    UniversalVideoView mVideoView;
    View mBottomLayout;
    UniversalMediaController mMediaController;
    TextView mStart;
    TextView img_back ;


    /**
     * Set once in setVideoAreaSize and used again when leaving fullscreen.
     */
    private int cachedHeight;// 视频高
    private boolean isFullscreen;
    /**
     * Playback position to resume from; 0 means start from the beginning.
     */
    private int mSeekPosition;//进度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_uv);
        // Bind views
        mVideoLayout = findViewById(R.id.video_layout);
        mBottomLayout = findViewById(R.id.bottom_layout);
        mVideoView = (UniversalVideoView) findViewById(R.id.videoView);
        mMediaController = (UniversalMediaController) findViewById(R.id.media_controller);
        mVideoView.setMediaController(mMediaController);
        // The posted Runnable runs after onCreate returns, so it sees the videoUrl assigned below
        // and the callback already registered.
        setVideoAreaSize();
        mVideoView.setVideoViewCallback(this);
        mStart = (TextView) findViewById(R.id.start);
        img_back = (TextView) findViewById(R.id.img_back);
        videoUrl = getIntent().getStringExtra("url");
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d(TAG, "onCompletion ");
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        reqMd();
    }
    private void reqMd(){
        String token = SharedPrefsUtil.getValue(this,"token","");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userToken", token);
        // flag 1 sends classCourseId to A1042. Any other value, including the default 0, sends
        // courseId to A1041. Both requests also carry userToken and coursewareId.
        int flag = getIntent().getIntExtra("flag",0);//请求标志
        if(flag == 1){
            paramsMap.put("classCourseId", getIntent().getStringExtra("classCourseId"));
            paramsMap.put("coursewareId", getIntent().getStringExtra("coursewareId"));
            c_A1042(paramsMap);
        }else{
            paramsMap.put("courseId", getIntent().getStringExtra("courseId"));
            paramsMap.put("coursewareId", getIntent().getStringExtra("coursewareId"));
            c_A1041(paramsMap);
        }


    }
    protected void c_A1042(Map<String,Object> paramsMap) {

        // The string returned here is sent unchanged as the POST body.
        String json = ReqParamsUtil.param_common(paramsMap);

        VOkHttpUtils.postString()
                .url(HYApi.URL_A1042_cloudCoursewareStudy)
                .id(HYApi.ID_A1042)
                .mediaType(MediaType.parse(mediaType))
                .content(json)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // Neither callback changes the screen: failures are dropped and responses are
                    // only logged.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //UI线程
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        VLogUtil.d("devlog",id+"------"+response);
                    }
                });
    }
    protected void c_A1041(Map<String,Object> paramsMap) {

        // Same body building as c_A1042; only the URL and request id differ.
        String json = ReqParamsUtil.param_common(paramsMap);

        VOkHttpUtils.postString()
                .url(HYApi.URL_A1041_cloudCoursewareStudy)
                .id(HYApi.ID_A1041)
                .mediaType(MediaType.parse(mediaType))
                .content(json)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //UI线程
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        VLogUtil.d("devlog",id+"------"+response);
                    }
                });
    }

    /**
     * Being static, this is set when the class loads, before either request method uses it.
     */
    private static String mediaType = "application/json; charset=utf-8";
    //开始加载视频
    private void startVd() {
        // Seeks only for a positive position, so a fresh start plays from the beginning.
        if (mSeekPosition > 0) {
            mVideoView.seekTo(mSeekPosition);
        }
        mVideoView.start();
        mMediaController.setTitle("");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause ");
        // The position is saved only while the video is playing, so a video that was already
        // paused keeps its earlier mSeekPosition.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mSeekPosition = mVideoView.getCurrentPosition();
            Log.d(TAG, "onPause mSeekPosition=" + mSeekPosition);
            mVideoView.pause();
        }
    }

    //设视频高
    private void setVideoAreaSize() {
        mVideoLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = mVideoLayout.getWidth();
                // 405/720 is 9/16; for example, a width of 1080 gives 607.5, which truncates to
                // 607.
                cachedHeight = (int) (width * 405f / 720f);
                ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
                videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = cachedHeight;
                mVideoLayout.setLayoutParams(videoLayoutParams);

                // The path is set only after the area has its size, and playback starts after the
                // path (which clears a seek) and after onRestoreInstanceState restored mSeekPosition.
                mVideoView.setVideoPath(videoUrl);
                mVideoView.requestFocus();
                startVd();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves mSeekPosition as set by onPause, not the position logged here.
        Log.d(TAG, "onSaveInstanceState Position=" + mVideoView.getCurrentPosition());
        outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the key is absent, which startVd treats as starting from the
        // beginning.
        mSeekPosition = savedInstanceState.getInt(SEEK_POSITION_KEY);
        Log.d(TAG, "onRestoreInstanceState Position=" + mSeekPosition);

    }

    @Override
    public void onScaleChange(boolean isFullscreen) {//全屏切换标志
        this.isFullscreen = isFullscreen;
        if (isFullscreen) {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoLayout.setLayoutParams(layoutParams);
            mBottomLayout.setVisibility(View.GONE);
            img_back.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = this.cachedHeight;
            mVideoLayout.setLayoutParams(layoutParams);
            mBottomLayout.setVisibility(View.GONE);
            img_back.setVisibility(View.VISIBLE);
        }

        // The action bar shows only outside fullscreen; switchTitleBar skips this when the theme
        // has no action bar.
        switchTitleBar(!isFullscreen);//非全屏切换标题栏
    }

    private void switchTitleBar(boolean show) {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            if (show) {
                supportActionBar.show();
            } else {
                supportActionBar.hide();
            }
        }
    }

    /**
     * This and the next three player callbacks only log.
     */
    @Override
    public void onPause(MediaPlayer mediaPlayer) { // Video pause
        Log.d(TAG, "onPause UniversalVideoView callback");
    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) { // Video start/resume to play
        Log.d(TAG, "onStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {// stream start loading
        Log.d(TAG, "onBufferingStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {// stream end loading
        Log.d(TAG, "onBufferingEnd UniversalVideoView callback");
    }



    @Override
    public void onBackPressed() {
        // The first Back press leaves fullscreen through setFullscreen, which leads to
        // onScaleChange; the next press finishes the activity.
        if (this.isFullscreen) {
            mVideoView.setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }


}
