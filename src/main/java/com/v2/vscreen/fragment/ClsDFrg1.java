/*
 * Shows one of two lists in a single adapter. showType records the mode, recolours the two tabs,
 * switches the adapter and sends A1070 or A1072. successResponseMsg routes each reply by request
 * code into the adapter and keeps the resource list in skList for item clicks. tv_cj and tv_zgt
 * open other screens with the class data, and an EventBus string event switches back to the task
 * list.
 */
package com.v2.vscreen.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.library.base.VBaseRecylerAdapter;
import com.common.library.view.vrecylerview.VRecyclerView;
import com.v2.vbase.HYApi;
import com.v2.vbase.VCDFrg;
import com.v2.vbean.ClsDetTaskBean;
import com.v2.vbean.SkContentBean;
import com.v2.vscreen.activity.BzTaskAct;
import com.v2.vscreen.activity.ClsTaskCJAct;
import com.v2.vscreen.activity.ClsTaskZGTAct;
import com.v2.vscreen.activity.VClassDetailsAct;
import com.v2.vscreen.adapter.ClsDFrgListAdapter;
import com.v2.vutils.ResJsonUtil;
import com.xy.util.VLogUtil;
import com.xy.util.VStringUtil;
import com.yxt.stu.R;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 任务: type 0 lists the class tasks (1070), type 1 the course resources (1072). A paper among the
 * resources is assigned to students through BzTaskAct.
 */
public class ClsDFrg1 extends VCDFrg {

    @BindView(R.id.tv_task)
    public TextView tv_task;
    @BindView(R.id.tv_res)
    public TextView tv_res;
    @BindView(R.id.tv_cj)
    public TextView tv_cj;
    @BindView(R.id.tv_zgt)
    public TextView tv_zgt;
    @BindView(R.id.recyclerView)
    public VRecyclerView recyclerView;

    private Context mContext;
    private ClsDFrgListAdapter adapter;
    /**
     * Holds the last A1072 list; item-click positions index into it.
     */
    private List<SkContentBean> skList;
    /**
     * 0 shows tasks and 1 shows resources. It starts at 0 and only showType changes it.
     */
    private int type = 0;

    @Override
    protected int onInitLayoutID() {
        // The isRegistered check matters because greenrobot EventBus throws if the same subscriber
        // registers twice, and this method can run again on view re-creation.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return R.layout.v_cls_frg_1;
    }

    @Override
    protected void onInitFindView(View v) {
        ButterKnife.bind(this, v);
        mContext = getActivity();
        setCommLinerRecyclerView(recyclerView);
        recyclerView.setPullRefreshEnabled(false);
    }

    @Override
    protected void onInitFragment(Bundle savedInstanceState) {
        adapter = new ClsDFrgListAdapter(mContext);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new VBaseRecylerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Clicks do something only in resource mode, and only on rows with a non-blank
                // paperId. A click in task mode does nothing.
                if (type == 1 && !VStringUtil.isBlank(skList.get(position).paperId)) {
                    Bundle b = new Bundle();
                    b.putString("clsid", VClassDetailsAct.pid);
                    b.putString("paperName", skList.get(position).paperName);
                    b.putString("textPaperId", skList.get(position).paperId);
                    loadNext(BzTaskAct.class, b);
                }
            }
        });
        showType(0);
    }

    private void showType(int t) {
        type = t;
        // The active tab is coloured v2_primary and the other v2_text_gray.
        tv_task.setTextColor(getColor(t == 0 ? R.color.v2_primary : R.color.v2_text_gray));
        tv_res.setTextColor(getColor(t == 1 ? R.color.v2_primary : R.color.v2_text_gray));
        // The adapter switches mode and redraws before the request returns, so until the reply
        // arrives it shows whatever data it already holds for that mode.
        adapter.setType(t);
        adapter.notifyDataSetChanged();
        if (t == 0) {
            getTask();
        } else {
            getRes();
        }
    }

    private void getTask() {
        isShowDlg = false;
        c_A1070_from("10100002,10100003", VClassDetailsAct.pid, VClassDetailsAct.cdata.teacherId,
                VClassDetailsAct.cdata.collegeId, "100", "1", "1");
    }

    private void getRes() {
        isShowDlg = false;
        c_A1072_from(loginAccount(), VClassDetailsAct.cdata.courseId, VClassDetailsAct.cdata.teacherId,
                VClassDetailsAct.cdata.collegeId, "100", "1");
    }

    @Override
    public void successResponseMsg(String result, int reqCode) {
        if (reqCode == HYApi.ID_A1070) {
            ClsDetTaskBean bean = ResJsonUtil.getClsDetTaskBean(result);
            if (bean != null && bean.rows != null) {
                // Task rows go to the adapter, but skList is not touched, so it keeps the last
                // resource list.
                adapter.setQuestionListData(bean.rows);
                adapter.notifyDataSetChanged();
            }
        } else if (reqCode == HYApi.ID_A1072) {
            try {
                // The reply is parsed as JSON and its "result" array is turned back into a string
                // for the bean parser. A missing key or bad JSON throws JSONException, which is
                // caught below and leaves the list unchanged.
                List<SkContentBean> list = ResJsonUtil.getSkContentBean(new JSONObject(result).getJSONArray("result").toString());
                if (list != null) {
                    skList = list;
                    adapter.setSkContentList(list);
                    adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * EventBus 2 delivers events to onEventMainThread on the main thread. Only the string
     * "event_clsDf1" matters here; it switches back to task mode and requests the tasks again.
     */
    public void onEventMainThread(String s) {
        if (s.equals("event_clsDf1")) {
            VLogUtil.d("van", "--event_clsDf1--");
            showType(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onInitLayoutID, so the bus drops its
        // reference to the destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick({R.id.tv_task, R.id.tv_res, R.id.tv_cj, R.id.tv_zgt})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_task:
                showType(0);
                break;
            case R.id.tv_res:
                showType(1);
                break;
            case R.id.tv_cj:
            // tv_cj and tv_zgt share one case: both get the serializable cdata, and the id picks
            // which activity opens.
            case R.id.tv_zgt:
                Bundle b = new Bundle();
                b.putSerializable("cdata", VClassDetailsAct.cdata);
                loadNext(v.getId() == R.id.tv_cj ? ClsTaskCJAct.class : ClsTaskZGTAct.class, b);
                break;
        }
    }
}
