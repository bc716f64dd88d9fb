/*
 * Shows the members of one class, lets the user tick several, and returns their pid values.
 * onInitData reads the class id from the "clsid" extra and requests the members, and
 * successResponseMsg fills the adapter with the reply's rows. The title bar's confirm button
 * collects the pid of each row whose isSel is set and finishes with result code 2000.
 */
package com.v2.vscreen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.library.view.vrecylerview.VRecyclerView;
import com.v2.vbase.VBarPage;
import com.v2.vbean.MerberBean;
import com.v2.vscreen.adapter.MerberListAdapter;
import com.v2.vutils.ResJsonUtil;
import com.xy.util.VLogUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.List;

public class ClsSelStuAct extends VBarPage {

    //班级人员列表
    @BindView(R.id.recyclerView)
    public VRecyclerView recyclerView;

    private Context mContext;

    //班级ID
    private String clsId;

    private MerberListAdapter adapter;

    @Override
    protected int onInitLayoutID() {
        return R.layout.v_layout_common_list;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mContext = this;
    }

    @Override
    protected void onInitData() {
        setMidTitle("选择学员");

        // The extra key here is "clsid", all lower case.
        clsId = getIntent().getStringExtra("clsid");
        setRightTextOnListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection state is carried on each row's isSel. If no row is set, a toast shows
                // and the screen stays open.
                List<MerberBean.Result> merlist = adapter.getData();
                List<String> datas = new ArrayList<>();

                for (int i = 0; i < merlist.size(); i++) {
                    if (merlist.get(i).isSel)
                        datas.add(merlist.get(i).pid);

                    VLogUtil.d("van", merlist.get(i).isSel);
                }
                if (datas.size() == 0) {
                    showToast("至少选择一个学生");
                    return;
                }
                Intent intent = new Intent();
                // datas is created as an ArrayList, so the raw cast to the type
                // putStringArrayListExtra needs holds.
                intent.putStringArrayListExtra("mdata", (ArrayList) datas);
                setResult(2000, intent);
                jumpBack();
            }
        });


        adapter = new MerberListAdapter(mContext);
        recyclerView.setAdapter(adapter);
        setCommRecyclerView(recyclerView);

        adapter.setType(2);

        //获取班级成员情况
        c_A1087_from(clsId, collegeid());
    }

    @Override
    public void successResponseMsg(String data, int code) {
        MerberBean merberBean = ResJsonUtil.getMerberBean(data);
        if (merberBean != null) {
            // A missing or empty rows list leaves the list as it was.
            if (merberBean.rows != null && merberBean.rows.size() > 0) {
                adapter.setData(merberBean.rows);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Redraws the list from the adapter's current rows without fetching again.
     */
    public void notifi() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

    }
}
