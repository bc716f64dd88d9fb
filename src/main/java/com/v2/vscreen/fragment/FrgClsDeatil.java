/*
 * Shows a course description when the views are bound, read from the static
 * CourseDetailsActivity.courseDesc. It sends no requests and ignores responses and clicks.
 */
package com.v2.vscreen.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gallalio.activities.CourseDetailsActivity;
import com.v2.vbase.VCDFrg;
import com.v2.vutils.CommUtil;
import com.yxt.stu.R;

public class FrgClsDeatil extends VCDFrg {
    @BindView(R.id.tv_jianjie)
    public TextView tv_jianjie;
    private Context mContext;

    public FrgClsDeatil() {
        // Required empty public constructor
    }

    @Override
    protected int onInitLayoutID() {
        return R.layout.v_frg_cls_deatil;
    }

    @Override
    protected void onInitFindView(View mRoot) {
        ButterKnife.bind(this, mRoot);
        // The static is read once at bind time, so a later change to courseDesc does not reach
        // this text view.
        CommUtil.setTextData(tv_jianjie, CourseDetailsActivity.courseDesc);
    }


    @Override
    public void successResponseMsg(String result, int RequestCode) {
    }

    @Override
    protected void onInitFragment(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
    }

}
