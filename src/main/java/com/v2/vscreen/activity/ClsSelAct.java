/*
 * Lets the user pick a faculty, major, grade and class through four wheel popups that depend on
 * each other. One request fetches every level at once, and successResponseMsg sorts the reply into
 * four lists by level. Each later popup shows only the entries whose parentId matches the id
 * picked one level up. In type 0 the chosen ids go back to the caller. In any other type the
 * class's members are loaded, and a later add-student request closes the screen once it succeeds.
 */
package com.v2.vscreen.activity;

import android.content.Context;
import android.content.Intent;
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
import com.v2.vbase.HYApi;
import com.v2.vbase.VBarPage;
import com.v2.vbean.ClassInfoBean;
import com.v2.vbean.MerberBean;
import com.v2.vscreen.adapter.MerberListAdapter;
import com.v2.vutils.ResJsonUtil;
import com.view.library.wheel.LoopView;
import com.view.library.wheel.OnItemSelectedListener;
import com.xy.util.VStringUtil;
import com.yxt.stu.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClsSelAct extends VBarPage {
    @BindView(R.id.recyclerView)
    public VRecyclerView recyclerView;

    //学院名称
    @BindView(R.id.et_xymc)
    public EditText et_xymc;
    //专业名称
    @BindView(R.id.et_zymc)
    public EditText et_zymc;
    //专业年级
    @BindView(R.id.et_nj)
    public EditText et_nj;
    //班级名称
    @BindView(R.id.et_bj)
    public EditText et_bj;

    @BindView(R.id.ll_lst)
    public LinearLayout ll_lst;

    @BindView(R.id.tv_ok)
    public TextView tv_ok;

    private Context mContext;

    private MerberListAdapter adapter;

    /**
     * Set only in student mode, from the "clsId" extra; yq sends it as classCourseId.
     */
    private String clsID;

    @Override
    protected int onInitLayoutID() {
        return R.layout.v_activity_cls_sel;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mContext = this;

    }

    @Override
    protected void onInitData() {
        //0 默认选择班级  1选择学生操作
        int type = getIntent().getIntExtra("type", 0);
        // Type 0 returns the chosen ids through the title bar's right button. Any other value
        // shows the member panel and uses tv_ok to query the chosen class's members.
        if (type == 0) {
            setMidTitle("选择班级");
            setRightTextOnListener("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks read only the field texts, in the order faculty, major, grade,
                    // class, and stop at the first blank one, so each tap shows at most one toast.
                    if (VStringUtil.isBlank(et_xymc.getText().toString().trim())) {
                        showToast("请选择学院名称");
                        return;
                    }

                    if (VStringUtil.isBlank(et_zymc.getText().toString().trim())) {
                        showToast("请选择专业名称");
                        return;
                    }

                    if (VStringUtil.isBlank(et_nj.getText().toString().trim())) {
                        showToast("请选择年级");
                        return;
                    }

                    if (VStringUtil.isBlank(et_bj.getText().toString().trim())) {
                        showToast("请选择班级");
                        return;
                    }

                    // The ids come from the fields saved when each popup was confirmed, not from
                    // the texts shown.
                    Intent intent = new Intent();
                    intent.putExtra("facultyId", xymcId);
                    intent.putExtra("categoryId", zymcId);
                    intent.putExtra("gradeId", njId);
                    intent.putExtra("classId", bjId);
                    intent.putExtra("className", et_bj.getText().toString().trim());
                    // The caller receives these extras with result code 200.
                    setResult(200, intent);
                    jumpBack();
                }
            });
        } else {
            setMidTitle("选择学生");
            //直接显示
            ll_lst.setVisibility(View.VISIBLE);
            //班级ID
            clsID = getIntent().getStringExtra("clsId");

            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (VStringUtil.isBlank(et_xymc.getText().toString().trim())) {
                        showToast("请选择学院名称");
                        return;
                    }

                    if (VStringUtil.isBlank(et_zymc.getText().toString().trim())) {
                        showToast("请选择专业名称");
                        return;
                    }

                    if (VStringUtil.isBlank(et_nj.getText().toString().trim())) {
                        showToast("请选择年级");
                        return;
                    }

                    if (VStringUtil.isBlank(et_bj.getText().toString().trim())) {
                        showToast("请选择班级");
                        return;
                    }

                    //查询列表
                    listD();
                }
            });

        }

        adapter = new MerberListAdapter(mContext);
        recyclerView.setAdapter(adapter);
        setCommRecyclerView(recyclerView);

        adapter.setType(1);

        //获取下拉data
        c_A1086_from(loginAccount());
    }

    /*
        获取下拉list 的所有data，一次性获取，然后通过选择school 去在剔除选择
     */
    private List<ClassInfoBean.Result> leve1Data = new ArrayList<>();
    private List<ClassInfoBean.Result> leve2Data = new ArrayList<>();
    private List<ClassInfoBean.Result> leve3Data = new ArrayList<>();
    private List<ClassInfoBean.Result> leve4Data = new ArrayList<>();

    /**
     * Ids of the entries confirmed at levels 1 to 3. Each is the parent key selData uses to filter
     * the next level. Each stays null until its level is confirmed, which leaves the next popup
     * empty.
     */
    private String leve1Id;
    private String leve2Id;
    private String leve3Id;
    /**
     * 查询班级人员列表 操作
     */

    private void listD() {
        // bjId is the id saved when the class popup was last confirmed.
        Map<String, Object> params = new HashMap<>();
        params.put("college", collegeid());
        params.put("classes", bjId);
        c_A1057(params);
    }


    /**
     * 添加学员到指定班级
     *
     * @param studentId
     * @param studentName
     */
    public void yq(String studentId, String studentName) {
        // On success, successResponseMsg shows a toast, posts "event_clsDf2" on EventBus and
        // closes this screen.
        Map<String, Object> params = new HashMap<>();
        params.put("classCourseId", clsID);
        params.put("studentId", studentId);
        params.put("studentName", studentName);
        c_A1059(params);
    }

    @Override
    public void successResponseMsg(String data, int code) {
        // Each entry is appended to one of the four level lists by its level string. Entries with
        // any other level are dropped, and the lists are never cleared before appending.
        if (code == HYApi.ID_A1086) {
            ClassInfoBean classInfoBean = ResJsonUtil.getClassInfoBean(data);
            if (classInfoBean.result.size() > 0) {
                for (int i = 0; i < classInfoBean.result.size(); i++) {
                    //level 1是学院名称
                    //level 2是专业名称
                    //level 3是年级
                    //level 4是班级
                    //分别把不同的数据保存起来
                    if (classInfoBean.result.get(i).level.equals("1"))
                        leve1Data.add(classInfoBean.result.get(i));

                    if (classInfoBean.result.get(i).level.equals("2"))
                        leve2Data.add(classInfoBean.result.get(i));

                    if (classInfoBean.result.get(i).level.equals("3"))
                        leve3Data.add(classInfoBean.result.get(i));

                    if (classInfoBean.result.get(i).level.equals("4"))
                        leve4Data.add(classInfoBean.result.get(i));
                }
            }
        } else if (code == HYApi.ID_A1057) {
            MerberBean merberBean = ResJsonUtil.getMerberBean(data);
            if (merberBean != null) {
                // A null or empty result empties the list, so the previous class's students don't
                // stay.
                if (merberBean.result != null && merberBean.result.size() > 0) {
                    adapter.setData(merberBean.result);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setData(new ArrayList<MerberBean.Result>());
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (code == HYApi.ID_A1059) {
            showToast("学员添加成功");
            EventBus.getDefault().post("event_clsDf2");
            jumpBack();
        }
    }

    @OnClick({R.id.et_xymc, R.id.et_zymc, R.id.et_nj, R.id.et_bj})
    @Override
    public void onClick(final View v) {
        // Each case sets pos first, because the popup's confirm button reads it later to know
        // which field to fill. The lower fields are blanked as the popup opens, before anything is
        // confirmed. So opening the faculty popup and closing it without a choice still empties
        // major, grade and class.
        switch (v.getId()) {
            case R.id.et_xymc://学院名称 选择
                pos = 1;
                showPopwindowType(leve1Data);
                et_zymc.setText("");
                et_nj.setText("");
                et_bj.setText("");
                break;
            case R.id.et_zymc://专业名称 选择

                pos = 2;
                //首先剔除出当前专业名称 通过学院id
                showPopwindowType(selData(leve1Id, leve2Data));


                et_nj.setText("");
                et_bj.setText("");
                break;
            case R.id.et_nj://年级选择
                pos = 3;
                showPopwindowType(selData(leve2Id, leve3Data));

                et_bj.setText("");
                break;
            case R.id.et_bj://班级选择
                pos = 4;
                showPopwindowType(selData(leve3Id, leve4Data));
                break;
        }
    }

    /**
     * Ids sent back to the caller in type 0. xymcId, zymcId and njId hold the same values as
     * leve1Id to leve3Id, while bjId is set only by the class popup.
     */
    private String njId;
    private String bjId;


    private String xymcId;
    private String zymcId;

    /**
     * Keeps the entries whose parentId equals selId, in their original order, and gives an empty
     * list when selId is null. For instance, if the confirmed faculty had id "5", the major popup
     * lists only majors with parentId "5".
     */
    private List<ClassInfoBean.Result> selData(String selId, List<ClassInfoBean.Result> data) {
        List<ClassInfoBean.Result> results = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (selId != null && selId.equals(data.get(i).parentId)) {
                results.add(data.get(i));
            }
        }
        return results;
    }

    /**
     * Level of the popup now open: 1 faculty, 2 major, 3 grade, 4 class.
     */
    private int pos;
    /**
     * Index of the wheel item in view. It is reset to 0 for each popup and changes only when the
     * wheel reports a selection, so confirming without scrolling takes the first item.
     */
    private int pop_item;

    private void showPopwindowType(final List<ClassInfoBean.Result> data) {
        //从服务器获取的数据
        final List<String> items = new ArrayList<>();
        // items is built from data in the same order, so a wheel index picks the matching data
        // entry.
        for (int i = 0; i < data.size(); i++) {
            items.add(data.get(i).name);
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.v_popwindowlayout, null);
        // Covers the whole screen over a translucent dark backdrop. With focus and outside touches
        // off, only tv_sure or pop_view closes it.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        final LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.ll_teach_pre);
        TextView tv_sure = (TextView) contentView.findViewById(R.id.tv_select_sure);
        final LoopView loopView = (LoopView) contentView.findViewById(R.id.pop_loopview);
        View view = contentView.findViewById(R.id.pop_view);
        loopView.setItems(items);
        loopView.setTextSize(20);
        loopView.setNotLoop();
        loopView.setInitPosition(0);
        pop_item = 0;
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                Log.e("-----debug", "Item " + index);

                pop_item = index;
            }
        });
        // With an empty list, pop_item stays 0 and 0 < 0 fails, so confirming only closes the
        // popup and leaves every field and id unchanged. Otherwise the text shown and the id saved
        // come from the same index.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 列表为空时没有可选项
                if (pop_item < items.size()) {
                    //学园 1
                    if (pos == 1) {
                        et_xymc.setText(items.get(pop_item));
                        leve1Id = data.get(pop_item).id;

                        //保存学院的ID
                        xymcId = data.get(pop_item).id;
                    }
                    //专业 2
                    else if (pos == 2) {
                        et_zymc.setText(items.get(pop_item));
                        leve2Id = data.get(pop_item).id;

                        //保存专业的ID
                        zymcId = data.get(pop_item).id;
                    }
                    //年级 3
                    else if (pos == 3) {
                        et_nj.setText(items.get(pop_item));
                        leve3Id = data.get(pop_item).id;

                        //保存年级的ID
                        njId = data.get(pop_item).id;
                    }
                    //班级 4
                    else if (pos == 4) {
                        et_bj.setText(items.get(pop_item));
                        bjId = data.get(pop_item).id;
                    }
                }


                // Every popup inflates its own layout, so clearing this one before dismissing
                // affects no other popup.
                linearLayout.removeAllViews();
                popupWindow.dismiss();
            }
        });
        // Tapping pop_view closes the popup without changing any field or id.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout.removeAllViews();
                popupWindow.dismiss();
            }
        });
        // et_xymc serves only as the anchor that supplies the window.
        popupWindow.showAtLocation(et_xymc, Gravity.BOTTOM, 0, 0);
    }
}
