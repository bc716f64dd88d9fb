/*
 * Shows the school introduction: on start it sends one request, and any successful response is
 * parsed as introduction data. Its HTML text is then rendered into tv_jianjie.
 */
package com.v2.vscreen.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.v2.vbase.VBarPage;
import com.v2.vbean.JianjieBean;
import com.v2.vutils.ResJsonUtil;
import com.xy.util.VStringUtil;
import com.yxt.stu.R;

/**
 * 学校简介
 */
public class JjAct extends VBarPage {
    @BindView(R.id.tv_jianjie)
    public TextView tv_jianjie;

    @Override
    protected int onInitLayoutID() {
        return R.layout.v_activty_jianjie;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
    }

    @Override
    protected void onInitData() {
        setMidTitle("学校简介");
        // The response arrives in successResponseMsg.
        c_A10006();
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void successResponseMsg(String resultJson, int requestCode) {
        JianjieBean jianjieBean = ResJsonUtil.getJianjieBean(resultJson);
        if (jianjieBean.result!=null) {
            if (!VStringUtil.isBlank(jianjieBean.result.collegeBriefintroduction)) {
                tv_jianjie.setText(Html.fromHtml(jianjieBean.result.collegeBriefintroduction));
            }
        }
    }
}
