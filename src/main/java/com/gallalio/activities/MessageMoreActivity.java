/*
 * Shows the details of one message, taken from a serialized Result passed in the launching Intent:
 * title, send date and time, content and sender, each with a Chinese label, or blank when the
 * value is empty. The screen title is the message type name plus a "details" string, or a generic
 * message-detail string when no type name was passed. A second path also exists: initData posts
 * the login account, token and pid as JSON, stores the raw reply in resultJson and, on resultCode
 * "0", sends message 100 to the Handler, which calls parseJson to overwrite the views from a
 * MessageMoreBean. onCreate fills the views only from the Intent.
 */
package com.gallalio.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallalio.Interface.Constant;
import com.gallalio.entity.MessageMoreBean;
import com.gallalio.entity.Result;
import com.pririlor.utils.AppManager;
import com.pririlor.utils.Normally;
import com.pririlor.utils.SharedPrefsUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.yxt.stu.R;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息的详情
 */
public class MessageMoreActivity extends Activity implements View.OnClickListener, Constant {

    /**
     * The only view given a click listener; tapping it finishes the activity.
     */
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_name;
    private TextView tv_date;
    private TextView tv_content;
    /**
     * Message id from the "pid" extra; initData sends it as the PID field of the request body.
     */
    private String pid;
    private MessageMoreBean messageMoreBean;
    private String messageTypeName;
    /**
     * Source of everything initView shows; it must be non-null, because initView reads its fields
     * directly.
     */
    private Result result;
    /**
     * Raw response body, written in onSuccess and read later by the Handler, so the two share it
     * through this field.
     */
    private String resultJson;
    private TextView tv_person;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android throws if a window feature is requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_message_more);
        AppManager.getAppManager().addActivity(this);//activity入栈
        Intent intent = getIntent();
        // All extras are read before initView, which depends on messageTypeName and result.
        pid = intent.getStringExtra("pid");
        messageTypeName = intent.getStringExtra(Normally.MESSAGETYPENAME);
        result = (Result)intent.getSerializableExtra(Normally.RESULT);
        initView();
        // Runs after initView because it needs iv_back to be assigned.
        setClick();
    }

    private void setClick() {
        iv_back.setOnClickListener(this);
    }

    /**
     * 初始化view
     */
    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_msg_more_back);
        tv_title = (TextView) findViewById(R.id.tv_more_msg_title);
        tv_name = (TextView) findViewById(R.id.tv_msg_more_name);
        tv_date = (TextView) findViewById(R.id.tv_msg_more_date);
        tv_content = (TextView) findViewById(R.id.tv_msg_more_item_content);
        tv_person = (TextView) findViewById(R.id.tv_msg_more_person);
        //标题
        if (!TextUtils.isEmpty(messageTypeName)) {
            // E.g. a type name "通知" becomes "通知" followed by the details string.
            tv_title.setText(messageTypeName+getString(R.string.details));
        } else {
            tv_title.setText(getString(R.string.message_detail));
        }
        //标题名称
        if (!TextUtils.isEmpty(result.title)) {
            tv_name.setText("标题:" + result.title);
        } else {
            tv_name.setText("");
        }
        //时间
        if (!TextUtils.isEmpty(result.sendTimeDate) && !TextUtils.isEmpty(result.sendTimeTime)) {
            tv_date.setText("时间:" + result.sendTimeDate + " " + result.sendTimeTime);
        } else {
            tv_date.setText("");
        }
        //内容
        if (!TextUtils.isEmpty(result.content)) {
            tv_content.setText("内容:" + result.content);
        } else {
            tv_content.setText("");
        }
        //发件人
        if (!TextUtils.isEmpty(result.sendBy)) {
            tv_person.setText("发件人:" + result.sendBy);
        } else {
            tv_person.setText("");
        }
    }

    /**
     * 解析json
     *
     * @param resultJson 服务端返回的json
     */
    private void parseJson(String resultJson) {
        Gson gson = new Gson();
        try {
            // Any failure here, such as malformed JSON or a null result object, is caught and
            // ignored, so the views keep their earlier text. This path sets the raw type name as
            // the title with no suffix, shows only the date, adds no labels and leaves the sender
            // view untouched.
            messageMoreBean = gson.fromJson(resultJson, MessageMoreBean.class);
            MessageMoreBean.Result result = messageMoreBean.result;
            tv_title.setText(messageTypeName);
            tv_name.setText(messageMoreBean.result.title);
            tv_date.setText(messageMoreBean.result.sendTimeDate);
            tv_content.setText(messageMoreBean.result.content);
        } catch (Exception e) {

        }
    }

    /**
     * 请求数据
     */

    private void initData() {
        try {
            HttpUtils httpUtils = new HttpUtils();
            JSONObject jsonObject = new JSONObject();
            // Missing preference values fall back to an empty string and are still sent.
            jsonObject.put(Normally.LOGINACCOUNT, SharedPrefsUtil.getValue(MessageMoreActivity.this, "loginAccount", ""));
            jsonObject.put(Normally.USERTOKEN, SharedPrefsUtil.getValue(MessageMoreActivity.this, "token", ""));
            jsonObject.put(Normally.PID, pid);
            //设置参数
            RequestParams params = new RequestParams("UTF-8");
            // Declares the body as JSON; the body is the JSONObject text encoded as UTF-8.
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
            httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.1:8080//service/information/informationDetail/0", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Saved before the code check so the Handler can parse it once message 100
                    // arrives.
                    resultJson = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        // With no resultCode, or any code other than "0", nothing further happens
                        // and the views keep their Intent values.
                        if (!jsonObject.isNull("resultCode")) {
                            if (jsonObject.getString("resultCode").equals("0")) {
                                // The Handler field is created with the activity on the main
                                // thread, so parseJson runs there.
                                handler.sendEmptyMessage(100);
                            } else {
                                return;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only message 100 does anything; it is the hand-off from the network callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                parseJson(resultJson);
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_msg_more_back:
                finish();
                break;
        }
    }
}
