/*
 * Lists the members of the class VClassDetailsAct has open and lets the user remove one or add
 * more. getData sends A1056 with VClassDetailsAct.pid as classCourseId. delMerb confirms a removal
 * and sends A1058, and a successful reply reloads the list. The EventBus string event
 * "event_clsDf2" also reloads it.
 */
package com.v2.vscreen.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.library.view.VShowDialog;
import com.common.library.view.vrecylerview.VRecyclerView;
import com.v2.vbase.HYApi;
import com.v2.vbase.VCDFrg;
import com.v2.vbean.MerberBean;
import com.v2.vscreen.activity.AddMemebersAct;
import com.v2.vscreen.activity.ClsSelAct;
import com.v2.vscreen.activity.VClassDetailsAct;
import com.v2.vscreen.adapter.MerberListAdapter;
import com.v2.vutils.ResJsonUtil;
import com.xy.util.VLogUtil;
import com.yxt.stu.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 成员
 */
public class ClsDFrg2 extends VCDFrg {

    @BindView(R.id.tv_add)
    public TextView tv_add;
    @BindView(R.id.tv_invite)
    public TextView tv_invite;
    @BindView(R.id.recyclerView)
    public VRecyclerView recyclerView;

    private Context mContext;
    private MerberListAdapter adapter;

    @Override
    protected int onInitLayoutID() {
        // Registers once only, as greenrobot EventBus throws on a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return R.layout.v_cls_frg_2;
    }

    @Override
    protected void onInitFindView(View v) {
        ButterKnife.bind(this, v);
        mContext = getActivity();
        setCommLinerRecyclerView(recyclerView);
        // Pull-to-refresh is off; the list reloads only after a removal or the bus event.
        recyclerView.setPullRefreshEnabled(false);
    }

    @Override
    protected void onInitFragment(Bundle savedInstanceState) {
        adapter = new MerberListAdapter(mContext);
        adapter.setType(0);
        // The adapter gets a reference to this fragment.
        adapter.setFrg(this);
        recyclerView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        isShowDlg = false;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("classCourseId", VClassDetailsAct.pid);
        c_A1056(map);
    }

    /**
     * Shows a confirmation dialog and sends A1058 only from the confirm button. The confirm label
     * is on the negative-button slot and the cancel label on the positive one.
     */
    public void delMerb(final String pid, final String studentName, final String classCourseId) {
        VShowDialog.Builder builder = new VShowDialog.Builder(getActivity());
        builder.setTitle("温馨提示");
        builder.setMessage("是否移除成员 " + studentName);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The request carries the member's pid, display name and class-course id exactly
                // as passed in.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("pid", pid);
                map.put("studentName", studentName);
                map.put("classCourseId", classCourseId);
                c_A1058(map);
                dialog.cancel();
            }
        }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).createCustomDialog().show();
    }

    @Override
    public void successResponseMsg(String result, int reqCode) {
        if (reqCode == HYApi.ID_A1056) {
            MerberBean bean = ResJsonUtil.getMerberBean(result);
            // A null bean or result list leaves the current members on screen.
            if (bean != null && bean.result != null) {
                adapter.setData(bean.result);
                adapter.notifyDataSetChanged();
            }
        } else if (reqCode == HYApi.ID_A1058) {
            showToast("移除成功");
            getData();
        }
    }

    public void onEventMainThread(String s) {
        // Only this exact string triggers a reload; other strings on the bus are ignored.
        if (s.equals("event_clsDf2")) {
            VLogUtil.d("van", "--event_clsDf2--");
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with onInitLayoutID's registration.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick({R.id.tv_add, R.id.tv_invite})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                // ClsSelAct gets type 1 and the class id, while AddMemebersAct opens with no
                // extras.
                Bundle b = new Bundle();
                b.putInt("type", 1);
                b.putString("clsId", VClassDetailsAct.pid);
                loadNext(ClsSelAct.class, b);
                break;
            case R.id.tv_invite:
                loadNext(AddMemebersAct.class);
                break;
        }
    }
}
