/*
 * Lists cloud courses and returns the one tapped. onInitData requests the first page of up to 80
 * courses. successResponseMsg copies the reply into cloudCourseList, gives that list to the
 * adapter and only then attaches the adapter to recyclerView. The item click listener takes the
 * course at the tapped position in cloudCourseList and returns it under "ykcData" with result code
 * 2000.
 */
package com.v2.vscreen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.library.base.VBaseRecylerAdapter;
import com.common.library.view.vrecylerview.VRecyclerView;
import com.gallalio.entity.Course_List;
import com.v2.vbase.VBarPage;
import com.v2.vscreen.adapter.ClsSelYkcListAdapter;
import com.v2.vutils.ResJsonUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 从云课程中选择课程添加
 */
public class ClsSelYKCAct extends VBarPage {

    @BindView(R.id.recyclerView)
    public VRecyclerView recyclerView;

    private Context mContext;

    private ClsSelYkcListAdapter adapter;

    List<Course_List.CourseInfoList> cloudCourseList = new ArrayList<>();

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
        setMidTitle("云课程");
        setCommRecyclerView(recyclerView);
        // Pull to refresh is off; getData only ever asks for page 1.
        recyclerView.setPullRefreshEnabled(false);
        adapter = new ClsSelYkcListAdapter(mContext);
        getData();

        adapter.setOnItemClickListener(new VBaseRecylerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int postion) {
                Intent intent = new Intent();
                // The position indexes cloudCourseList directly, so it relies on the adapter
                // showing that list in the same order.
                intent.putExtra("ykcData", cloudCourseList.get(postion));
                setResult(2000, intent);
                jumpBack();
            }
        });
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("userToken", userToken()); // 用户Token
        params.put("loginAccount", loginAccount()); // 用户登录名
        // Only page 1 is fetched, so at most 80 courses appear, and no later page is requested.
        params.put("pageIndex", "1");
        params.put("pageSize", "80");
        c_A10003(params);
    }

    @Override
    public void successResponseMsg(String data, int code) {
        Course_List course_list = ResJsonUtil.getCourse_List(data);

        // A missing or empty course list leaves the previous list and adapter state unchanged. If
        // that happens on the first reply, the adapter is never attached.
        if (course_list.getResult() != null) {
            if (course_list.getResult().getCloudCourseList() != null && course_list.getResult().getCloudCourseList().size() > 0) {
                cloudCourseList.clear();
                cloudCourseList.addAll(course_list.getResult().getCloudCourseList());

                adapter.setData(cloudCourseList);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onClick(View v) {

    }
}
