/*
 * Lists personal test papers filtered by name and status. The status is picked on a wheel in a
 * bottom popup; confirming it updates both the tv_type label and selectedId from the parallel
 * lists filled by initSchoose. Pressing btn_ok builds a request from the trimmed name and
 * selectedId and passes it to c_A1050. successResponseMsg then parses the reply with ResJsonUtil
 * and replaces the adapter's rows. onInitData sends no search, so the first one waits for a button
 * press.
 */
package com.v2.vscreen.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.library.view.vrecylerview.VRecyclerView;
import com.v2.vbase.VBarPage;
import com.v2.vbean.RsBean;
import com.v2.vscreen.adapter.RsListAdapter;
import com.v2.vutils.ResJsonUtil;
import com.view.library.button.StateButton;
import com.view.library.wheel.LoopView;
import com.view.library.wheel.OnItemSelectedListener;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * v_atc_grsj
 */
public class RsGRSJAct extends VBarPage {
    /**
     * 名称搜索
     */
    @BindView(R.id.et_name)
    public EditText et_name;

    /**
     * 下拉选项
     */
    @BindView(R.id.tv_type)
    public TextView tv_type;



    /**
     * btnLogin is the btn_ok query button: onInitFindView sets its text, onClick starts the search
     * from it, and showPopwindowType uses it to place the popup.
     */
    @BindView(R.id.btn_ok)
    public StateButton btnLogin;

    private Context mContext;

    /**
     * 集合数据
     */
    @BindView(R.id.recyclerView)
    public VRecyclerView recyclerView;
    private RsListAdapter adapter;

    @Override
    protected int onInitLayoutID() {
        return R.layout.v_atc_grsj;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setMidTitle("个人试卷");
        mContext=this;
        btnLogin.setText("查询");
    }

    @Override
    protected void onInitData() {
        // Pull-to-refresh is switched off after the shared setup, so new rows arrive only through
        // the query button.
        setCommRecyclerView(recyclerView);
        recyclerView.setPullRefreshEnabled(false);
        adapter=new RsListAdapter(mContext);
        adapter.setTypeCls(4);
        recyclerView.setAdapter(adapter);

        initSchoose();

    }

    /**
     * 初始化下拉选择
     */
    private void initSchoose() {
        // mNameData (labels) and mIdData (status values) are parallel lists: index i of one pairs
        // with index i of the other. Keep them the same length and order. Index 0 matches the
        // initial tv_type text and selectedId. initSchoose appends, so it is called once, from
        // onInitData.
        mNameData.add("未定稿");
        mNameData.add("已定稿");
        mNameData.add("停用");
        mIdData.add("10110002");
        mIdData.add("10110003");
        mIdData.add("10110006");
        tv_type.setText("未定稿");
    }

    @Override
    public void successResponseMsg(String data, int request) {
        RsBean rsBean=ResJsonUtil.getRsBean(data);
        // A null or empty result empties the rows and shows a toast.
        if (rsBean!=null&&rsBean.result!=null&&rsBean.result.textPaperList!=null&&rsBean.result.textPaperList.size()>0){
            // Each response replaces the rows rather than appending to them.
            adapter.setTextPaperListData(rsBean.result.textPaperList);
            adapter.notifyDataSetChanged();
        }else {
            adapter.setTextPaperListData(new ArrayList<RsBean.TextPaperList>());
            adapter.notifyDataSetChanged();
            showToast("暂无数据");
        }
    }

    @Override
    @OnClick({R.id.tv_type, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_type:
                showPopwindowType(mNameData);
                break;
            case R.id.btn_ok:
                searchPapers();
                break;
            default:
                break;
        }
    }

    /**
     * 按名称和状态搜索试卷
     */
    private void searchPapers() {
        // The name is trimmed, so a blank field sends an empty name.
        String name = et_name.getText().toString().trim();
        Map<String, Object> mapReq = new HashMap<String, Object>();
        mapReq.put("userToken", userToken());
        mapReq.put("loginAccount", loginAccount());
        mapReq.put("status",  selectedId);
        mapReq.put("name",name);
        // knowledgeId is always sent empty, and paging is fixed at the first page of 100, so each
        // search asks for at most 100 papers.
        mapReq.put("knowledgeId","");
        Map<String, Object> pages = new HashMap<>();
        pages.put("pageIndex", 1);
        pages.put("pageSize", 100);
        mapReq.put("page", pages);
        c_A1050(mapReq);
    }

    private List<String> mNameData = new ArrayList<String>();
    private List<String> mIdData = new ArrayList<String>();
    /**
     * Index of the wheel's current item; reset to 0 each time the popup opens and updated by the
     * scroll listener.
     */
    private int pop_item;
    /**
     * Starts as the first entry of mIdData, so a search before any popup choice uses the status
     * that matches the initial tv_type label.
     */
    private String selectedId = "10110002";

    public void showPopwindowType(final List<String> list) {

        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.v_popwindowlayout, null);

        final PopupWindow window = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        // The popup neither takes focus nor closes on outside touches; its own close paths are
        // tv_sure and pop_view.
        window.setFocusable(false);
        window.setOutsideTouchable(false);
        // An alpha of 0xB0 over black dims the screen behind the wheel.
        int dim = Color.argb(0xB0, 0, 0, 0);
        ColorDrawable colorDraw = new ColorDrawable(dim);
        window.setBackgroundDrawable(colorDraw);

        final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_teach_pre);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_select_sure);
        LoopView mLoopView = (LoopView) view.findViewById(R.id.pop_loopview);
        View pop_view = (View) view.findViewById(R.id.pop_view);
        //设置是否循环播放
        mLoopView.setItems(list);
        mLoopView.setTextSize(20);
        mLoopView.setNotLoop();
        // The wheel and pop_item both restart at 0 on every opening, so confirming without
        // scrolling picks the first status even if another was chosen before.
        mLoopView.setInitPosition(0);
        pop_item = 0;
        //滚动监听
        mLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                Log.e("-----debug", "Item " + index);
                pop_item = index;
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the label and status value from the same index, keeping tv_type and
                // selectedId in step.
                tv_type.setText(list.get(pop_item));
                selectedId = mIdData.get(pop_item);
                linearLayout.removeAllViews();
                window.dismiss();
            }
        });
        pop_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing through pop_view leaves tv_type and selectedId unchanged.
                linearLayout.removeAllViews();
                window.dismiss();
            }
        });

        // btnLogin only supplies the window to attach to; with MATCH_PARENT size and BOTTOM
        // gravity, the popup covers the screen.
        window.showAtLocation(this.btnLogin, Gravity.BOTTOM, 0, 0);
    }
}
