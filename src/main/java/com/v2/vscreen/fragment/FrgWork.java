/*
 * Lists tasks for one pager tab. The tab position read from the arguments picks a status code from
 * TABS. getData requests the first page of up to 100 tasks with that status, and the response
 * refills the adapter. The fragment registers with the default EventBus when its layout id is
 * requested and unregisters in onDestroy. An "event_frgwork" string event reloads using the stored
 * status.
 */
package com.v2.vscreen.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.library.view.vrecylerview.VRecyclerView;
import com.gallalio.entity.Result_Task_List;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.v2.vbase.VCDFrg;
import com.v2.vscreen.adapter.FrgWorkAdapter;
import com.v2.vutils.ResJsonUtil;
import com.xy.util.VLogUtil;
import com.yxt.stu.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class FrgWork extends VCDFrg {
    /**
     * Indexed by pager position: position 2 gives "03". A position outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] TABS = {"01","02","03","04"};
    private Context mContext;
    @BindView(R.id.recyclerView)
    public VRecyclerView recyclerView;
    private FrgWorkAdapter adapter;
    private String status;

    public FrgWork() {
        // Required empty public constructor
    }

    @Override
    protected int onInitLayoutID() {
        // The guard keeps repeated layout lookups from registering the same instance twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return R.layout.v_layout_common_list;
    }

    @Override
    protected void onInitFindView(View mRoot) {
        ButterKnife.bind(this, mRoot);
        mContext = getActivity();
        setCommGridRecyclerView(recyclerView);
        recyclerView.setPullRefreshEnabled(false);
        adapter = new FrgWorkAdapter(mContext);
        recyclerView.setAdapter(adapter);
    }

    /**
     * EventBus delivers posted String events here on the main thread. Any other string is ignored,
     * and the reload reuses the status stored in onInitFragment.
     */
    public void onEventMainThread(String sType) {
        if (sType.equals("event_frgwork")) {
            VLogUtil.d("van", "--event_frgwork--");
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
    protected void onInitFragment(Bundle savedInstanceState) {
        int i = FragmentPagerItem.getPosition(getArguments());
        status =TABS[i];

        getData(TABS[i]);


    }

    private void getData(String taskStatus) {
        // Clears the inherited isShowDlg flag before the request.
        isShowDlg = false;
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("userToken", userToken());
        dataMap.put("loginAccount",loginAccount());
        dataMap.put("taskStatus", taskStatus);
        // Paging goes as a nested map of strings, fixed at page "1" of size "100", so tasks beyond
        // the first 100 are not fetched.
        Map<String, String> mpage = new HashMap<String, String>();
        mpage.put("pageIndex", "1");
        mpage.put("pageSize", "100");
        dataMap.put("page", mpage);
        c_A10004(dataMap);
    }

    @Override
    public void successResponseMsg(String result, int RequestCode) {
        // Does not check RequestCode, since c_A10004 is the only request sent. A null result
        // leaves the current list unchanged.
        Result_Task_List taskList = ResJsonUtil.getResult_Task_List(result);

        if (taskList.getResult() != null) {

            adapter.setData(taskList.getResult().getTaskInfoList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
    }

}
