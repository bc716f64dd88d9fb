/*
 * Settings screen built on VBarPage. It supplies its layout and routes clicks from five rows to
 * itself. It sets the bar title and opens a separate activity for each row.
 */
package com.gallalio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gallalio.elication.NetWorkAcessActivity;
import com.v2.vbase.VBarPage;
import com.yxt.stu.R;

public class SettingActivity extends VBarPage {

    @Override
    protected int onInitLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        // The activity is its own click listener, so each row ID registered here needs a matching
        // case in onClick.
        findViewById(R.id.tv_personal_info).setOnClickListener(this);
        findViewById(R.id.tv_modify_pwd).setOnClickListener(this);
        findViewById(R.id.tv_sys_push).setOnClickListener(this);
        findViewById(R.id.tv_network_access).setOnClickListener(this);
        findViewById(R.id.tv_about).setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        setMidTitle("设置");
    }

    @Override
    public void onClick(View v) {
        // A click from any view without a matching case falls through and does nothing.
        switch (v.getId()) {
            case R.id.tv_personal_info:
                startActivity(new Intent(this, PersonalInfo_Activity.class));
                break;
            case R.id.tv_modify_pwd:
                startActivity(new Intent(this, Modify_Pwd.class));
                break;
            case R.id.tv_sys_push:
                startActivity(new Intent(this, SysPush_Activity.class));
                break;
            case R.id.tv_network_access:
                startActivity(new Intent(this, NetWorkAcessActivity.class));
                break;
            case R.id.tv_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }
    }

    @Override
    public void successResponseMsg(String jsonData, int serverModel) {
    }
}
