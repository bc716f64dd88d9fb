/*
 * Shows the classes whose name matches a search string passed in the intent extra "sdata", as a
 * grid list with pull refresh turned off. onInitFindView binds the views and sets the title.
 * onInitData creates the ClassListAdapter, attaches it and sends request c_A1053. The reply
 * arrives in successResponseMsg, which hands its rows to the adapter. onInitData relies on
 * recyclerView and mContext having been set in onInitFindView.
 */
package com.v2.vscreen.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.library.view.vrecylerview.VRecyclerView;
import com.v2.vbase.VBarPage;
import com.v2.vbean.ClassBean;
import com.v2.vscreen.adapter.ClassListAdapter;
import com.v2.vutils.ResJsonUtil;
import com.yxt.stu.R;

import java.util.HashMap;
import java.util.Map;

public class VClsSearchAct extends VBarPage {

    @BindView(R.id.recyclerView)
    public VRecyclerView recyclerView;

    private ClassListAdapter adapter;

    @Override
    protected int onInitLayoutID() {
        return R.layout.v_layout_common_list;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // The inherited mContext is set here because onInitData builds the adapter with it.
        mContext = this;
        setMidTitle("班课列表");
        setCommGridRecyclerView(recyclerView);
        recyclerView.setPullRefreshEnabled(false);
    }

    @Override
    protected void onInitData() {
        adapter = new ClassListAdapter(mContext);
        recyclerView.setAdapter(adapter);

        getData(getIntent().getStringExtra("sdata"));
    }

    private void getData(String sdata) {
        // Status is sent as an empty string and paging is fixed at index 1 and page 100. The
        // search text goes under "name"; if the extra is absent, null is stored, which HashMap
        // accepts.
        Map<String, Object> param = new HashMap<>();
        param.put("status", "");
        param.put("index", 1);
        param.put("page", 100);
        param.put("name", sdata);
        param.put("teachingStaffId", teachingStaffPID());
        c_A1053(param);
    }

    @Override
    public void successResponseMsg(String res, int apiNum) {
        ClassBean tcb = ResJsonUtil.getClassBean(res);
        // A null result or zero rows returns early, so the list keeps whatever it showed before,
        // which is empty on the first load.
        if (tcb.result == null || tcb.result.rows.size() <= 0) {
            return;
        }
        adapter.setData(tcb.result.rows);
        adapter.notifyDataSetChanged();
    }
}
