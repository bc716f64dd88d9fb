/*
 * Shows one class course and lets a teacher look up and score student results for a chosen class
 * and task. onInitData shows the course passed in the "cdata" extra and requests the class list.
 * Server replies then arrive in successResponseMsg, which branches on the request code to fill the
 * class and task pickers, fill the result list, or reload after a score is saved. The class and
 * task pickers share one wheel popup, and the type field tells its confirm button whether to set
 * classId or taskId. Search sends classId and taskId for the result list, and the more icon on a
 * row opens a score popup that saves under that row's pid.
 */
package com.v2.vscreen.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.v2.vbean.ClsTaskBean;
import com.v2.vscreen.adapter.ClsTaskListAdapter;
import com.v2.vutils.ResJsonUtil;
import com.view.library.wheel.LoopView;
import com.view.library.wheel.OnItemSelectedListener;
import com.xy.util.VLogUtil;
import com.xy.util.VStringUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务成绩
 */
public class ClsTaskCJAct extends VBarPage {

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
    /**
     * 0 while picking a class and 1 while picking a task. onClick sets it before the shared picker
     * opens, and the picker's confirm button reads it.
     */
    private int type;
    /**
     * Wheel index chosen in the current picker. It is reset to 0 each time a picker opens, to
     * match the wheel's start position.
     */
    private int pop_item; //切换名称
    private ClsTaskListAdapter adapter;
    /**
     * Class names and ids are kept in step: index i of mNameData names the class whose id is at
     * index i of mIdData. The two task lists below follow the same rule.
     */
    private List<String> mNameData = new ArrayList<>();
    private List<String> mIdData = new ArrayList<>();
    private List<String> mTaskNameData = new ArrayList<>();
    private List<String> mTaskIdData = new ArrayList<>();
    private List<ClsTaskBean.Result> mData = new ArrayList<>();
    /**
     * Both stay empty until chosen in the picker, and choosing a new class resets taskId to empty.
     */
    private String classId = "";
    private String taskId = "";
    /**
     * pid of the result row whose score popup was opened last; save sends it with the entered
     * score.
     */
    private String studentGradeId;

    @Override
    protected int onInitLayoutID() {
        return R.layout.v_activity_class_task_cj;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mContext = this;
        setCommRecyclerView(recyclerView);
        recyclerView.setPullRefreshEnabled(false);
        adapter = new ClsTaskListAdapter(mContext);
        adapter.setType(0);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new VBaseRecylerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View viewItem, final int position) {
                // The icon listener is set only when the row itself is clicked, so a row's more
                // icon responds only after that row has been tapped once.
                ImageView imgMore = (ImageView) viewItem.findViewById(R.id.img_more);
                imgMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPopwindowNums();
                        // The row index is read from the view at click time rather than taken from
                        // position. The id is set after the popup opens but before the user can
                        // press its OK button, so save sees this row's pid.
                        studentGradeId = mData.get(recyclerView.getChildAdapterPosition(viewItem)).pid;

                    }
                });
            }

        });
    }

    @Override
    protected void onInitData() {
        setMidTitle("任务成绩");

        ClassBean.Rows data = (ClassBean.Rows) getIntent().getSerializableExtra("cdata");
        // data is used without a null check, so the launching intent must carry a ClassBean.Rows
        // under "cdata".
        Glide.with(this).load(data.img).into(iv_course);
        tv_content.setText(data.name);
        tv_tip.setText(data.categoryName);

        getClassList();

    }

    //---------------获取任务列表(1070)--------------------------
    private void getTaskList() {
        // Tasks are requested per class, so with no class picked only a toast is shown and nothing
        // is sent.
        if (VStringUtil.isBlank(classId)) {
            showToast("请选择班课名称");
            return;
        }
        c_A1070_2_from("10100002,10100003", classId, "", "true", teachingStaffPID(),collegeid());
    }

    //---------------获取班课列表(1077)--------------------------
    private void getClassList() {
        Map<String, Object> map = new HashMap<>();
        map.put("status", 0);
        map.put("teachingStaffId", teachingStaffPID());
        map.put("page", 50);
        map.put("index", 1);
        map.put("total", 1);
        c_A1077(map);
    }

    //---------------获取列表数据(1080)--------------------------
    private void getData() {
        VLogUtil.d("van","classId---" + classId + "---taskId-" + taskId);
        c_A1080_from(classId, taskId, teachingStaffPID(),collegeid(),"100","1","1");
    }

    @Override
    public void successResponseMsg(String msg, int code) {
        // Only the four request codes below are handled; replies with other codes are ignored.
        if (code == HYApi.ID_A1077) {
            ClassBean data = ResJsonUtil.getClassBean(msg);
            // With no result or no rows, the class lists stay empty and the class picker opens
            // with nothing to choose.
            if (data.result != null && data.result.rows.size() > 0) {
                int i = 0;
                while (i < data.result.rows.size()) {
                    mNameData.add(data.result.rows.get(i).name);
                    mIdData.add(data.result.rows.get(i++).pid);
                }
            }

        } else if (code == HYApi.ID_A1080) {
            ClsTaskBean data = ResJsonUtil.getClsTaskBean(msg);
            // A non-empty reply replaces the shown rows. An empty or missing reply clears them and
            // shows a no-data toast.
            if (data != null && data.rows.size() > 0) {
                mData.clear();
                mData.addAll(data.rows);
                adapter.setTaskListData(mData);
                adapter.notifyDataSetChanged();
            } else {
                showToast("暂无数据");
                mData.clear();
                adapter.notifyDataSetChanged();
            }

        } else if (code == HYApi.ID_A1070) {
            ClsDetTaskBean data = ResJsonUtil.getClsDetTaskBean(msg);
            // The task picker opens only when the reply has at least one task. Otherwise the tap
            // on the task field does nothing visible.
            if(data != null && data.rows.size() > 0) {
                mTaskNameData.clear();
                mTaskIdData.clear();
                for(int i = 0;i < data.rows.size();i++) {
                    mTaskNameData.add(data.rows.get(i).paperName);
                    mTaskIdData.add(data.rows.get(i).pid);
                }
                showPopwindowType(mTaskNameData);
            }

        } else if (code == HYApi.ID_A1082) {
            // After a score is saved, the list is fetched again with the current classId and
            // taskId so the new score appears.
            showToast("评分录入成功");
            getData();
        }
    }

    @OnClick({R.id.img_search, R.id.edt_class_name, R.id.edt_task_name})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_search) {
            getData();
        } else if (id == R.id.edt_class_name) {
            // Picking a class again drops the chosen task, because a task belongs to the class it
            // was listed for.
            type = 0;
            showPopwindowType(mNameData);
            edt_task_name.setText("");
            taskId = "";
        } else if (id == R.id.edt_task_name) {
            type = 1;
            // The task picker is not opened here; it opens from the A1070 reply in
            // successResponseMsg.
            getTaskList();
        }
    }

    private void save(String num) {
        // num is the trimmed popup text, sent as typed, and success comes back as A1082.
        c_A1082_from(studentGradeId,num,teachingStaffPID(),collegeid());
    }

    @SuppressLint("WrongConstant")
    private void showPopwindowNums() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.v_edt_popwindow_layout, null);
        final PopupWindow window = new PopupWindow(root,
                WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.FILL_PARENT);
        window.setOutsideTouchable(false);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Focusable so that the score field can take keyboard input.
        window.setFocusable(true);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final LinearLayout linearLayout = (LinearLayout) root.findViewById(R.id.ll_teach_pre);
        final EditText edt_title= (EditText) root.findViewById(R.id.edt_title);
        edt_title.setHint("请输入您要评的分数");
        // Number keyboard that also allows a decimal point, for scores such as 7.5.
        edt_title.setInputType(InputType.TYPE_CLASS_NUMBER |InputType.TYPE_NUMBER_FLAG_DECIMAL);


        final EditText edt_content= (EditText) root.findViewById(R.id.edt_content);
        edt_content.setVisibility(View.GONE);

        final TextView tvTip = (TextView) root.findViewById(R.id.tv_tip);
        TextView tvOk = (TextView) root.findViewById(R.id.tv_ok);
        final ImageView imgDel = (ImageView) root.findViewById(R.id.img_del);


        tvTip.setText("评分");

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank score keeps the popup open; a non-blank one is saved and the popup
                // closes.
                if (VStringUtil.isBlank(edt_title.getText().toString().trim())) {
                    showToast("请输入分数");
                } else {
                    save(edt_title.getText().toString().trim());
                    linearLayout.removeAllViews();
                    window.dismiss();
                }
            }
        });

        imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout.removeAllViews();
                window.dismiss();
            }
        });

        window.showAtLocation(tvTip, Gravity.CENTER, 0, 0);
    }

    private void showPopwindowType(final List<String> names) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.v_popwindowlayout, null);
        final PopupWindow window = new PopupWindow(root,
                WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        // Closing is wired to the confirm button and to the pop_view area below.
        window.setFocusable(false);
        window.setOutsideTouchable(false);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        final LinearLayout linearLayout = (LinearLayout) root.findViewById(R.id.ll_teach_pre);
        final TextView tvSure = (TextView) root.findViewById(R.id.tv_select_sure);
        final LoopView loopView = (LoopView) root.findViewById(R.id.pop_loopview);
        View popView = root.findViewById(R.id.pop_view);
        loopView.setItems(names);
        loopView.setTextSize(20);
        loopView.setNotLoop();
        loopView.setInitPosition(0);
        // Reset to match the initial position, so confirming without scrolling picks the first
        // entry.
        pop_item = 0;
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                Log.e("-----debug", "Item " + index);
                pop_item = index;
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type decides which parallel id list pop_item indexes; names is the matching name
                // list.
                if (names.isEmpty()) {
                    // Nothing to pick (none loaded or none returned): the picker only closes.
                } else if (type == 0) {
                    edt_class_name.setText(names.get(pop_item));
                    classId = mIdData.get(pop_item);
                } else {
                    edt_task_name.setText(names.get(pop_item));
                    // A blank task id is stored as an empty string, the same value used when no
                    // task is chosen.
                    if (VStringUtil.isBlank(mTaskIdData.get(pop_item))) {
                        taskId = "";
                    } else {
                        taskId = mTaskIdData.get(pop_item);
                    }
                }
                // Views are removed before dismissing, and a fresh popup is inflated on every
                // open.
                linearLayout.removeAllViews();
                window.dismiss();
            }
        });

        // Tapping pop_view closes the picker and leaves classId and taskId unchanged.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout.removeAllViews();
                window.dismiss();
            }
        });
        window.showAtLocation(img_search, Gravity.BOTTOM, 0, 0);
    }
}
