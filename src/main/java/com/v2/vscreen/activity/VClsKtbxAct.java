/*
 * Lists the students of one class course and runs a random name draw over them. onInitData reads
 * the pid extra, shows the course name and category from VClassDetailsAct.cdata, and requests the
 * list through c_A1073. Replies fill the data list and the adapter. The start button sets flag and
 * starts a background thread that posts TIMER every 200 ms while flag holds; each tick on the main
 * thread shows a random student's name and records its index in lastPos. The stop button clears
 * flag and sends that student through c_A1089, and the list is then requested again.
 */
package com.v2.vscreen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.library.view.vrecylerview.VRecyclerView;
import com.v2.vbase.HYApi;
import com.v2.vbase.VBarPage;
import com.v2.vbean.SkbxBean;
import com.v2.vscreen.adapter.ClsKtbxAdapter;
import com.v2.vutils.ResJsonUtil;
import com.xy.util.VLogUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class VClsKtbxAct extends VBarPage {
    private ClsKtbxAdapter adapter;

    @BindView(R.id.recyclerView)
    public VRecyclerView recyclerView;

    @BindView(R.id.tv_tzdm)
    public TextView tv_tzdm;

    @BindView(R.id.tv_qddm)
    public TextView tv_qddm;

    @BindView(R.id.tv_name)
    public TextView tv_name;

    @BindView(R.id.iv_course)
    public ImageView iv_course;

    @BindView(R.id.tv_content)
    public TextView tv_content;

    @BindView(R.id.tv_tip)
    public TextView tv_tip;

    String pid;
    List<SkbxBean.Result> data=new ArrayList<>();
    /**
     * flag is set on the main thread and read by the timer thread's loop. Clearing it lets that
     * loop exit once its current sleep and post are done.
     */
    private boolean flag=false;
    /**
     * lastPos starts at 0, so pressing stop before any tick has run sends the first student in the
     * list.
     */
    private int lastPos;
    private static final int TIMER = 999;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // nextInt needs size > 0. The loop starts only when data is not empty, and a response
            // never empties it, so size stays positive here.
            // A tick posted after stop is dropped, so the name shown stays the one submitted.
            if (msg.what == TIMER && flag) {

                int size = data.size();

                // nextInt(size) returns a value from 0 to size-1. With 5 students, for example,
                // any index from 0 through 4 can be shown.
                Random random = new Random();
                int nextInt = random.nextInt(size);

                VLogUtil.d("van","------" +nextInt);

                    lastPos=nextInt;
                    tv_name.setText(data.get(nextInt).studentName);

            }
        }
    };


    @Override
    protected int onInitLayoutID() {
        return R.layout.v_activity_class_ktbx;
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
        pid=getIntent().getStringExtra("pid");
        adapter=new ClsKtbxAdapter(this);

        setMidTitle("授课表现");
        tv_content.setText(VClassDetailsAct.cdata.name);
        tv_tip.setText(VClassDetailsAct.cdata.categoryName);

        requestD(pid);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Sends the course id with a fixed date range through c_A1073. The reply is handled under
     * HYApi.ID_A1073.
     */
    private void requestD(String pid) {
        Map<String, Object> map = new HashMap<>();
        map.put("classCourseId", pid);
        map.put("startDate", "2019-09-03");
        map.put("endDate", "2020-09-08");
        c_A1073(map);
    }

    @Override
    public void successResponseMsg(String response, int requestCode) {
        if (requestCode == HYApi.ID_A1073){

            SkbxBean skbxBean = ResJsonUtil.getSkbxBean(response);
            if (skbxBean != null) {
                if (skbxBean.result != null && skbxBean.result.size() > 0) {
                    data.clear();
                    data.addAll(skbxBean.result);
                    adapter.setData(data);
                    adapter.notifyDataSetChanged();

                }
            }

        }else if(requestCode == HYApi.ID_A1089){
            showToast("点名成功");
            // After a successful roll call, the list is requested again so the adapter shows the
            // updated rows.
            requestD(pid);
        }


    }

    @Override
    @OnClick({R.id.tv_tzdm, R.id.tv_qddm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tzdm:
                // stopTimer runs before dm, so the draw has already halted. lastPos then matches
                // the name on screen when the request is built.
                stopTimer();
                dm();
                break;
            case R.id.tv_qddm:
                if(data.size()>0){
                    flag=true;
                    setTimer();
                    VLogUtil.d("van","---------" + flag);
                }else{
                    showToast("暂无学员");
                }
                break;
        }

    }


    private void  dm(){
        // nothing to pick from before the student list has loaded
        if (data.size() == 0) {
            showToast("暂无学员");
            return;
        }
        // studentId and classCourseId come from the same drawn row, so the request names the
        // student that is displayed.
        String studentId=data.get(lastPos).studentId;
        String classCourseId=data.get(lastPos).classCourseId;

        Map<String, Object> params = new HashMap<>();
        params.put("userToken", userToken());
        params.put("loginAccount", loginAccount());
        params.put("classCourseId", classCourseId);
        params.put("studentId", studentId);

        c_A1089(params);
    }

    private void setTimer() {
        // The loop runs off the main thread and only posts messages. The name is changed in
        // handleMessage because views may be touched only on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (flag) {
                    try {
                        Thread.sleep(200);
                        mHandler.sendEmptyMessage(TIMER);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void stopTimer() {
        flag = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing flag on destroy lets the timer thread's loop end rather than keep posting
        // ticks.
        stopTimer();
    }
}
