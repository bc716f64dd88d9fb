/*
 * Courseware search screen: the user picks a file type and an optional name, and the results are
 * listed. Setup binds views, sets the title and button label, attaches an adapter to a list
 * without pull refresh, and fills the type labels and ids with pdf preselected. Tapping the type
 * label opens a bottom wheel popup whose confirm action copies the chosen label to tv_type and the
 * matching id to selectedId. The button sends a search with that id and the trimmed name, and
 * successResponseMsg replaces the list rows with the reply.
 */
package com.v2.vscreen.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * 云资源
 */

public class RsYZYAct extends VBarPage {

  @BindView(R.id.btn_ok) public StateButton btnLogin;
  @BindView(R.id.et_name) public EditText et_name;
  @BindView(R.id.tv_type) public TextView tv_type;

  @BindView(R.id.recyclerView) public VRecyclerView recyclerView;
  /**
   * Created in onInitData, so a response can only be shown after onInitData has run.
   */
  private RsListAdapter adapter;

  private Context mContext;
  private List<String> mNameData =new ArrayList<>();
  /**
   * Parallel to mNameData: the type id at index i belongs to the label at index i.
   */
  private List<String> mIdData =new ArrayList<>();
  /**
   * Index of the wheel's current item. It is reset to 0 each time the popup opens and read on
   * confirm, where it indexes both mNameData and mIdData.
   */
  private int  pop_item;
  //默认获取pdf标签--10060003
  private String selectedId="10060003";//初始为pdf

  @Override protected int onInitLayoutID() {
    return R.layout.v_atc_yzy;
  }

  @Override protected void onInitFindView(Bundle savedInstanceState) {
    // Must come before the setText below, since btnLogin is null until the bind fills it.
    ButterKnife.bind(this);
    this.setMidTitle("云资源");
    mContext=this;
    btnLogin.setText("查询");
  }

  @Override protected void onInitData() {
    this.setCommRecyclerView(recyclerView);
    recyclerView.setPullRefreshEnabled(false);//不下拉刷新
    adapter=new RsListAdapter(mContext);
    adapter.setTypeCls(1);
    recyclerView.setAdapter(adapter);
    initSchoose();
  }
  //重写回调
  @Override public void successResponseMsg(String result, int id) {
    RsBean rsBean= ResJsonUtil.getRsBean(result);
    // With no results the rows are emptied and a toast is shown.
    if(rsBean.result!=null && rsBean.result.coursewareList!=null && rsBean.result.coursewareList.size()>0){
      adapter.setCoursewareListData(rsBean.result.coursewareList);
      adapter.notifyDataSetChanged();
    }else{
      // An empty list replaces the rows left from an earlier search before the adapter is
      // notified.
      adapter.setCoursewareListData(new ArrayList<RsBean.CoursewareList>());
      adapter.notifyDataSetChanged();
      showToast("暂无数据");
    }
  }
  @OnClick({ R.id.btn_ok, R.id.tv_type})
  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_ok:
        queryCourseware();
        break;
      case R.id.tv_type:
        //课程类型选择
        showPopwindowType(mNameData);
        break;
      default:
        break;
    }
  }
  //课件搜索接口
  private void queryCourseware() {
    // Trimmed, so a field holding only spaces sends an empty name.
    String name=et_name.getText().toString().trim();
    HashMap<String, Object> map = new HashMap<>();
    map.put("userToken", userToken());
    map.put("loginAccount", loginAccount());
    map.put("type",selectedId);
    map.put("coursewareName",name);
    // knowledgeId is always sent empty from this screen.
    map.put("knowledgeId","");
    Map<String,Object> page=new HashMap<String,Object>();
    // Only the first page is requested, at 100 rows, so a search with 150 matches lists the first
    // 100.
    page.put("pageIndex",1);
    page.put("pageSize",100); //一页显示条数
    map.put("page",page);
    c_A1046(map);
  }
  //默认选择pdf标签
  private void initSchoose() {
    // Each call appends, so this must run only once per screen or the wheel shows duplicate types.
    mNameData.add("pdf");
    mNameData.add("ppt");
    mNameData.add("mp4");
    mNameData.add("其他");
    mIdData.add("10060003");
    mIdData.add("10060001");
    mIdData.add("10060002");
    mIdData.add("10060004");
    // Matches the initial selectedId, which is the first id in mIdData.
    tv_type.setText("pdf");
  }
  //------选择------类型
  public void showPopwindowType(final List<String> industry) {
    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    View layout = inflater.inflate(R.layout.v_popwindowlayout, null);
    // Full-screen popup with a translucent dark background. It is neither focusable nor closed by
    // outside touches, so only the two listeners below close it.
    final PopupWindow pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    pop.setFocusable(false);
    pop.setOutsideTouchable(false);
    pop.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    final LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.ll_teach_pre);
    final TextView pop_tv = (TextView) layout.findViewById(R.id.tv_select_sure);
    final LoopView loopview = (LoopView) layout.findViewById(R.id.pop_loopview);
    View pop_view = layout.findViewById(R.id.pop_view);
    loopview.setItems(industry);//数据
    loopview.setTextSize(20);
    loopview.setNotLoop();
    // The wheel opens at item 0 and pop_item is reset to match. Confirming without scrolling
    // therefore picks pdf and its id, even if ppt was chosen last time.
    loopview.setInitPosition(0);//设置默认位置
    pop_item = 0;//循环滑动默认位置
    //滑动事件
    loopview.setListener(new OnItemSelectedListener() {
      @Override public void onItemSelected(int index) {
        Log.e("-----debug", "Item " + index);
        pop_item = index;
      }
    });
    //点击确定事件
    pop_tv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // industry is mNameData here, so pop_item stays in step between the label and mIdData.
        tv_type.setText(industry.get(pop_item));
        selectedId=mIdData.get(pop_item);
        linearLayout.removeAllViews();
        pop.dismiss();
      }
    });
    //点击背景关闭
    pop_view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        linearLayout.removeAllViews();
        pop.dismiss();
      }
    });
    // btnLogin only supplies the window to show in; the popup fills the screen from the bottom.
    pop.showAtLocation(btnLogin, Gravity.BOTTOM, 0, 0);
  }
}
