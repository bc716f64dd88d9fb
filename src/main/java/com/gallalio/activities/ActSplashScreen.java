/*
 * Shows a splash layout for one second, then routes by the stored login token: an empty or missing
 * token opens VLoginAct, and any other value opens VMainNewAct. init posts one delayed message to
 * mHandler, and the handler starts the target activity and finishes the splash. onStop drops
 * pending messages and onRestart calls init again, so the full delay starts over each time the
 * screen comes back.
 */
package com.gallalio.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;

import com.pririlor.utils.SharedPrefsUtil;
import com.v2.vscreen.VLoginAct;
import com.v2.vscreen.VMainNewAct;
import com.yxt.stu.R;

public class ActSplashScreen extends Activity {

    private static final long SPLASH_DELAY_MILLIS = 1000;

    boolean isFirstIn = false;
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_HOME:
                    goHome();
                    break;
                // Code 1004 is the no-token route posted by init; unlike GO_HOME it has no named
                // constant.
                case 1004:
                    Intent intent= new Intent(ActSplashScreen.this, VLoginAct.class);
                    startActivity(intent);
                    finish();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_act_splash_screen);
        init();


    }

    // 没有登录凭证时跳转到登录界面，否则跳转到主界面
    private void init() {

        // A missing key returns the default, which TextUtils.isEmpty treats the same as an empty
        // stored token, so both lead to the login screen.
        String token= SharedPrefsUtil.getValue(this,"token","");
        if (TextUtils.isEmpty(token)){
            mHandler.sendEmptyMessageDelayed(1004, SPLASH_DELAY_MILLIS);
        }else {
            mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
        }

    }


    private void goHome() {
        Intent intent = new Intent(ActSplashScreen.this, VMainNewAct.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dropping queued messages when the splash stops cancels navigation if the user leaves
        // within the delay; onRestart queues it again when the user comes back.
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
