/*
 * Shows the course list of the class opened in VClassDetailsAct and opens three other screens.
 * onInitFindView binds views and onInitFragment attaches the adapter and requests A1071. The ids
 * come from VClassDetailsAct's static cdata and pid, so those statics must already be set.
 * successResponseMsg fills the list from the reply.
 */
package com.v2.vscreen.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.library.view.vrecylerview.VRecyclerView;
import com.v2.vbase.HYApi;
import com.v2.vbase.VCDFrg;
import com.v2.vbean.CourseBean;
import com.v2.vscreen.activity.ClsSignAct;
import com.v2.vscreen.activity.VClassDetailsAct;
import com.v2.vscreen.activity.VClsKtbxAct;
import com.v2.vscreen.activity.VClsQdAct;
import com.v2.vscreen.adapter.CourseLstAdapter;
import com.v2.vutils.ResJsonUtil;
import com.yxt.stu.R;

/**
 * 授课
 */
public class ClsDFrg0 extends VCDFrg {

    @BindView(R.id.tv_sign)
    public TextView tv_sign;
    @BindView(R.id.tv_qd)
    public TextView tv_qd;
    @BindView(R.id.tv_ktbx)
    public TextView tv_ktbx;
    @BindView(R.id.recyclerView)
    public VRecyclerView recyclerView;

    private Context mContext;
    private CourseLstAdapter adapter;

    @Override
    protected int onInitLayoutID() {
        return R.layout.v_cls_frg_0;
    }

    @Override
    protected void onInitFindView(View v) {
        // Binding to the inflated view v must come before the recyclerView is configured.
        ButterKnife.bind(this, v);
        mContext = getActivity();
        setCommLinerRecyclerView(recyclerView);
        // The list loads only once per fragment creation, so pull-to-refresh is turned off.
        recyclerView.setPullRefreshEnabled(false);
    }

    @Override
    protected void onInitFragment(Bundle savedInstanceState) {
        adapter = new CourseLstAdapter(mContext);
        recyclerView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        isShowDlg = false;
        // The login account, course, class, teacher and college ids are all read at call time from
        // VClassDetailsAct's statics.
        c_A1071_from(loginAccount(), VClassDetailsAct.cdata.courseId, VClassDetailsAct.pid,
                VClassDetailsAct.cdata.teacherId, VClassDetailsAct.cdata.collegeId);
    }

    @Override
    public void successResponseMsg(String result, int reqCode) {
        if (reqCode == HYApi.ID_A1071) {
            CourseBean bean = ResJsonUtil.getCourseBean(result);
            // A null bean or a null result list keeps whatever the adapter showed before.
            if (bean != null && bean.result != null) {
                adapter.setData(bean.result);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.tv_sign, R.id.tv_qd, R.id.tv_ktbx})
    @Override
    public void onClick(View v) {
        // All three buttons open their screen with the same bundle, holding only the class pid.
        Bundle b = new Bundle();
        b.putString("pid", VClassDetailsAct.pid);
        switch (v.getId()) {
            case R.id.tv_sign:
                loadNext(ClsSignAct.class, b);
                break;
            case R.id.tv_qd:
                loadNext(VClsQdAct.class, b);
                break;
            case R.id.tv_ktbx:
                loadNext(VClsKtbxAct.class, b);
                break;
        }
    }
}
