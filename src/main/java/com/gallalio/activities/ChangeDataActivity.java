/*
 * Edits one profile field. The page title and starting text come from intent extras, and the "保存"
 * button sends the edited value with the user's token and account through c_A1029. If the title
 * matches the email or phone string resource, the text is sent as "email" or "phone". A reply with
 * result code "0" shows a toast and closes the page.
 */
package com.gallalio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pririlor.utils.Normally;
import com.v2.vbase.VBarPage;
import com.v2.vutils.ResJsonUtil;
import com.yxt.stu.R;

import java.util.HashMap;
import java.util.Map;

public class ChangeDataActivity extends VBarPage {
    private EditText et_change;
    String change = "";
    String hang = "";
    @Override
    protected int onInitLayoutID() {
        return R.layout.activity_change_data;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        change = intent.getStringExtra(Normally.INTENT_CHANGE);
        hang = intent.getStringExtra(Normally.INTENT_HANG);
        // initView has to run before setText, because it is what finds et_change.
        initView();
        et_change.setText(change);
        setMidTitle(hang);
    }

    @Override
    protected void onInitData() {
        setRightTextOnListener("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
    }

    private void initView() {
        et_change = (EditText) findViewById(R.id.et_change);
    }

    private void requestData(){
        Map<String, Object> map = new HashMap<>();
        map.put("userToken", userToken());
        map.put("loginAccount", loginAccount());

        // Any other title sends only the token and the account, with no field value.
        if (getString(R.string.email_no).equals(hang))
            map.put("email", et_change.getText().toString());
        else if(getString(R.string.My_phone_No).equals(hang))
            map.put("phone", et_change.getText().toString());

        c_A1029(map);
    }
    @Override
    public void onClick(View v) {

    }

    @Override
    public void successResponseMsg(String jsonData, int code) {
        if ("0".equals(ResJsonUtil.getBaseInfo(jsonData).resultCode)) {
            showToast(getString(R.string.update_information_surcesse));
            finish();
        }
    }
}
