/*
 * Shows the rows returned for one class course. onInitData reads the pid extra, fills the header
 * from VClassDetailsAct.cdata, and requests rows through c_A1090 with page and index parameters.
 * successResponseMsg parses every reply as QdLsBean whatever its request code. When the reply
 * holds rows, it sets them on the adapter and attaches the adapter to the list.
 */
package com.v2.vscreen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.library.view.vrecylerview.VRecyclerView;
import com.v2.vbase.VBarPage;
import com.v2.vbean.QdLsBean;
import com.v2.vscreen.adapter.ClsQdAdapter;
import com.v2.vutils.ResJsonUtil;
import com.yxt.stu.R;

import java.util.HashMap;
import java.util.Map;

public class VClsQdAct extends VBarPage {
    private ClsQdAdapter adapter;

    @BindView(R.id.recyclerView)
    public VRecyclerView recyclerView;

    @BindView(R.id.iv_course)
    public ImageView iv_course;

    @BindView(R.id.tv_content)
    public TextView tv_content;

    @BindView(R.id.tv_tip)
    public TextView tv_tip;


    @Override
    protected int onInitLayoutID() {
        return R.layout.v_activity_class_qd;
    }

    @Override
    protected void onInitFindView(Bundle intentData) {
        ButterKnife.bind(this);
        mContext = this;
        setCommRecyclerView(recyclerView);
        recyclerView.setPullRefreshEnabled(false);

    }

    @Override
    protected void onInitData() {
        // The pid is only passed on to requestD here and is not stored, so this screen issues no
        // later request with it.
        String pid=getIntent().getStringExtra("pid");
        adapter=new ClsQdAdapter(this);

        setMidTitle("授课签到");
        tv_content.setText(VClassDetailsAct.cdata.name);
        tv_tip.setText(VClassDetailsAct.cdata.categoryName);

        requestD(pid);
    }

    private void requestD(String pid) {
        Map<String, Object> map = new HashMap<>();
        map.put("classCourseId", pid);
        map.put("page", "100");
        map.put("index", "1");
        c_A1090(map);
    }

    @Override
    public void successResponseMsg(String response, int requestCode) {
        QdLsBean qd = ResJsonUtil.getQdLsBean(response);
        // With a null result or no rows, the adapter is never attached, so the list stays empty.
        if(qd.result!=null){
            if (qd.result.rows.size() > 0) {
                adapter.setData(qd.result.rows);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onClick(View v) {

    }
}
