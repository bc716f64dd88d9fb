/*
 * Shows a course's description. On init it reads "courseId" from the arguments and sends a request
 * through c_A10020 with the user token, account and course id; when a response tagged
 * HYApi.ID_A1020 arrives, it parses it with Gson and puts courseDesc into the text view.
 */
package com.pririlor.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gallalio.entity.CourseDeatilEntity;
import com.google.gson.Gson;
import com.v2.vbase.HYApi;
import com.v2.vbase.VCDFrg;
import com.v2.vutils.CommUtil;
import com.yxt.stu.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 详情--课程简介
 */
public class JianjieFragment extends VCDFrg {
    private TextView tv_jianjie;
    private String courseId;

    @Override
    protected int onInitLayoutID() {
        return R.layout.v_frg_cls_deatil;
    }

    @Override
    protected void onInitFindView(View root) {
        tv_jianjie = (TextView) root.findViewById(R.id.tv_jianjie);
    }

    @Override
    protected void onInitFragment(Bundle savedInstanceState) {
        // The fragment must be created with arguments carrying "courseId"; getArguments returns
        // null when none were set, and this line would then throw.
        courseId = getArguments().getString("courseId");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userToken", userToken());
        params.put("loginAccount", loginAccount());
        params.put("courseId", courseId);
        c_A10020(params);
    }

    @Override
    public void successResponseMsg(String response, int id) {
        // Only the course detail response is handled; answers with other ids are ignored.
        if (id == HYApi.ID_A1020) {
            CourseDeatilEntity entity = new Gson().fromJson(response, CourseDeatilEntity.class);
            // Gson returns null for an empty body, and a response without result is skipped, so in
            // both cases the text stays as laid out.
            if (entity != null && entity.result != null) {
                CommUtil.setTextData(tv_jianjie, entity.result.courseDesc);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }
}
