/*
 * Shows one page of class courses for a single status, chosen by the page's position in the Frg2
 * pager. It registers with EventBus while the layout id is requested, loads the list in
 * onInitFragment, reloads it when certain String events are posted, and unregisters in onDestroy.
 * successResponseMsg feeds the parsed rows to the adapter.
 */
package com.v2.vscreen.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.library.view.vrecylerview.VRecyclerView;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.v2.vbase.VCDFrg;
import com.v2.vbean.ClassBean;
import com.v2.vscreen.adapter.ClassListAdapter;
import com.v2.vutils.ResJsonUtil;
import com.xy.util.VLogUtil;
import com.yxt.stu.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 班课列表
 */
public class Frg2Chidle extends VCDFrg {

    @BindView(R.id.recyclerView)
    public VRecyclerView recyclerView;
    /**
     * Status codes indexed by pager position; a position outside 0 to 2 would throw
     * ArrayIndexOutOfBoundsException in onInitFragment.
     */
    public final static String[] STATUS = {"0", "1", "2"};
    private Context mContext;
    private ClassListAdapter adapter;
    /**
     * Saved so event-driven reloads ask for the same status as the first load.
     */
    private String status;

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int onInitLayoutID() {
        // EventBus throws if the same subscriber registers twice, so the check guards against
        // repeat calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return R.layout.v_layout_common_list;
    }

    @Override
    protected void onInitFindView(View view) {
        ButterKnife.bind(this, view);
        mContext = getActivity();
        setCommGridRecyclerView(recyclerView);
        // 上拉下拉
        recyclerView.setPullRefreshEnabled(false);
    }

    @Override
    protected void onInitFragment(Bundle savedInstanceState) {
        // FragmentPagerItem stores the page position in the arguments, e.g. the second tab gives
        // pos 1 and status '1'.
        int pos = FragmentPagerItem.getPosition(getArguments());
        String itemStatus = STATUS[pos];


        adapter = new ClassListAdapter(mContext);
        // The adapter is attached before any data arrives, so the list starts empty until the
        // reply is handled.
        recyclerView.setAdapter(adapter);
        adapter.setTypeCls(1);
        adapter.setClsFlag(itemStatus);
        status = itemStatus;
        getData(itemStatus);
    }

    private void getData(String itemStatus) {
        isShowDlg = false;
        Map<String, Object> map = new HashMap<>();
        map.put("status", itemStatus);
        map.put("index", 1);
        map.put("page", 100);
        map.put("name", "");

        map.put("teachingStaffId", teachingStaffPID());
        c_A1053(map);
    }

    /**
     * "event_cls" and "clsDFrg4" reload this tab's own status.
     */
    public void onEventMainThread(String str) {
        // Any other string is ignored.
        if (str.equals("event_cls")) {
            VLogUtil.d("van", "--cls0--");
            getData(status);
        } else if (str.equals("clsDFrg4")) {
            getData(status);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void successResponseMsg(String result, int whatValue) {
        // whatValue is not checked, so every reply is parsed as a ClassBean.
        ClassBean bean = ResJsonUtil.getClassBean(result);
        if (bean.result != null) {
            // A null result keeps the current rows on screen.
            adapter.setData(bean.result.rows);
            adapter.notifyDataSetChanged();
        }
    }
}
