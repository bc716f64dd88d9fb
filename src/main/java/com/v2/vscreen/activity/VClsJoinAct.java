/*
 * Looks up a class by the code passed in the "stxt" extra, shows it in a list, and lets the user
 * join or cancel it. onInitData sends the code through c_A10012. The reply fills the adapter and
 * keeps the pid of its first row, which either button then sends as classCourseId through c_A10009
 * or c_A10010. After either request succeeds, the screen sets result 2000, posts "event_cls" on
 * the default EventBus and finishes. That result also closes VClsCreatAct.
 */
package com.v2.vscreen.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.library.view.vrecylerview.VRecyclerView;
import com.v2.vbase.HYApi;
import com.v2.vbase.VBarPage;
import com.v2.vbean.ClassBean;
import com.v2.vscreen.adapter.ClassListAdapter;
import com.v2.vutils.ResJsonUtil;
import com.view.library.button.StateButton;
import com.xy.util.VStringUtil;
import com.yxt.stu.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class VClsJoinAct extends VBarPage {
    @BindView(R.id.recyclerView)
    public VRecyclerView recyclerView;

    @BindView(R.id.btn_ok)
    public StateButton btn_ok;

    @BindView(R.id.btn_cancel)
    public StateButton btn_cancel;

    private ClassListAdapter adapter;
    /**
     * pid stays null until a lookup reply arrives, and both buttons check it with isBlank, so no
     * join or cancel request is sent before then.
     */
    private  String pid,seatchText;

    @Override
    protected int onInitLayoutID() {
        return R.layout.v_act_cls_join;
    }

    @Override
    protected void onInitFindView(Bundle intentData) {
        ButterKnife.bind(this);
        setMidTitle("查找");

        setCommRecyclerView(recyclerView);
        recyclerView.setPullRefreshEnabled(false);

        adapter = new ClassListAdapter(mContext);
        recyclerView.setAdapter(adapter);
        adapter.setTypeCls(1);
    }
    @Override
    protected void onInitData() {
        String search=getIntent().getStringExtra("stxt");
        requestD(search);
    }
    private void requestD(String search) {
        Map<String, Object> params = new HashMap<>();
        params.put("userToken", userToken());
        params.put("code", search);

        c_A10012(params);
    }
    @Override
    public void successResponseMsg(String response, int requestCode) {
        if (requestCode == HYApi.ID_A1012) {
            ClassBean bean = ResJsonUtil.getClassBean(response);
            // Only the first row's pid is kept. With several rows the list shows them all, but
            // join and cancel act on the first.
            pid = bean.result.rows.get(0).pid;
            adapter.setData(bean.result.rows);
            adapter.notifyDataSetChanged();
        } else if (requestCode == HYApi.ID_A1009){
            showToast("加入成功");
            // setResult is called before finish so the calling screen receives 2000 in its
            // onActivityResult.
            setResult(2000);
            EventBus.getDefault().post("event_cls");
            finish();
        } else if (requestCode == HYApi.ID_A1010) {
            showToast("取消成功");
            setResult(2000);
            EventBus.getDefault().post("event_cls");
            finish();
        }
    }
    private void  joinCls(){
        Map<String, Object> params = new HashMap<>();
        params.put("userToken", userToken());
        params.put("classCourseId", pid);

        c_A10009(params);
    }
    private void  exitCls(){
        Map<String, Object> params = new HashMap<>();
        params.put("userToken", userToken());
        params.put("classCourseId", pid);
        c_A10010(params);
    }


    @Override
    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Both buttons use the same guard: a blank pid shows a toast instead of sending
                // anything.
                if(VStringUtil.isBlank(pid)){
                    showToast("暂无班课");

                }else {
                    exitCls();

                }
                break;
            case R.id.btn_ok:
                if(VStringUtil.isBlank(pid)){
                    showToast("暂无班课");
                }else {
                   joinCls();
                }

                break;
        }
    }

}
