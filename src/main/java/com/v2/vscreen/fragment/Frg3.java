/*
 * Shows a grid of recommended cloud-classroom courses, one message line and five image tabs that
 * each open another activity. The base class supplies the hooks: onInitLayoutID names the layout,
 * onInitFindView binds the views and prepares the grid and its adapter, and onInitFragment sends
 * two requests, one for courses and one for messages. Both replies come back through
 * successResponseMsg, which tells them apart by request code. The adapter is created in
 * onInitFindView and used in successResponseMsg, so a course reply must not arrive before view
 * setup has run.
 */
package com.v2.vscreen.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.library.view.vrecylerview.VRecyclerView;
import com.gallalio.entity.Course_List;
import com.gallalio.entity.MsQeeBean;
import com.v2.vbase.HYApi;
import com.v2.vbase.VCDFrg;
import com.v2.vscreen.activity.RsGRSJAct;
import com.v2.vscreen.activity.RsGRSTAct;
import com.v2.vscreen.activity.RsGRZLKAct;
import com.v2.vscreen.activity.RsYTKAct;
import com.v2.vscreen.activity.RsYZYAct;
import com.v2.vscreen.adapter.Frg1ListAdapter;
import com.v2.vutils.ResJsonUtil;
import com.yxt.stu.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Resources tab: a grid of recommended cloud-classroom courses, a message line, and five
 * image tabs that each open their own activity.
 */
public class Frg3 extends VCDFrg {
    public static final String TAG = Frg3.class.getSimpleName();
    @BindView(R.id.tv_msg)
    public TextView tv_msg;
    /**
     * The title argument is ignored and the Bundle stays empty, so every instance is configured
     * the same way.
     */
    public static Fragment newInstance(String title) {
        Frg3 frg = new Frg3();
        Bundle args = new Bundle();
        frg.setArguments(args);
        return frg;
    }


    private Context mContext;
    @BindView(R.id.recyclerView)
    public VRecyclerView recyclerView;

    @BindView(R.id.img_tab1)
    public ImageView img_tab1;
    @BindView(R.id.img_tab2)
    public ImageView img_tab2;
    @BindView(R.id.img_tab3)
    public ImageView img_tab3;
    @BindView(R.id.img_tab4)
    public ImageView img_tab4;
    @BindView(R.id.img_tab5)
    public ImageView img_tab5;

    private Frg1ListAdapter adapter;
    @Override
    protected int onInitLayoutID() {
        return R.layout.v_frg_3;
    }

    @Override
    protected void onInitFindView(View view) {
        ButterKnife.bind(this, view);
        mContext = getActivity();

        setCommGridRecyclerView(recyclerView);
        // Pull-to-refresh is off, so the course list loads only once, from onInitFragment.
        recyclerView.setPullRefreshEnabled(false);
        // The adapter is only created here; it is attached to the grid when the first non-empty
        // course list arrives.
        adapter = new Frg1ListAdapter(mContext);
    }

    @Override
    protected void onInitFragment(Bundle savedInstanceState) {
        getData();
        msgReq();
    }

    private void getData() {
        //云课堂课程列表（推荐课程）
        isShowDlg = false;
        Map<String, Object> parm = new HashMap<>();
        parm.put("userToken", userToken());
        parm.put("loginAccount",loginAccount());
        // Asks only for recommended courses, first page, up to 50 items; every value is sent as a
        // string.
        parm.put("isRecommend","1");
        parm.put("pageSize","50");
        parm.put("pageIndex","1");
        c_A10003(parm);
    }
    private void msgReq(){
        isShowDlg = false;
        Map<String, Object> parm = new HashMap<>();
        parm.put("userToken", userToken());
        parm.put("loginAccount",loginAccount());
        parm.put("accountSource", "1");
        // The message type is a fixed code sent as is; the reply is matched in successResponseMsg
        // by HYApi.ID_A1015.
        parm.put("messageType", "10151006");

        c_A10015(parm);
    }
    @Override
    public void successResponseMsg(String res, int RequestCode) {

        // Course and message replies share this callback, so the request code picks the parser.
        if (RequestCode == HYApi.ID_A1003) {
            Course_List courseList = ResJsonUtil.getCourse_List(res);
            // A null result, null list or empty list leaves the grid as it was, and the adapter is
            // then not attached at all.
            if (courseList.getResult() != null&&courseList.getResult().getCloudCourseList()!=null&&courseList.getResult().getCloudCourseList().size()>0) {
                adapter.setData( courseList.getResult().getCloudCourseList());
                // The adapter is set again on every successful reply before notifying, so the
                // first reply attaches it and later ones refresh it.
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }else if(RequestCode==HYApi.ID_A1015){
            MsQeeBean bean = ResJsonUtil.getMsQeeBean(res);
            // Only the first message is shown; with a null or empty result the line falls back to
            // placeholder text.
            if(bean.result!=null&&bean.result.size()>0){
                tv_msg.setText(bean.result.get(0).content);
            }else{
                tv_msg.setText("暂无");
            }
        }


    }

    /**
     * One handler serves all five tabs; the generated binder wires each tab's click to it.
     */
    @OnClick({
            R.id.img_tab1,R.id.img_tab2,R.id.img_tab3,R.id.img_tab4,R.id.img_tab5
    })
    @Override
    public void onClick(View view) {
        // Any other view id falls through and does nothing.
        switch (view.getId()) {
            case R.id.img_tab1://预听课
                loadNext(RsYTKAct.class);

                break;
            case R.id.img_tab2://悦坐言
                loadNext(RsYZYAct.class);

                break;
            case R.id.img_tab3://个人资料卡
                loadNext(RsGRZLKAct.class);
                break;
            case R.id.img_tab4://个人试题
                loadNext(RsGRSTAct.class);

                break;
            case R.id.img_tab5://个人试卷
                loadNext(RsGRSJAct.class);

                break;

        }

    }
}
