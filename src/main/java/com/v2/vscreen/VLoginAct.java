/*
 * Runs the login screen. It restores a remembered account and password from shared preferences,
 * checks the fields and the agreement checkbox, and sends the login parameters. When a response
 * comes back, it stores the token, account and type, then opens VMainNewAct. The remember-password
 * checkbox and successResponseMsg share the ISCHECK and "PWD" preference keys: the checkbox
 * controls whether the next successful login saves the typed password. The screen also offers a
 * password-recovery popup, a privacy page and a double-back-press exit.
 */
package com.v2.vscreen;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.library.view.VShowDialog;
import com.gallalio.activities.ForgetActivity;
import com.gallalio.activities.ForgetEmailActivity;
import com.pririlor.utils.Normally;
import com.pririlor.utils.SharedPrefsUtil;
import com.v2.vbase.HYApi;
import com.v2.vbase.VPermissionPage;
import com.v2.vbase.VWebviewTitleActivity;
import com.v2.vbean.LoginBean;
import com.v2.vutils.MD5Util;
import com.v2.vutils.ResJsonUtil;
import com.view.library.button.StateButton;
import com.view.library.checkbox.CircleCheckBox;
import com.view.library.edt.XPEditText;
import com.xy.base.VAppManager;
import com.xy.network.okhttp.VOkHttpUtils;
import com.xy.network.okhttp.callback.StringCallback;
import com.xy.util.VLogUtil;
import com.xy.util.VStringUtil;
import com.yxt.stu.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;

public class VLoginAct extends VPermissionPage {

    @BindView(R.id.btn_ok)
    public StateButton btnLogin;
    @BindView(R.id.edt_number)
    public XPEditText edtPNumber;
    @BindView(R.id.edt_pwd)
    public XPEditText edtPwd;
    @BindView(R.id.cb_pwd)
    public CircleCheckBox cb_pwd;
    @BindView(R.id.txt_for_pwd)
    public TextView txt_for_pwd;
    @BindView(R.id.tv_arg)
    public TextView tv_arg;
    @BindView(R.id.cb_xy)
    public CircleCheckBox cb_xy;
    /**
     * Copies the state of cb_xy through its listener. It starts false and is not restored from
     * preferences, so login stays blocked until the user ticks the agreement box on this screen.
     */
    private boolean xyFlag;

    // 引入上下文
    private Context mContext;

    @Override
    protected int onInitLayoutID() {
        this.barShowFlag = false;
        return R.layout.v_activty_login;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        // Fills the @BindView fields through VLoginAct_ViewBinding and wires the @OnClick IDs.
        // This must run before anything touches btnLogin or the other fields.
        ButterKnife.bind(this);
        btnLogin.setText("登录");

        this.mContext = this;
    }

    @Override
    protected void onInitData() {
        //是否记住密码
        cb_pwd.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // 记住密码
                VLogUtil.d("van", "------" + isChecked);
                // Checking the box only sets the flag, and the password itself is written after
                // the next successful login. Unchecking also blanks "PWD", so a remembered
                // password does not outlive the choice.
                if (isChecked) {
                    SharedPrefsUtil.putValue(mContext, Normally.ISCHECK, true);
                } else {
                    SharedPrefsUtil.putValue(mContext, Normally.ISCHECK, false);
                    SharedPrefsUtil.putValue(mContext, "PWD", "");
                }
            }
        });

        cb_xy.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                xyFlag = isChecked;
            }
        });

        // Refills the fields only when ISCHECK is true. A stored value that is blank after
        // trimming, such as "  ", fills the field with "" instead.
        if (SharedPrefsUtil.getValue(mContext, Normally.ISCHECK, false)) {
            // 设置默认是记录密码状态
            cb_pwd.setChecked(true);
            if (SharedPrefsUtil.getValue(this,"PWD","").trim().isEmpty()){
                edtPwd.setText("");
            }else {
                edtPwd.setText(SharedPrefsUtil.getValue(this,"PWD",""));
            }
            if (SharedPrefsUtil.getValue(this,"loginAccount","").trim().isEmpty()){
                edtPNumber.setText("");
            }else {
                edtPNumber.setText(SharedPrefsUtil.getValue(this,"loginAccount",""));

            }
        } else {
            cb_pwd.setChecked(false);
        }
    }

    @Override
    protected void onSucceedBack(int status) {
    }

    @Override
    protected void onFailedBack(int status) {
    }

    /**
     * Clicks on these three IDs reach this method through VLoginAct_ViewBinding's debouncing
     * listeners.
     */
    @OnClick({R.id.btn_ok, R.id.tv_arg,R.id.txt_for_pwd})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                checkData();
                break;
            case R.id.txt_for_pwd:
                String phoneNumber = edtPNumber.getText().toString().trim();
                // The account must be non-blank before the popup opens, because the phone-recovery
                // option passes it on as "loginAccount".
                if (VStringUtil.isBlank(phoneNumber)){
                    showToast("请输入账号");
                }else {
                    showPopwindow();
                }
                break;
            case R.id.tv_arg:
                Bundle bundle = new Bundle();
                bundle.putString(BUDLE_H5_URL, "http://app.example/User_Privacy_Protocol.html");
                loadNext(VWebviewTitleActivity.class, bundle);
                break;
        }
    }

    // 检查数据是否填写
    private void checkData() {
        String phoneNumber = edtPNumber.getText().toString().trim();
        String pwd = edtPwd.getText().toString().trim();
        // Checks run in order, and only the first failure is shown. With both fields blank, the
        // user sees only the account prompt. The agreement check runs only after both fields are
        // filled.
        if (VStringUtil.isBlank(phoneNumber)) {
            showToast("请输入账号");
        } else if (VStringUtil.isBlank(pwd)) {
            showToast("请输入密码");
        } else if (!xyFlag) {
            commDiglog();
        } else {
            postData();
        }
    }

    /**
     * Both buttons only close the dialog. To continue, the user must tick cb_xy and press login
     * again.
     */
    private void commDiglog() {
        VShowDialog.Builder builder = new VShowDialog.Builder(mContext);
        builder.setTitle("温馨提示");
        builder.setMessage("请阅读《用户协议以及隐私政策》后勾选同意");
        builder.setNegativeButton( "确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialog, int which ) {
                dialog.cancel();
            }
        } ).setPositiveButton( "取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialog, int which ) {
                dialog.dismiss();
            }
        } );
        VShowDialog mDialog = builder.createCustomDialog();
        mDialog.show();
    }

    // 发请求
    private void postData() {
        String pNumber = edtPNumber.getText().toString().trim();
        String pwd = edtPwd.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        params.put("loginAccount", pNumber);
        // The trimmed password goes through MD5Util.MD5 before it is sent. The device ID comes
        // from the inherited getDeviceId_2, and the source, channel and type are fixed strings.
        params.put("password", MD5Util.MD5(pwd));
        params.put("accountSource", "1");
        params.put("deviceId", getDeviceId_2());
        params.put("loginChannel", "2");
        params.put("type", "4");
        login_A100001(params);
    }

    /**
     * Posts the content as a JSON body to the login URL, under request ID ID_A100001, tagged with
     * this activity. On an error it only logs, so the user gets no message.
     */
    private void login(String content) {
        VOkHttpUtils.postString()
                .url(HYApi.URL_A100001_LOGIN)
                .id(HYApi.ID_A100001)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(content)
                .tag(this)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("van", e.toString());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        successResponseMsg(response, id);
                    }

                    @Override
                    public String parseNetworkResponse(okhttp3.Response response, int id) throws IOException {
                        // Logs only the header names and the number of Set-Cookie values, then
                        // lets the superclass read the body into the string passed to onResponse.
                        Headers responseHeaders = response.headers();
                        // 只记录请求头的名称，不记录会话内容
                        Log.e("van", "header " + responseHeaders.names());
                        List<String> cookies = responseHeaders.values("Set-Cookie");
                        Log.e("van", "onResponse-size: " + cookies.size());
                        return super.parseNetworkResponse(response, id);

                    }
                });
    }

    @Override
    public void successResponseMsg(String response, int id) {
        LoginBean loginBean = ResJsonUtil.getLoginBean(response);
        // Each field is stored only when present, but a missing type is written as "". That way a
        // type from an earlier login is not kept, while a missing token or account keeps the old
        // stored value.
        if (loginBean.result != null) {
            if (loginBean.result.userToken != null) {
                SharedPrefsUtil.putValue(mContext, "token", loginBean.result.userToken);
            }
            if (loginBean.result.accountName != null) {
                SharedPrefsUtil.putValue(mContext, "loginAccount", loginBean.result.accountName);
            }
            if (loginBean.result.type != null) {
                SharedPrefsUtil.putValue(mContext, "type", loginBean.result.type);
            }else {
                SharedPrefsUtil.putValue(mContext, "type", "");
            }
        }
        // Runs even when result is null. The password is saved from the field as it is now, not
        // from what was sent, so an edit made during the request would be stored.
        if (SharedPrefsUtil.getValue(mContext, Normally.ISCHECK, false)) {
            SharedPrefsUtil.putValue(mContext,"PWD",edtPwd.getText().toString().trim());
        } else {
            SharedPrefsUtil.putValue(mContext,"PWD","");
        }
        // Navigation to VMainNewAct happens whatever the response held, and jumpBack runs after
        // the next page has been started.
        loadNext(VMainNewAct.class);
        jumpBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Static, so it is shared by every instance of this class. A background Timer thread clears it
     * 2000 ms after the first press.
     */
    private static boolean mBackKeyPressed = false;//记录是否有首次按键
    @Override
    public void onBackPressed() {
        if(!mBackKeyPressed){
            showToast("再按一次退出程序");//弹出一个 点击一次退出的提示
            mBackKeyPressed = true;
            new Timer().schedule(new TimerTask()//定时在两秒内退出程序，否则恢复首次点击按钮时间
            {
                @Override
                public void run() {
                    mBackKeyPressed = false;
                }}, 2000);
        }else{ //按下两次
            // A second press within the two seconds finishes every activity tracked by
            // VAppManager, finishes this one, and ends the process.
            VAppManager.getAppManager().finishAllActivity();
            finish();//关闭此页面
            System.exit(0);//退出程序
        }
    }

    /**
     * Shows a full-width bottom popup with three options: phone recovery, which passes the trimmed
     * account; email recovery; and cancel. Each option dismisses the popup after it acts.
     */
    private void showPopwindow() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popwindowlayout, null);  //layout是popwindowlayout.xml文件
        // first是popwindow的第一项菜单
        final PopupWindow pw = new PopupWindow(layout,LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        pw.setFocusable(true); // 使其聚集
        // 设置允许在外点击消失
        pw.setBackgroundDrawable(new ColorDrawable(0xb0000000));  //要为popwindow设置一个背景才有效
        // 设置Popupwindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
        pw.showAtLocation(txt_for_pwd, Gravity.BOTTOM, 0,0);
        final TextView button1 = (TextView) layout.findViewById(R.id.first);
        final TextView button2 = (TextView) layout.findViewById(R.id.second);
        final TextView button3 = (TextView) layout.findViewById(R.id.third);
        button1.setText(getString(R.string.phone_back));
        button2.setText(getString(R.string.email_back));
        button3.setText(getString(R.string.cancel));
        // 设置按钮的点击事件
        button1.setOnClickListener(new View.OnClickListener() {

        public void onClick(View arg0) {
            Bundle bundle = new Bundle();
            bundle.putString("loginAccount",edtPNumber.getText().toString().trim());
            loadNext(ForgetActivity.class,bundle);
            pw.dismiss();
        }

    });
        button2.setOnClickListener(new View.OnClickListener() {

        public void onClick(View arg0) {
            loadNext(ForgetEmailActivity.class);
            pw.dismiss();
        }
    });
        button3.setOnClickListener(new View.OnClickListener() {

        public void onClick(View arg0) {
            pw.dismiss();
        }
    });


    }
}
