/*
 * Runs a screen where a teacher picks a class, then a task, lists the matching result rows and
 * scores and comments on one answer at a time. Every server call goes out through inherited c_A...
 * helpers, and each reply comes back to successResponseMsg, which switches on the request tag.
 * Selections live in shared fields: classId and taskId are set by the wheel picker and read by
 * getData, while mData backs the adapter and is read again when a row's detail icon is tapped. A
 * class must be chosen before the task list can load, and a saved review triggers a reload of the
 * list.
 */
package com.v2.vscreen.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.library.base.VBaseRecylerAdapter;
import com.common.library.view.vrecylerview.VRecyclerView;
import com.v2.vbase.HYApi;
import com.v2.vbase.VBarPage;
import com.v2.vbean.ClassBean;
import com.v2.vbean.ClsDetTaskBean;
import com.v2.vbean.ClsDpBean;
import com.v2.vbean.ClsTaskBean;
import com.v2.vscreen.adapter.ClsTaskListAdapter;
import com.v2.vutils.ResJsonUtil;
import com.view.library.wheel.LoopView;
import com.view.library.wheel.OnItemSelectedListener;
import com.xy.util.VStringUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClsTaskZGTAct extends VBarPage {
    @BindView(R.id.tv_content)
    public TextView tv_content;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    @BindView(R.id.iv_course)
    public ImageView iv_course;
    @BindView(R.id.img_search)
    public ImageView img_search;
    @BindView(R.id.edt_class_name)
    public EditText edt_class_name;
    @BindView(R.id.edt_task_name)
    public EditText edt_task_name;
    @BindView(R.id.recyclerView)
    public VRecyclerView recyclerView;
    private Context mContext;
    private ClsTaskListAdapter adapter;
    /**
     * Class names and their ids, appended in the same order from the A1077 reply, so one picker
     * index selects from both lists.
     */
    private List<String> mNameData = new ArrayList<String>();
    private List<String> mIdData = new ArrayList<String>();

    /**
     * Task names and ids from the A1070 reply, cleared and refilled together on each reply so
     * their indexes stay paired.
     */
    private List<String> mTaskNameData = new ArrayList<String>();
    private List<String> mTaskIdData = new ArrayList<String>();
    /**
     * Rows shown by the adapter; replaced on each A1083 reply and read by position when a row's
     * detail icon is tapped.
     */
    private List<ClsTaskBean.Result> mData = new ArrayList<ClsTaskBean.Result>();
    /**
     * Which field the shared wheel picker fills on confirm: 0 for the class name, 1 for the task
     * name.
     */
    private int type;
    /**
     * Empty until a class is picked; getTaskList refuses to run while it is blank.
     */
    private String classId = "";
    /**
     * Cleared whenever a new class is chosen, so a task from the previous class is not sent along
     * with the new one.
     */
    private String taskId = "";
    /**
     * Index last reported by the wheel; reset to 0 each time a picker opens, matching the wheel's
     * initial position.
     */
    private int pop_item;
    ClsDpBean dpbean;

    @Override
    protected int onInitLayoutID() {
        return R.layout.v_activity_class_task_zgt;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        // Binding must run before the views below are used; it also wires img_search and the two
        // edit fields to onClick.
        ButterKnife.bind(this);
        mContext = this;
        setCommRecyclerView(recyclerView);
        recyclerView.setPullRefreshEnabled(false);

    }

    @Override
    protected void onInitData() {
        setMidTitle("主观题点评");
        // Expects the launching intent to carry a ClassBean.Rows under "cdata"; its image, name
        // and category fill the header.
        ClassBean.Rows classbean = (ClassBean.Rows) getIntent().getSerializableExtra("cdata");
        Glide.with(this).load(classbean.img).into(iv_course);
        tv_content.setText(classbean.name);
        tv_tip.setText(classbean.categoryName);
        adapter = new ClsTaskListAdapter(mContext);
        adapter.setType(1);
        recyclerView.setAdapter(adapter);
        // The detail listener is attached to the row's more icon when the row is tapped. It reads
        // mData at the row's position when the icon is tapped, as the view may since show another
        // row.
        adapter.setOnItemClickListener(new VBaseRecylerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ImageView img_more = view.findViewById(R.id.img_more);
                img_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //获取详情
                        int pos = recyclerView.getChildAdapterPosition(view);
                        String pid = mData.get(pos).pid;
                        String taskId = mData.get(pos).taskId;
                        getDetail(pid, taskId);
                    }
                });
            }
        });
        // Only the class list is loaded at start; tasks and rows wait for the user's choices.
        getClassList();
    }

    /**
     * Requests one row's review data; the A1084 reply opens the scoring dialog for the first row
     * it returns.
     */
    private void getDetail(String pid, String taskId) {
        c_A1084_from(pid, taskId, teachingStaffPID(), collegeid());
    }

    /**
     * Asks for the current staff member's classes with the values as shown; the A1077 reply fills
     * the class picker lists.
     */
    private void getClassList() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("status", 0);
        map.put("teachingStaffId", teachingStaffPID());
        map.put("page", 50);
        map.put("index", 1);
        map.put("total", 1);
        c_A1077(map);
    }

    /**
     * The A1070 reply both fills the task lists and opens the picker, so the picker appears only
     * once tasks arrive.
     */
    private void getTaskList() {
        if (VStringUtil.isBlank(classId)) {
            showToast("请选择班课名称");
            return;
        }
        c_A1070_2_from("10100002,10100003", classId, "", "true", teachingStaffPID(), collegeid());
    }


    @Override
    public void successResponseMsg(String result, int tag) {
        if (tag == HYApi.ID_A1077) {//班课名称
            ClassBean bean = ResJsonUtil.getClassBean(result);
            // A missing or empty result leaves the class lists empty, and the class picker then
            // opens with nothing to choose.
            if (bean.result != null && bean.result.rows.size() > 0) {
                for (int i = 0; i < bean.result.rows.size(); i++) {
                    mNameData.add(bean.result.rows.get(i).name);
                    mIdData.add(bean.result.rows.get(i).pid);
                }
            }
        } else if (tag == HYApi.ID_A1083) {
            ClsTaskBean taskbean = ResJsonUtil.getClsTaskBean(result);
            // Both branches clear or replace mData before notifying, so the list never keeps rows
            // from an earlier search.
            if (taskbean != null && taskbean.rows.size() > 0) {
                mData.clear();
                mData.addAll(taskbean.rows);
                adapter.setTaskListData(mData);
                adapter.notifyDataSetChanged();
            } else {
                showToast("暂无数据");
                mData.clear();
                adapter.notifyDataSetChanged();
            }

        } else if (tag == HYApi.ID_A1070) {
            ClsDetTaskBean taskbean = ResJsonUtil.getClsDetTaskBean(result);
            // When no tasks come back, the task lists keep their previous contents and no picker
            // opens.
            if (taskbean != null && taskbean.rows.size() > 0) {
                mTaskNameData.clear();
                mTaskIdData.clear();
                for (int i = 0; i < taskbean.rows.size(); i++) {
                    mTaskNameData.add(taskbean.rows.get(i).paperName);
                    mTaskIdData.add(taskbean.rows.get(i).pid);
                }
                showPopwindowType(mTaskNameData);
            }
        } else if (tag == HYApi.ID_A1084) {
            ClsDpBean clsdpbean = ResJsonUtil.getClsDpBean(result);
            // Only the first returned row is reviewed; an empty reply is reported as the student
            // not having answered.
            if (clsdpbean.rows.size() > 0) {
                showPopwindowNums(clsdpbean.rows.get(0));
            } else {
                showToast("学生未答题");
            }
        } else if (tag == HYApi.ID_A1085) {
            // The list is requested again with the same classId and taskId so the saved review
            // shows in it.
            showToast("主观题点评成功");
            getData();
        }
    }

    /**
     * Searches with the current classId and taskId, either of which may still be empty; the
     * trailing arguments are passed as shown.
     */
    private void getData() {//A1083
        c_A1083_from(classId, taskId, teachingStaffPID(), collegeid(), "100", "1", "1");
    }

    @Override
    @OnClick({R.id.img_search, R.id.edt_class_name, R.id.edt_task_name})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                getData();
                break;
            case R.id.edt_class_name:
                type = 0;
                showPopwindowType(mNameData);
                edt_task_name.setText("");
                taskId = "";
                break;
            case R.id.edt_task_name:
                // type is set now, before the asynchronous task reply opens the picker that reads
                // it.
                type = 1;
                getTaskList();
                break;
        }

    }

    /**
     * Sends the review for one row; a successful A1085 reply then reloads the list.
     */
    private void saveDp(String pid, String content, String fraction) {//A1085
        c_A1085_from(pid, content, "", fraction, teacherName(), teachingStaffPID(), collegeid());
    }

    @SuppressLint("WrongConstant")
    private void showPopwindowNums(ClsDpBean.Resule bean) {

        LayoutInflater inflat = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View v = inflat.inflate(R.layout.v_edt_popwindow_layout, null);
        final PopupWindow pop = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);// 参数为布局文件，窗口的宽度和高度
        pop.setOutsideTouchable(false);//点击外部popupwindow不消失
        pop.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // 使其聚集
        pop.setFocusable(true);
        pop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.ll_teach_pre);
        LinearLayout ll_001 = (LinearLayout) v.findViewById(R.id.ll_001);
        LinearLayout ll_002 = (LinearLayout) v.findViewById(R.id.ll_002);
        // The shared layout holds two sections; only the scoring section is shown here.
        ll_001.setVisibility(View.GONE);
        ll_002.setVisibility(View.VISIBLE);

        final EditText edt_pf = (EditText) v.findViewById(R.id.edt_pf);
        // Limits the score field to number input.
        edt_pf.setInputType(InputType.TYPE_CLASS_NUMBER);
        final EditText edt_teacher_content = (EditText) v.findViewById(R.id.edt_teacher_content);
        TextView tv_tip = (TextView) v.findViewById(R.id.tv_tip);
        TextView tv_ask = (TextView) v.findViewById(R.id.tv_ok);

        ImageView img_del = (ImageView) v.findViewById(R.id.img_del);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        TextView tv_stu_ans = (TextView) v.findViewById(R.id.tv_stu_ans);
        // Question text is rendered as HTML.
        tv_title.setText(Html.fromHtml(bean.questionContent));
        tv_stu_ans.setText(bean.errorAnswers);
        tv_tip.setText("主观题点评");
        edt_teacher_content.setText(bean.evaluateContent);
        edt_pf.setText(bean.fraction);
        tv_ask.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both fields must be non-blank after trimming before anything is sent; a failed
                // check keeps the dialog open.
                if (VStringUtil.isBlank(edt_pf.getText().toString().trim())) {
                    showToast("请输入分数");
                    return;
                }
                if (VStringUtil.isBlank(edt_teacher_content.getText().toString().trim())) {
                    showToast("请输入点评");
                    return;
                }
                saveDp(bean.pid, edt_teacher_content.getText().toString().trim(), edt_pf.getText().toString().trim());
                // The dialog closes right after sending, before the reply arrives; success is
                // reported later by successResponseMsg.
                linearLayout.removeAllViews();
                pop.dismiss();

            }
        });
        img_del.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                linearLayout.removeAllViews();
                pop.dismiss();
            }
        });

        pop.showAtLocation(tv_tip, Gravity.CENTER, 0, 0);
    }


    /**
     * One wheel picker serves both class and task choices; type decides which field and id receive
     * the pick. It is not focusable and ignores outside touches, so it closes only through confirm
     * or a tap on pop_view.
     */
    private void showPopwindowType(final List<String> data) {
        LayoutInflater inflat = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View v = inflat.inflate(R.layout.v_popwindowlayout, null);
        final PopupWindow pop = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);// 参数为布局文件，窗口的宽度和高度
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);//点击外部popupwindow不消失
        // 0xb0000000 is black at alpha 0xb0, 176 of 255, about 69% opaque, dimming the screen
        // behind the picker.
        pop.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        final LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.ll_teach_pre);

        TextView tv_select_sure = (TextView) v.findViewById(R.id.tv_select_sure);
        final LoopView loopView = (LoopView) v.findViewById(R.id.pop_loopview);
        View view_close = (View) v.findViewById(R.id.pop_view);

        loopView.setItems(data);
        loopView.setTextSize(20);
        loopView.setNotLoop();
        loopView.setInitPosition(0);
        // Reset together with the wheel's start position, so confirming without scrolling picks
        // index 0.
        pop_item = 0;
        loopView.setListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                Log.e("-----debug", "Item " + index);
                pop_item = index;

            }
        });
        tv_select_sure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (data.isEmpty()) {
                    // Nothing to pick (none loaded or none returned): the picker only closes.
                } else if (type == 0) {
                    // pop_item indexes the name and id lists alike; picking the third class, for
                    // example, reads index 2 from both.
                    edt_class_name.setText(data.get(pop_item));
                    classId = mIdData.get(pop_item);
                } else {
                    edt_task_name.setText(data.get(pop_item));
                    // A blank id is stored as the empty string.
                    if (VStringUtil.isBlank(mTaskIdData.get(pop_item))) {
                        taskId = "";
                    } else {
                        taskId = mTaskIdData.get(pop_item);
                    }
                }

                linearLayout.removeAllViews();
                pop.dismiss();
            }
        });


        view_close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                linearLayout.removeAllViews();
                pop.dismiss();
            }
        });


        // The anchor only supplies the window; with a MATCH_PARENT size the picker covers the
        // screen.
        pop.showAtLocation(img_search, Gravity.BOTTOM, 0, 0);

    }

}
