/*
 * Drives the login screen: it restores the remembered account and password, asks for the
 * phone-state permission when the login button is pressed, then posts the MD5-hashed password with
 * the device id to the login service. Replies return on uiHandler keyed by request code 8001 for
 * login or 8002 for client registration. They are parsed into shared preferences, then
 * MainActivity opens and this screen finishes. The keys "loginAccount", "PWD", "token" and ISCHECK
 * carry state between launches. A bottom popup offers phone or email password recovery, and two
 * back presses within two seconds close every activity.
 */
package com.gallalio.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.gallalio.Interface.MyInterfaceIml;
import com.gallalio.entity.LoginData;
import com.gallalio.entity.RegisterBean;
import com.pririlor.utils.AppManager;
import com.pririlor.utils.GsonUtil;
import com.pririlor.utils.LogTools;
import com.pririlor.utils.MD5Util;
import com.pririlor.utils.NetWorkUtils;
import com.pririlor.utils.Normally;
import com.pririlor.utils.SharedPrefsUtil;
import com.pririlor.utils.StringUtils;
import com.pririlor.utils.ToastUtils;
import com.pririlor.utils.Utils;
import com.yxt.stu.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends PermissonAct {

    private EditText etUsername;
    private EditText etPassWord;
    private Button btLogin;
    private TextView tv_forget;
    private CheckBox cb_remember;
    private SharedPreferences sp;
    private String username;
    private String password;
    /**
     * Filled only in onSucceedBack, so it stays null until the phone-state permission step has
     * succeeded.
     */
    private String deviceId;
    /**
     * Brand, OS release and app version are captured once in initView and are only read by
     * reg_alis.
     */
    private String deviceModelId;
    private String lastOsVersion;
    private String version;
    LoginData data;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_login);
    }

    /**
     * Prefers the telephony device id; when that is null or the call throws (for example without
     * READ_PHONE_STATE), it falls back to Settings.Secure.ANDROID_ID, so the result is one of
     * these two sources.
     */
    private String readDeviceId() {
        String mDeviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
            mDeviceId = tm.getDeviceId();
            if (mDeviceId == null) {
                mDeviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            mDeviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            e.printStackTrace();
        }
        Log.d("van", "------" + mDeviceId);
        return mDeviceId;
    }

    @Override
    protected void onSucceedBack(int requestCode) {
        // The id is read before goLogin because goLogin puts deviceId straight into the request
        // parameters.
        deviceId = readDeviceId();
        goLogin();
    }

    @Override
    protected void onFailedBack(int requestCode) {
        ShowToast("请允许权限");
    }

    @Override
    public void initView() {

        AppManager.getAppManager().addActivity(this);
        etUsername = (EditText) findViewById(R.id.user_name);
        etPassWord = (EditText) findViewById(R.id.pwd);
        btLogin = (Button) findViewById(R.id.bn_login);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        cb_remember = (CheckBox) findViewById(R.id.cb_remember);
        // The listener is attached before the saved state is applied below, so setChecked(true)
        // there fires it and rewrites ISCHECK as true; unchecking also wipes the stored password
        // and token so they are not restored on the next launch.
        cb_remember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cb_remember.isChecked()) {

                    SharedPrefsUtil.putValue(LoginActivity.this, Normally.ISCHECK, true);
                } else {
                    SharedPrefsUtil.putValue(LoginActivity.this, Normally.ISCHECK, false);
                    SharedPrefsUtil.putValue(LoginActivity.this, "PWD", "");
                    SharedPrefsUtil.putValue(LoginActivity.this, "token", "");
                }
            }
        });
        // The account is restored whether or not "remember" was ticked; only the password depends
        // on ISCHECK.
        if (SharedPrefsUtil.getValue(this, "loginAccount", "").trim().isEmpty()) {
            etUsername.setText("");
        } else {
            etUsername.setText(SharedPrefsUtil.getValue(this, "loginAccount", ""));
        }
        if (SharedPrefsUtil.getValue(this, Normally.ISCHECK, false)) {
            cb_remember.setChecked(true);
            if (SharedPrefsUtil.getValue(this, "PWD", "").trim().isEmpty()) {
                etPassWord.setText("");
            } else {
                etPassWord.setText(SharedPrefsUtil.getValue(this, "PWD", ""));
            }
        } else {
            cb_remember.setChecked(false);
        }


        deviceModelId = Build.BRAND;
        lastOsVersion = Build.VERSION.RELEASE;
        version = Utils.getVersionName(this);
    }

    @Override
    public void setMonitor() {
        btLogin.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
    }

    //登录，跳转
    private void goLogin() {
        //获取输入的用户名和密码
        username = etUsername.getText().toString().trim();
        // Trimming means a password made only of spaces counts as empty and is rejected below;
        // leading or trailing spaces are never sent.
        password = etPassWord.getText().toString().trim();
        //进行值校验
        if (StringUtils.isStrEmpty(username)) {
            ShowToast("用户名不能为空");
        } else if (StringUtils.isStrEmpty(password)) {
            ShowToast("密码不能为空");
        } else {
            // No progress dialog is shown when offline, so no cancel is needed on that branch.
            if (NetWorkUtils.isNetworkConnected(this)) {
                showProgress();
                // Only the MD5 digest leaves the device in this request; the plain text stays in
                // etPassWord for parseJson to store if remembered.
                String pwd = MD5Util.MD5(password);
                Map<String, Object> params = new HashMap<>();
                params.put("loginAccount", username);
                params.put("password", pwd);
                params.put("accountSource", "2");
                params.put("deviceId", deviceId);
                params.put("loginChannel", "1");
                params.put("type", "3");
                String url = "http://203.0.113.10:8080//service/user/login/1";
                Log.d("van", url);
                MyInterfaceIml interfaceIml = new MyInterfaceIml(context);
                // Request code 8001 is what uiHandler uses to route the reply to parseJson.
                interfaceIml.requestData(uiHandler, 8001, url, params);
            } else {
                Toast.makeText(LoginActivity.this, getString(R.string.check_network), Toast.LENGTH_SHORT).show();
            }
        }
    }

    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Only the login reply closes the progress dialog, because reg_alis never opens
                // one.
                case 8001:
                    cancleProgress();
                    parseJson((JSONObject) msg.obj);
                    break;
                case 8002:
                    parseAlisJson((JSONObject) msg.obj);
                    break;
            }
        }
    };


    /**
     * 解析json数据
     */
    private void parseJson(JSONObject object) {
        try {
            LogTools.logWb(object.toString());
            // Only "-1" and "0" are handled; any other code leaves the user on this screen with
            // the progress dialog already closed and no message.
            String resultCode = object.getString(Normally.RESULTCODE);
            if ("-1".equals(resultCode)) {//登录失败，显示返回的信息
                if (object.getString(Normally.RESULT) != null) {
                    Toast.makeText(LoginActivity.this, object.getString(Normally.RESULT), Toast.LENGTH_SHORT).show();
                }
            } else if ("0".equals(resultCode)) {
                // The nested null checks let a reply with missing fields still reach MainActivity;
                // only a null bean stops navigation.
                data = GsonUtil.GsonToBean(object, LoginData.class);
                if (data != null) {
                    if (data.getResult() != null) {
                        if (data.getResult().getUserToken() != null) {
                            SharedPrefsUtil.putValue(context, "token", data.getResult().getUserToken());
                        }
                        if (data.getResult().getAccountName() != null) {
                            SharedPrefsUtil.putValue(context, "loginAccount", data.getResult().getAccountName());
                        }
                        if (data.getResult().getType() != null) {
                            SharedPrefsUtil.putValue(context, "type", data.getResult().getType());
                        } else {
                            // "type" is reset to an empty string rather than left over from an
                            // earlier account.
                            SharedPrefsUtil.putValue(context, "type", "");
                        }

                    }
                    if (cb_remember.isChecked()) {
                        // The stored value is the trimmed plain text from the field, which is what
                        // initView puts back into etPassWord on the next launch.
                        SharedPrefsUtil.putValue(context, "PWD", etPassWord.getText().toString().trim());
                    } else {
                        SharedPrefsUtil.putValue(context, "PWD", "");
                    }
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    // An empty ALIS extra is sent on this path; parseAlisJson sends the
                    // registration result instead.
                    intent.putExtra(Normally.ALIS, "");
                    startActivity(intent);
                    finish();

                }
            }
        } catch (Exception e) {
            // Any JSON or parsing failure, including a missing result code, shows the
            // password-error text rather than a generic error.
            ToastUtils.show(context, getString(R.string.password_error));
            e.printStackTrace();
        }
    }


    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means the first
     * press always shows it.
     */
    private long exitTime = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bn_login:
                // Login does not call goLogin directly: it asks for READ_PHONE_STATE first, and
                // onSucceedBack or onFailedBack continues from there.
                setMultiPermission(Manifest.permission.READ_PHONE_STATE);
                break;
            case R.id.tv_forget:
                showPopwindow();
                break;
        }
    }

    //    返回键退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Example: exitTime is 0 and the first press comes at 10000 ms, so the difference
            // exceeds 2000, the hint shows and exitTime becomes 10000; a second press at 11500
            // gives 1500, which closes all activities.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.logout_second), Toast.LENGTH_SHORT)
                        .show();
                exitTime = System.currentTimeMillis();
            } else {
                AppManager.getAppManager().finishAllActivity();
            }
            // Returning true consumes the back key, so the default behaviour never finishes this
            // activity on its own.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    //注册
    private void reg_alis() {
        Map<String, Object> params = new HashMap<>();
        // Needs data from a successful parseJson with a non-null result, because the token is read
        // from it directly.
        params.put("userToken", data.getResult().getUserToken());
        params.put("deviceId", deviceId);
        params.put("deviceModelId", deviceModelId);
        params.put("os", "android");
        params.put("lastOsVersion", lastOsVersion);
        params.put("appCode", "ChiwayEnterprise-Android");
        params.put("source", "D0000001");
        params.put("lastAppVersion", version);
        // Code 8002 routes the reply to parseAlisJson without touching the progress dialog.
        String url = "http://203.0.113.10:8080//service/client/doClientRegister/0";
        MyInterfaceIml interfaceIml = new MyInterfaceIml(context);
        interfaceIml.requestData(uiHandler, 8002, url, params);
    }

    /**
     * 解析注册返回的json
     */
    private void parseAlisJson(JSONObject object) {
        Log.d("van", object.toString());
        RegisterBean bean = GsonUtil.GsonToBean(object, RegisterBean.class);
        // Only code "0" with a non-null result leaves this screen; any other reply does nothing
        // visible.
        if (bean.resultCode.equals("0")) {
            if (bean.result != null) {
                String alisText = bean.result;
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                // The registration result string is passed to MainActivity under the same ALIS key
                // that parseJson fills with "".
                intent.putExtra(Normally.ALIS, alisText);
                startActivity(intent);
                finish();
            }
        }
    }

    //密码找回
    private void showPopwindow() {
//        获取自定义布局文件popwindowlayout.xml的视图
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.popwindowlayout, null);
        // 创建PopupWindow实例,宽度MATCH_PARENT,高度WRAP_CONTENT
        final PopupWindow pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus lets the popup take back presses and outside touches, and the background drawable
        // is what lets an outside touch dismiss it on older platform versions.
        pw.setFocusable(true);
        // A semi-transparent black fill behind the popup content.
        pw.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // tv_forget serves only as the window token; Gravity.BOTTOM with zero offsets pins the
        // popup to the bottom edge of the screen.
        pw.showAtLocation((View) findViewById(R.id.tv_forget), Gravity.BOTTOM, 0, 0);
        TextView first = (TextView) layout.findViewById(R.id.first);
        TextView second = (TextView) layout.findViewById(R.id.second);
        TextView third = (TextView) layout.findViewById(R.id.third);
        first.setText(getString(R.string.phone_back));
        second.setText(getString(R.string.email_back));
        third.setText(getString(R.string.cancel));
        first.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each option starts its own recovery screen and then dismisses the popup, so
                // returning here shows the plain login form.
                Intent intent = new Intent(LoginActivity.this, ForgetActivity.class);
                startActivity(intent);
                pw.dismiss();
            }

        });
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(LoginActivity.this, ForgetEmailActivity.class);
                startActivity(intent);
                pw.dismiss();
            }
        });
        third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third option only dismisses the popup.
                pw.dismiss();
            }
        });
    }

}
