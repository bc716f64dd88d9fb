/*
 * Screen built on VBarPage that supplies the v_atc_addmemb layout, binds its views with
 * ButterKnife and sets the middle title; its data, click and response hooks are empty.
 */
package com.v2.vscreen.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.v2.vbase.VBarPage;
import com.yxt.stu.R;

public class AddMemebersAct extends VBarPage{
    private Context mContext;

    @Override
    protected int onInitLayoutID() {
        return R.layout.v_atc_addmemb;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        // Kept as this activity's own context.
        mContext = this;

        setMidTitle("邀请学员");
    }

    @Override
    protected void onInitData() {
        
    }

    @Override
    public void onClick(View view) {
        
    }

    @Override
    public void successResponseMsg(String msg, int type) {
        
    }
}
