/*
 * Push settings screen with three toggle switches whose states are kept in shared preferences
 * under the keys "bt_push", "bt_play" and "bt_upload". onCreate finds the views, attaches
 * listeners, registers the screen with AppManager and calls getState to load each stored value,
 * defaulting to false. onChange writes a switch's new state under the key for its view id, so the
 * choice returns on the next visit.
 */
package com.gallalio.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.pririlor.utils.AppManager;
import com.pririlor.utils.MyToggleBtn;
import com.pririlor.utils.SharedPrefsUtil;
import com.yxt.stu.R;

//推送设置页面
public class SysPush_Activity extends Activity implements View.OnClickListener, MyToggleBtn.OnChangeListener {
    private MyToggleBtn bt_push, bt_play, bt_upload;
    ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_push);
        AppManager.getAppManager().addActivity(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        bt_push = (MyToggleBtn) findViewById(R.id.bt_push);
        bt_play = (MyToggleBtn) findViewById(R.id.bt_play);
        bt_upload = (MyToggleBtn) findViewById(R.id.bt_upload);

        iv_back.setOnClickListener(this);
        bt_push.setOnChangeListener(this);
        bt_play.setOnChangeListener(this);
        bt_upload.setOnChangeListener(this);
        // Runs after the listeners are attached; whether setCurrState calls onChange again depends
        // on MyToggleBtn.
        getState();
    }

    /***
     * 获取开关状态
     */
    private void getState() {
        boolean isPush = SharedPrefsUtil.getValue(this, "bt_push", false);
        boolean isPlay = SharedPrefsUtil.getValue(this, "bt_play", false);
        boolean isUpload = SharedPrefsUtil.getValue(this, "bt_upload", false);
        // Each if/else passes the stored boolean straight through, so an unsaved key shows the
        // switch off.
        if (isPush) {
            bt_push.setCurrState(true);
        } else {
            bt_push.setCurrState(false);
        }
        if (isPlay) {
            bt_play.setCurrState(true);
        } else {
            bt_play.setCurrState(false);
        }
        if (isUpload) {
            bt_upload.setCurrState(true);
        } else {
            bt_upload.setCurrState(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }

    @Override
    public void onChange(MyToggleBtn btn, boolean isChecked) {
        // 存入sp
        switch (btn.getId()) {
            case R.id.bt_push:
                SharedPrefsUtil.putValue(SysPush_Activity.this, "bt_push", isChecked);
                break;
            case R.id.bt_play:
                SharedPrefsUtil.putValue(SysPush_Activity.this, "bt_play", isChecked);
                break;
            case R.id.bt_upload:
                SharedPrefsUtil.putValue(SysPush_Activity.this, "bt_upload", isChecked);
                break;
        }
    }
}
