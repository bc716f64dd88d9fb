/*
 * Shows a scrolling image banner above a grid of recommended courses and routes four tiles to
 * other screens. onInitFindView binds the views and prepares the grid and its adapter.
 * onInitFragment then fires the course and banner requests, and the replies come back through
 * successResponseMsg, which tells them apart by whatValue. The adapter has to exist before a
 * course reply is handled, which this order ensures.
 */
package com.v2.vscreen.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.library.view.vrecylerview.VRecyclerView;
import com.gallalio.entity.Course_List;
import com.v2.vbase.HYApi;
import com.v2.vbase.VCDFrg;
import com.v2.vbean.BannerBean;
import com.v2.vscreen.activity.JjAct;
import com.v2.vscreen.activity.TaskCenterAct;
import com.v2.vscreen.activity.VCloudClsAct;
import com.v2.vscreen.adapter.Frg1ListAdapter;
import com.v2.vutils.ResJsonUtil;
import com.youth.banner.Banner;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Frg1 extends VCDFrg {

    /**
     * Created in onInitFindView but attached to recyclerView only once a non-empty course list
     * arrives.
     */
    private Frg1ListAdapter adapter;
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.recyclerView)
    public VRecyclerView recyclerView;
    @BindView(R.id.img_yck_more)
    public ImageView img_yck_more;
    @BindView(R.id.ll_img_001)
    public LinearLayout img_001;
    @BindView(R.id.ll_img_002)
    public LinearLayout img_002;
    @BindView(R.id.ll_img_003)
    public LinearLayout img_003;
    private Context mContext;
    public static final String TAG = "Frg1";

    public Frg1() {

    }

    public static Fragment newInstance(String param1) {
        Frg1 fragment = new Frg1();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @OnClick({R.id.ll_img_001, R.id.ll_img_002, R.id.ll_img_003, R.id.img_yck_more})
    public void onClick(View v) {
        // ll_img_002 and img_yck_more both open VCloudClsAct; any other id falls through the
        // switch and does nothing.
        switch (v.getId()) {
            case R.id.ll_img_001:
                loadNext(JjAct.class);
                break;
            case R.id.ll_img_002:
                loadNext(VCloudClsAct.class);
                break;
            case R.id.ll_img_003:
                loadNext(TaskCenterAct.class);
                break;
            case R.id.img_yck_more:
                loadNext(VCloudClsAct.class);
                break;
        }
    }

    @Override
    protected int onInitLayoutID() {
        return R.layout.v_frg_1;
    }

    @Override
    protected void onInitFindView(View view) {
        // ButterKnife.bind runs Frg1_ViewBinding, filling the @BindView fields and attaching the
        // click listeners for onClick, so the lines below can use recyclerView.
        ButterKnife.bind(this, view);
        mContext = getActivity();
        setCommGridRecyclerView(recyclerView);
        // 上拉下拉
        recyclerView.setPullRefreshEnabled(false);
        // mContext is set just above, and the adapter takes the hosting activity as its context.
        adapter = new Frg1ListAdapter(mContext);
    }

    @Override
    protected void onInitFragment(Bundle savedInstanceState) {
        getData();
        isShowDlg = false;
        c_A10005();
    }

    private void getData() {
        isShowDlg = false;
        Map<String, Object> map = new HashMap<>();
        map.put("userToken", userToken());
        map.put("loginAccount", loginAccount());
        // Asks for recommended courses only, first page, 50 per page; nothing in this fragment
        // asks for a later page.
        map.put("isRecommend", "1");
        map.put("pageSize", "50");
        map.put("pageIndex", "1");
        c_A10003(map);
    }

    @Override
    public void successResponseMsg(String result, int whatValue) {
        if (whatValue == HYApi.ID_A1003) {
            Course_List bean = ResJsonUtil.getCourse_List(result);
            // A missing or empty course list leaves the grid unchanged.
            if (bean.getResult() != null) {
                if (bean.getResult().getCloudCourseList().size() > 0) {
                    adapter.setData(bean.getResult().getCloudCourseList());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if(whatValue == HYApi.ID_A1005){
            BannerBean bean = ResJsonUtil.getBannerBean(result);
            if(bean.result != null){
                if (bean.result.size() > 0) {
                    List<String> mList = new ArrayList<>();
                    // Copies each banner item's url in order, e.g. three results give a
                    // three-image list shown in that order.
                    for (int i = 0; i < bean.result.size(); i++) {
                        mList.add(bean.result.get(i).url);
                    }
                    // Loader, images and timing are all set before start(); slides then advance
                    // every 2000 ms.
                    banner.setImageLoader(new GlideImageLoader());
                    banner.setImages(mList);
                    //设置轮播时间
                    banner.isAutoPlay(true);
                    banner.setDelayTime(2000);
                    banner.start();
                }
            }
        }
    }


}
