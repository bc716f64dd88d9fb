/*
 * Task-assignment screen: the launching Intent supplies a class id, a paper name and a paper id,
 * and the paper name pre-fills the task-name field. The display mode and exam type are picked from
 * a bottom popup wheel, and students are picked in ClsSelStuAct, which returns its choice through
 * onActivityResult. The popup, the result handler and the checkbox listener fill the shared fields
 * xsId, ksId, idStr and ckbRes. Tapping the right bar text runs checkD, which validates these
 * fields and passes them to c_A1088_from. A "success" response closes the screen and posts an
 * EventBus event.
 */
package com.v2.vscreen.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.v2.vbase.VBarPage;
import com.v2.vbean.MpopBean;
import com.view.library.checkbox.CircleCheckBox;
import com.view.library.wheel.LoopView;
import com.view.library.wheel.OnItemSelectedListener;
import com.xy.util.VLogUtil;
import com.xy.util.VStringUtil;
import com.yxt.stu.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BzTaskAct extends VBarPage {

    @BindView(R.id.et_rwmc)
    public EditText et_rwmc;
    @BindView(R.id.et_xsfs)
    public EditText et_xsfs;
    @BindView(R.id.et_kslx)
    public EditText et_kslx;
    @BindView(R.id.cb_task)
    public CircleCheckBox cb_task;


    private Context mContext;
    /**
     * ckbRes starts as "01" to match the checkbox, which onInitData sets to checked; xsId and ksId
     * stay null until a popup choice is confirmed.
     */
    private String textPaperName, textPaperId, clsId, xsId, ksId, ckbRes = "01";
    @BindView(R.id.tv_sel_stu)
    public TextView tv_sel_stu;
    @BindView(R.id.tv_sel_num)
    public TextView tv_sel_num;

    @Override
    protected int onInitLayoutID() {
        return R.layout.v_activity_task_bz;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        ButterKnife.bind(BzTaskAct.this);
        mContext = this;
        setMidTitle("布置任务");
        // The extras are read once; a missing key leaves the matching field null.
        clsId = getIntent().getStringExtra("clsid");
        textPaperName = getIntent().getStringExtra("paperName");
        textPaperId = getIntent().getStringExtra("textPaperId");
        et_rwmc.setText(textPaperName);

        // The right bar text is the only path to checkD and so to sending the task.
        setRightTextOnListener("布置", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkD();
            }
        });
    }

    @Override
    protected void onInitData() {
        // setXsfs appends to the option lists, so it must run only once or every option would
        // appear twice in the wheels.
        setXsfs();
        // ckbRes is already "01", so the field and the box agree whether or not setChecked fires
        // the listener.
        cb_task.setChecked(true);

        cb_task.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                VLogUtil.d("van", "------" + isChecked);
                if (isChecked) {
                    ckbRes = "01";
                } else {
                    ckbRes = "00";
                }
            }
        });
    }

    /**
     * Checks run top to bottom, and the first blank value shows its toast and stops the send;
     * idStr is blank until a student pick returns, so sending needs at least one selected student.
     */
    private void checkD() {
        if (VStringUtil.isBlank(et_rwmc.getText().toString().trim())) {
            showToast("请输入任务名称");
            return;
        }
        if (VStringUtil.isBlank(et_xsfs.getText().toString().trim())) {
            showToast("请选择显示方式");
            return;
        }

        if (VStringUtil.isBlank(et_kslx.getText().toString().trim())) {
            showToast("请选择考试类型");
            return;
        }

        if (VStringUtil.isBlank(idStr)) {
            showToast("请选择学生");
            return;
        }


        // The task name is the trimmed field text, which the user may have changed from the paper
        // name; the paper name is still sent on its own.
        String taskName = et_rwmc.getText().toString().trim();
        c_A1088_from(textPaperName, textPaperId, taskName, clsId, collegeid(), xsId, ckbRes, ksId, idStr);

    }


    /**
     * Each MpopBean pairs a key with a label: the label is shown in the wheel, and the key is
     * stored in xsId or ksId when the user confirms.
     */
    private void setXsfs() {
        MpopBean mpopBean1 = new MpopBean("10130001", "不显示答案和成绩");
        MpopBean mpopBean2 = new MpopBean("10130002", "只显示答案");
        MpopBean mpopBean3 = new MpopBean("10130003", "只显示成绩");
        MpopBean mpopBean4 = new MpopBean("10130004", "显示答案和成绩");

        xsfsData.add(mpopBean1);
        xsfsData.add(mpopBean2);
        xsfsData.add(mpopBean3);
        xsfsData.add(mpopBean4);


        MpopBean mpopBean5 = new MpopBean("2001", "平时");
        MpopBean mpopBean6 = new MpopBean("2002", "考试");
        MpopBean mpopBean7 = new MpopBean("2003", "补考");

        kslxData.add(mpopBean5);
        kslxData.add(mpopBean6);
        kslxData.add(mpopBean7);
    }

    @Override
    public void successResponseMsg(String msg, int type) {
        // Only the exact message "success" triggers anything, and type is ignored; any other
        // message leaves the screen open with no toast.
        if (msg.equals("success")) {
            showToast("布置任务成功");
            jumpBack();
            // The event is posted after jumpBack, so subscribers receive it once this screen is
            // already closing.
            EventBus.getDefault().post("event_clsDf1");
        }

    }

    @Override
    @OnClick({R.id.et_xsfs, R.id.et_kslx, R.id.tv_sel_stu})
    public void onClick(View view) {
        // pos records which list the popup is editing (0 for display mode, 1 for exam type), and
        // the popup's confirm handler reads it.
        switch (view.getId()) {
            case R.id.et_xsfs:
                pos = 0;
                showPopwindowType(xsfsData);
                break;
            case R.id.et_kslx:
                pos = 1;
                showPopwindowType(kslxData);
                break;
            case R.id.tv_sel_stu:
                Bundle b = new Bundle();
                b.putString("clsid", clsId);
                // The result is matched on resultCode 2000 in onActivityResult, not on this
                // request code 1000.
                loadNextBundle4Result(ClsSelStuAct.class, b, 1000);
                break;
        }
    }

    /**
     * pop_item holds the wheel index in the open popup, and pos is the list selector set in
     * onClick.
     */
    private int pop_item, pos;
    List<MpopBean> xsfsData = new ArrayList<>();
    List<MpopBean> kslxData = new ArrayList<>();
    /**
     * idStr holds the picked student ids joined with commas; empty means no students were picked.
     */
    String idStr = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 2000 is handled, and any other code keeps the previous selection. For
        // example, ids ["a","b"] give idStr "a,b," with a trailing comma, and the label shows a
        // count of 2.
        if (resultCode == 2000) {
            List<String> stuIds = data.getStringArrayListExtra("mdata");
            // Each pick returns the whole selection, so it replaces the earlier one.
            idStr = "";
            for (int i = 0; i < stuIds.size(); i++) {
                idStr += stuIds.get(i) + ",";
            }

            tv_sel_num.setText("已选择" + stuIds.size() + "人");
            VLogUtil.d("van", idStr);

        }
    }

    /**
     * Builds the label list in the same order as data, so a wheel index maps straight back to its
     * MpopBean. The popup fills the screen and offers two exits: confirm writes the choice, and
     * tapping pop_view only dismisses.
     */
    public void showPopwindowType(final List<MpopBean> data) {
        final List<String> itemNames = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            itemNames.add(data.get(i).value);
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        View pview = inflater.inflate(R.layout.v_popwindowlayout, null);
        final PopupWindow pop = new PopupWindow(pview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With focus and outside touches off, the popup closes only through tv_sure or pop_view.
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);

        // 0xb0 alpha is 176 of 255, about 69 percent opaque black, which dims the screen behind
        // the wheel.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        pop.setBackgroundDrawable(dw);
        final LinearLayout linearLayout = (LinearLayout) pview.findViewById(R.id.ll_teach_pre);
        TextView tv_sure = (TextView) pview.findViewById(R.id.tv_select_sure);
        LoopView loopView = (LoopView) pview.findViewById(R.id.pop_loopview);
        View pop_view = pview.findViewById(R.id.pop_view);

        loopView.setItems(itemNames);
        loopView.setTextSize(20);
        loopView.setNotLoop();
        // The wheel and pop_item are both reset to 0, so confirming without scrolling picks the
        // first option instead of a stale index from an earlier popup.
        loopView.setInitPosition(0);
        pop_item = 0;
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                pop_item = index;
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pos, set before this popup opened, chooses which field and which id receive the
                // chosen label and key.
                if (pos == 0) {
                    et_xsfs.setText(itemNames.get(pop_item));
                    xsId = data.get(pop_item).key;
                } else {
                    et_kslx.setText(itemNames.get(pop_item));
                    ksId = data.get(pop_item).key;
                }
                linearLayout.removeAllViews();
                pop.dismiss();
            }
        });

        pop_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayout.removeAllViews();
                pop.dismiss();
            }
        });


        // et_rwmc serves only as the anchor that gives the popup its window; the popup spans the
        // whole screen, so the offsets are 0.
        pop.showAtLocation(et_rwmc, Gravity.BOTTOM, 0, 0);

    }
}
