/*
 * Shown after a submission. Each time it is created it posts the "home" and "nosend" events on the
 * default EventBus, then labels its button by whether an exam type was passed. With an exam type
 * the button only closes the page; without one it opens TestResultActivity with sendResult under
 * "result", then closes.
 */
package com.gallalio.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririlor.utils.AppManager;
import com.yxt.stu.R;

import de.greenrobot.event.EventBus;

/**
 * Description:成功页面
 */

public class SelectActivity extends Activity implements View.OnClickListener {
    private String sendResult;
    private String examType;
    private TextView tv_select;
    private ImageView iv_test_back;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select);
        AppManager.getAppManager().addActivity(this);
        Intent intent = getIntent();
        sendResult = intent.getStringExtra("sendResult");
        examType = intent.getStringExtra("examType");


        tv_select = (TextView) findViewById(R.id.tv_select);
        iv_test_back = (ImageView) findViewById(R.id.iv_test_back);

        tv_select.setOnClickListener(this);
        iv_test_back.setOnClickListener(this);
        // Both events are posted on creation, before any click, so subscribers react as soon as
        // this page opens.
        EventBus.getDefault().post("home");
        EventBus.getDefault().post("nosend");

        // A non-empty examType selects the submit-success text, and the same check in onClick
        // picks the action.
        if (!TextUtils.isEmpty(examType)){
            tv_select.setText("提交成功");
        }else {
            tv_select.setText("查看结果");
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_test_back:

                finish();
                break;
            case R.id.tv_select:
                if (!TextUtils.isEmpty(examType)){
                    finish();
                }else {
                    // Calling finish after startActivity removes this page from the back stack, so
                    // going back from the result screen skips it.
                    Intent intent = new Intent();
                    intent.setClass(this, TestResultActivity.class);
                    intent.putExtra("result", sendResult);
                    startActivity(intent);
                    finish();
                }
                break;

        }
    }
}
