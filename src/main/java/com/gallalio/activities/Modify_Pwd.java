/*
 * Password-change screen built on VBarPage. When the confirm button is tapped, onClick runs a
 * chain of checks in a fixed order; the first one that fails shows a toast and stops. When all
 * pass, getData sends the token and the MD5 of both the old and new passwords through the
 * inherited c_A1026 request. successResponseMsg then reads the base result: code "0" shows a
 * success toast and goes back, and any other code shows the server's result text.
 */
package com.gallalio.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pririlor.utils.MD5Util;
import com.pririlor.utils.Normally;
import com.pririlor.utils.SharedPrefsUtil;
import com.v2.vbase.VBarPage;
import com.v2.vbean.BaseBean;
import com.v2.vutils.ResJsonUtil;
import com.yxt.stu.R;

import java.util.HashMap;
import java.util.Map;

public class Modify_Pwd extends VBarPage {
    EditText et_old;
    EditText et_new;
    EditText et_confirmPwd;
    Button bn_confirm;

    /**
     * Assigned in onInitFindView; onClick uses it for every toast.
     */
    protected Context mContext; //用于弹框
    /**
     * Reloaded from the "PWD" preference on every confirm click.
     */
    String theOldPwd;
    String regex = "^[a-z0-9A-Z\u4e00-\u9fa5]+$";

    /**
     * 获取数据
     */
    private void getData(String oldPwd, String newPwd) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put(Normally.USERTOKEN, userToken());
        parameter.put(Normally.THEOLDPWD, oldPwd);
        parameter.put(Normally.THENEWPWD, newPwd);
        // Passes the parameter map to the inherited c_A1026 request.
        c_A1026(parameter);
    }


    @Override
    protected int onInitLayoutID() {
        return R.layout.activity_change;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        et_new = (EditText) findViewById(R.id.et_new);
        et_confirmPwd = (EditText) findViewById(R.id.et_confirmPwd);
        et_old = (EditText) findViewById(R.id.et_old);
        bn_confirm = (Button) findViewById(R.id.bn_confirm);
        mContext = this;
        // The activity itself is the listener, so taps arrive in onClick below.
        bn_confirm.setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        setMidTitle("修改密码");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bn_confirm:
                /**
                 * 判断用户输入条件
                 */
                theOldPwd = SharedPrefsUtil.getValue(mContext, "PWD", "");//从本地SharedPreferences中获取密码
                String oldPwd = theOldPwd;
                // Compares the trimmed input with the stored value exactly; if no password is
                // stored, only an empty input gets past this check.
                if (!et_old.getText().toString().trim().equals(oldPwd)) {
                    Toast.makeText(mContext, getString(R.string.old_password_error), Toast.LENGTH_LONG).show();
                    return;
                }
                // Trimmed length must be 8 to 16 inclusive; 7 characters fail and 16 pass.
                if (et_new.getText().toString().trim().length() < 8 || et_new.getText().toString().trim().length() > 16) {
                    Toast.makeText(mContext, getString(R.string.new_password_length), Toast.LENGTH_LONG).show();
                    return;
                }
                if (et_confirmPwd.getText().toString().trim().length() < 8 || et_confirmPwd.getText().toString().trim().length() > 16) {
                    Toast.makeText(mContext, getString(R.string.confirm_password_length), Toast.LENGTH_LONG).show();
                    return;
                }
                if (!et_new.getText().toString().trim().matches(regex)) {
                    Toast.makeText(mContext, getString(R.string.new_password_norm), Toast.LENGTH_LONG).show();
                    return;
                }
                if (!et_confirmPwd.getText().toString().trim().matches(regex)) {
                    Toast.makeText(mContext, getString(R.string.confirm_password_norm), Toast.LENGTH_LONG).show();
                    return;
                }
                if (et_new.getText().toString().trim().equals("")) {
                    Toast.makeText(mContext, getString(R.string.new_password_empty), Toast.LENGTH_LONG).show();
                    return;
                }
                if (et_confirmPwd.getText().toString().trim().equals("")) {
                    Toast.makeText(mContext, getString(R.string.confirm_password_empty), Toast.LENGTH_LONG).show();
                    return;
                }
                // Both entries must be equal after trimming.
                if (!et_new.getText().toString().trim().equals(et_confirmPwd.getText().toString().trim())) {
                    Toast.makeText(mContext, getString(R.string.new_confirm_password), Toast.LENGTH_LONG).show();
                    return;
                }
                //密码正确,将输入正确的密码传到服务端
                String newPwdMd5 = MD5Util.MD5(et_new.getText().toString().trim());
                String oldPwdMd5 = MD5Util.MD5(oldPwd);
                getData(oldPwdMd5, newPwdMd5);//传入原密码和修改的密码
                break;
        }
    }

    @Override
    public void successResponseMsg(String result, int requestMode) {
        BaseBean baseBean = ResJsonUtil.getBaseInfo(result);
        // "0" means success; it shows a toast, then jumpBack leaves the screen.
        if (baseBean.resultCode.equals("0")) {
            showToast(getString(R.string.modify_password_success));
            jumpBack();
        } else {
            // On any other code the server's result text is shown as the message.
            showToast(baseBean.result);
        }


    }
}
