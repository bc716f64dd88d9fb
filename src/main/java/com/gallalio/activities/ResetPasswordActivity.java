/*
 * Lets the user set a new password after phone verification. The account and the verification code
 * come from the loginAccount, phone and phoneCode extras or, when loginAccount is missing, from
 * the NUMBER and CHECKNUM extras. A tap on the confirm button checks both entries, hashes the
 * password with MD5 and sends it through c_A1038. successResponseMsg then shows a toast and leaves
 * the page.
 */
package com.gallalio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pririlor.utils.MD5Util;
import com.pririlor.utils.Normally;
import com.v2.vbase.VBarPage;
import com.yxt.stu.R;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordActivity extends VBarPage {

    /**
     * 重置密码
     */
    private TextView tv_ok;
    private EditText et_password, et_enter;
    private String password, confirmPassword;
    private String number, checkNum,enterPass;

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        number = intent.getStringExtra(Normally.NUMBER);
        checkNum = intent.getStringExtra(Normally.CHECKNUM);
        initView();
        setClick();
        setMidTitle("重置密码");
    }

    @Override
    protected void onInitData() {
       // The fallback uses number and checkNum, which onInitFindView fills, so it needs that
       // method to have run first; phone stays null in that case.
       loginAccount = getIntent().getStringExtra("loginAccount");
       phone = getIntent().getStringExtra("phone");
       phoneCode = getIntent().getStringExtra("phoneCode");
       if (loginAccount == null) {
           loginAccount = number;
           phoneCode = checkNum;
       }
    }

    private void setClick() {
        tv_ok.setOnClickListener(this);
    }

    private void initView() {
        tv_ok = (TextView) findViewById(R.id.tv_reset_ok);
        et_password = (EditText) findViewById(R.id.et_reset_password);
        et_enter = (EditText) findViewById(R.id.et_reset_enter_password);
    }

    private String loginAccount,phone,phoneCode;

    /**
     * 请求接口
     */
    private void requestD() {
        Map<String, Object> params = new HashMap<>();
        params.put(Normally.LOGINACCOUNT, loginAccount);
        params.put("phone", phone);
        params.put("phoneCode", phoneCode);
        params.put(Normally.NEWPWD, enterPass);
        c_A1038(params);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset_ok:
                // Both fields are trimmed before the checks, so leading or trailing spaces never
                // count toward the 8 to 16 length range. For example, 7 or 17 characters are
                // rejected, while 8 and 16 pass. Empty input and a mismatch show the same message.
                password = et_password.getText().toString().trim();
                confirmPassword = et_enter.getText().toString().trim();
                if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)){
                    Toast.makeText(this, getString(R.string.new_confirm_password), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (password.length()<8||confirmPassword.length()<8){

                    Toast.makeText(ResetPasswordActivity.this, getString(R.string.password_small_length),Toast.LENGTH_SHORT).show();
                    return ;
                }
                if (password.length()>16||confirmPassword.length()>16){

                    Toast.makeText(ResetPasswordActivity.this,getString(R.string.password_large_length),Toast.LENGTH_SHORT).show();
                    return ;
                }

                if (!password.equals(confirmPassword)) {
                    Toast.makeText(this, getString(R.string.new_confirm_password), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the MD5 hash of the new password goes into the request.
                enterPass = MD5Util.MD5(password);
                requestD();
                break;

        }
    }

    @Override
    public void successResponseMsg(String result, int what) {
        showToast("修改成功");
        jumpBack();
    }

    @Override
    protected int onInitLayoutID() {
        return R.layout.activity_reset_pass;
    }
}
