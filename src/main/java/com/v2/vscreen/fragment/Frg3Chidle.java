/*
 * One page of the course-category pager: it reads its own page position from its arguments, looks
 * up the matching category, requests that category's courses and shows them in a grid. The
 * position comes from FragmentPagerItem, which stores it in the arguments of each page it creates.
 * The category is looked up in VCloudClsAct.datas, so that list must hold an entry for every page
 * position before the page starts.
 */
package com.v2.vscreen.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.library.view.vrecylerview.VRecyclerView;
import com.gallalio.entity.Course_List;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.v2.vbase.VCDFrg;
import com.v2.vscreen.activity.VCloudClsAct;
import com.v2.vscreen.adapter.Frg1ListAdapter;
import com.v2.vutils.ResJsonUtil;
import com.xy.util.VLogUtil;
import com.yxt.stu.R;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public class Frg3Chidle extends VCDFrg {
    private String mTitle;

    private Context mContext;
    @BindView(R.id.recyclerView)
    public VRecyclerView recyclerView;
    @Override
    protected int onInitLayoutID() {
        return R.layout.v_layout_common_list;
    }

    @Override
    protected void onInitFindView(View view) {
        ButterKnife.bind(this, view);
        mContext = getActivity();
        setCommGridRecyclerView(recyclerView);
        recyclerView.setPullRefreshEnabled(false);
        adapter = new Frg1ListAdapter(mContext);
    }

    @Override
    protected void onInitFragment(Bundle savedInstanceState) {
        // FragmentPagerItem.getPosition reads the page index written when the pager built this
        // page; it indexes the static category list below.
        int index= FragmentPagerItem.getPosition(getArguments());

        VLogUtil.d("van","------"+index+"-----------"+Frg3_3.datas.size());
         // The category id is sent with the request; an index past the end of VCloudClsAct.datas
         // throws here.
         getData(VCloudClsAct.datas.get(index).text,VCloudClsAct.datas.get(index).id);
    }


    private void getData(String title,String categoryId) {
        //云课堂课程列表
        isShowDlg = false;
        Map<String, Object> parm = new HashMap<>();
        parm.put("userToken", userToken());
        parm.put("categoryId",categoryId);
        parm.put("pageIndex","1");
        // Only the first page of up to 80 courses is fetched, with no further paging.
        parm.put("pageSize","80");
        c_A10003(parm);
    }
    private Frg1ListAdapter adapter;
    @Override
    public void successResponseMsg(String res, int RequestCode) {
        // Every reply is parsed as a course list because this page sends only that one request.
        Course_List courseList = ResJsonUtil.getCourse_List(res);
        // Null or empty results leave the grid unchanged and the adapter unattached.
        if (courseList.getResult() != null&&courseList.getResult().getCloudCourseList()!=null&&courseList.getResult().getCloudCourseList().size()>0) {
            adapter.setData( courseList.getResult().getCloudCourseList());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onClick(View view) {
    }


}
