/*
 * Lets the user pick between two access modes, "1" and "2", marked by a check image on one of two
 * rows. On opening, the screen asks the server for the saved mode and marks that row; tapping a
 * row marks it and sends the new mode right away. Both requests go through MyInterfaceIml, whose
 * replies arrive on mHandler by message code and are parsed into beans, and a successful save
 * closes the screen. commOrQuick is the shared state that holds the selected mode for both
 * requests.
 */
package com.gallalio.elication;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallalio.Interface.Constant;
import com.gallalio.Interface.MyInterfaceIml;
import com.gallalio.entity.QueryUserAccessMode;
import com.gallalio.entity.UserAcessMode;
import com.pririlor.utils.GsonUtil;
import com.pririlor.utils.Normally;
import com.pririlor.utils.SharedPrefsUtil;
import com.yxt.stu.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NetWorkAcessActivity extends Activity implements View.OnClickListener, Constant {
    private LinearLayout ll_market_common;
    private LinearLayout ll_market_quick;
    private ImageView img_market_common;
    private ImageView img_market_quick;
    private TextView tv_determine;
    /**
     * Starts at "1", so the first query and the default check state assume mode 1 until the server
     * answers.
     */
    private String commOrQuick = "1";
    private ImageView iv_result_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_net_work_acess);
        ll_market_common = (LinearLayout) findViewById(R.id.ll_market_common);
        ll_market_quick = (LinearLayout) findViewById(R.id.ll_market_quick);
        img_market_quick = (ImageView) findViewById(R.id.img_market_quick);
        img_market_common = (ImageView) findViewById(R.id.img_market_common);
        tv_determine = (TextView) findViewById(R.id.tv_determine);
        iv_result_back = (ImageView) findViewById(R.id.iv_result_back);
        // Runs before any click, so commOrQuick is still "1" in this request.
        getQueryData();
        tv_determine.setOnClickListener(this);
        ll_market_common.setOnClickListener(this);
        ll_market_quick.setOnClickListener(this);
        iv_result_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_determine:
                break;
            case R.id.ll_market_common:
                commOrQuick = "1";
                img_market_quick.setVisibility(View.GONE);
                img_market_common.setVisibility(View.VISIBLE);
                // Sends a save request on every tap, even when the row was already selected.
                getData();
                break;
            case R.id.ll_market_quick:
                commOrQuick = "2";
                img_market_quick.setVisibility(View.VISIBLE);
                img_market_common.setVisibility(View.GONE);
                getData();
                break;
            case R.id.iv_result_back:
                finish();
                break;
        }
    }

    /**
     * Message codes 1002 and 1003 pair each request with its parser; msg.obj must be a JSONObject,
     * or the cast throws.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1002:
                    parseJson((JSONObject) msg.obj);
                    break;
                case 1003:
                    parseQueryJson((JSONObject) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends the token and account from shared preferences with the chosen mode, the fixed channel
     * "1" and the fixed source "2"; the reply comes back as message 1002.
     */
    private void getData() {
        Map<String, Object> params = new HashMap<>();
        String token = SharedPrefsUtil.getValue(this, "token", "");
        String loginAccount = SharedPrefsUtil.getValue(this, "loginAccount", "");
        params.put(Normally.USERTOKEN, token);
        params.put(Normally.LOGINACCOUNT, loginAccount);
        params.put(Normally.ACCESSMODE, commOrQuick);
        params.put(Normally.LOGINCHANNEL, "1");
        params.put(Normally.ACCOUNTSOURSE, "2");
        new MyInterfaceIml(this).requestData(mHandler, 1002,
                "http://203.0.113.10:8080//service/user/setUserAccessMode/0", params);
    }

    /**
     * Builds the same parameters as getData, including the current mode, but posts them to the
     * query endpoint with reply code 1003.
     */
    private void getQueryData() {
        Map<String, Object> params = new HashMap<>();
        String token = SharedPrefsUtil.getValue(this, "token", "");
        String loginAccount = SharedPrefsUtil.getValue(this, "loginAccount", "");
        params.put(Normally.USERTOKEN, token);
        params.put(Normally.LOGINACCOUNT, loginAccount);
        params.put(Normally.ACCESSMODE, commOrQuick);
        params.put(Normally.LOGINCHANNEL, "1");
        params.put(Normally.ACCOUNTSOURSE, "2");
        new MyInterfaceIml(this).requestData(mHandler, 1003,
                "http://203.0.113.10:8080//service/user/queryUserAccessMode/0", params);
    }

    private void parseJson(JSONObject object) {
        Log.d("s", object.toString());
        UserAcessMode userAcessMode = GsonUtil.GsonToBean(object, UserAcessMode.class);
        // A null bean gives no feedback at all; only a non-null bean either closes the screen or
        // shows a toast.
        if (userAcessMode != null) {
            // Result code "0" closes the screen; any other code shows a failure toast and keeps
            // the screen open.
            if ("0".equals(userAcessMode.getResultCode())) {
                finish();
            } else {
                Toast.makeText(NetWorkAcessActivity.this, "设置失败，请稍后重试。", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void parseQueryJson(JSONObject object) {
        Log.d("s", object.toString());
        QueryUserAccessMode queryUserAccessMode = GsonUtil.GsonToBean(object, QueryUserAccessMode.class);
        if (queryUserAccessMode != null) {
            if ("0".equals(queryUserAccessMode.getResultCode())) {
                // The check marks and commOrQuick change only for a "0" result whose mode is "1"
                // or "2"; anything else leaves the default mode 1 selection.
                if (queryUserAccessMode.getResult() != null && queryUserAccessMode.getResult().getAccessMode() != null) {
                    if ("1".equals(queryUserAccessMode.getResult().getAccessMode())) {
                        img_market_quick.setVisibility(View.GONE);
                        img_market_common.setVisibility(View.VISIBLE);
                        commOrQuick = queryUserAccessMode.getResult().getAccessMode();
                    } else if ("2".equals(queryUserAccessMode.getResult().getAccessMode())) {
                        img_market_quick.setVisibility(View.VISIBLE);
                        img_market_common.setVisibility(View.GONE);
                        commOrQuick = queryUserAccessMode.getResult().getAccessMode();
                    }
                }
            }
        }
    }
}
