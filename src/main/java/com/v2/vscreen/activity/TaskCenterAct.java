/*
 * Shows a teacher's task list with a class filter, a task-name filter and a menu on each task for
 * preview, submission status, collecting and deleting. onInitData sets up the adapter and asks for
 * the class list, and the search icon then requests tasks for the chosen classId and the typed
 * name. Each server reply comes back through successResponseMsg, which picks its branch by flag:
 * it fills the class lists, refills the task list, opens the paper preview or shows submission
 * counts, and after a collect or delete it reloads the tasks. Opening a row's menu stores that
 * row's pid, paper id and name in fields that the menu and the confirm dialog read later.
 */
package com.v2.vscreen.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.library.base.VBaseRecylerAdapter;
import com.common.library.view.VShowDialog;
import com.common.library.view.vrecylerview.VRecyclerView;
import com.v2.vbase.HYApi;
import com.v2.vbase.VBarPage;
import com.v2.vbean.ClassBean;
import com.v2.vbean.ClsDetTaskBean;
import com.v2.vbean.PaperBean;
import com.v2.vbean.TCommitNumBean;
import com.v2.vscreen.adapter.TaskCenterListAdapter;
import com.v2.vutils.ResJsonUtil;
import com.view.library.wheel.LoopView;
import com.view.library.wheel.OnItemSelectedListener;
import com.xy.util.VLogUtil;
import com.xyzlf.poplib.PopCommon;
import com.xyzlf.poplib.PopModel;
import com.yxt.stu.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskCenterAct extends VBarPage {
    @BindView(R.id.img_search)
    public ImageView img_search;
    @BindView(R.id.edt_class_name)
    public EditText edt_class_name;
    @BindView(R.id.edt_task_name)
    public EditText edt_task_name;
    @BindView(R.id.recyclerView)
    public VRecyclerView recyclerView;
    @BindView(R.id.ll_edt_class_name)
    public LinearLayout ll_edt_class_name;
    private Context mContext;
    /**
     * Rows currently shown. They are replaced as a whole on each task-list reply and read by
     * position when a row's menu icon is tapped.
     */
    private List<ClsDetTaskBean.Rows> mDatas = new ArrayList<>();
    /**
     * Class names and their pids are appended in pairs from the class-list reply, so the same
     * index in each list refers to one class; the picker shows mNameData and maps the choice back
     * through mIdData.
     */
    private List<String> mNameData = new ArrayList<>();
    private List<String> mIdData = new ArrayList<>();
    TaskCenterListAdapter adapter;
    /**
     * mPid, mTextPaperId and mPername hold the task whose menu was opened last. classId starts
     * empty, so a search made before any class is picked sends an empty class id.
     */
    private String mPid, classId = "", mTextPaperId, mPername;
    @Override
    protected int onInitLayoutID() {
        return R.layout.v_activity_task_center;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        // Binding has to happen before any bound field is used, including recyclerView just below.
        ButterKnife.bind(this);
        mContext = this;
        setMidTitle("任务中心");
        setCommRecyclerView(recyclerView);
        recyclerView.setPullRefreshEnabled(false);//禁止往上拉动刷新
    }

    @Override
    protected void onInitData() {
        adapter = new TaskCenterListAdapter(mContext);
        recyclerView.setAdapter(adapter);
        // The more icon's listener is attached only inside this row-click handler, so a row's menu
        // responds only after that row has been clicked.
        adapter.setOnItemClickListener(new VBaseRecylerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                final ImageView img_more = (ImageView) view.findViewById(R.id.img_more);
                final TextView tv_stbh = (TextView) view.findViewById(R.id.tv_stbh);
                img_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row view may have been reused for another task since it was
                        // clicked, so the task is the one the row shows now.
                        int pos = recyclerView.getChildAdapterPosition(view);
                        mPid = mDatas.get(pos).pid;
                        mTextPaperId = mDatas.get(pos).textPaperId;
                        // The task name is taken from the row's text, not from mDatas.
                        mPername = tv_stbh.getText().toString();
                        VLogUtil.d("van", tv_stbh.getText().toString() + "---" + mPid + "---" + mTextPaperId);
                        showMenuPop(img_more, tv_stbh.getText().toString());
                    }
                });
            }
        });
        // Loads the classes for the picker. The task list itself is requested only by the search
        // icon or after a collect or delete.
        getClassList();
    }

    private void getClassList() {
        // Asks for classes with status 0 for the current teaching staff id; successResponseMsg
        // handles the reply under HYApi.ID_A1077.
        Map<String, Object> query = new HashMap<>();
        query.put("status", 0);
        query.put("teachingStaffId", teachingStaffPID());
        query.put("page", 50);
        query.put("index", 1);
        query.put("total", 1);
        c_A1077(query);
    }


    private void getData() {
        // Always sends the currently selected classId and the typed task name.
        c_A1070_from("10100002,10100003", classId, edt_task_name.getText().toString(), teachingStaffPID(), collegeid(), "100", "1", "1");
    }

    @Override
    public void successResponseMsg(String message, int flag) {
        // The flag tells which request the reply belongs to, and a flag that matches no branch is
        // ignored.
        if (flag == HYApi.ID_A1077) {
            ClassBean classBean = ResJsonUtil.getClassBean(message);
            // A reply with no result or no rows adds nothing and leaves the picker lists as they
            // were.
            if (classBean.result != null && classBean.result.rows.size() > 0) {
                // Name and pid are appended in the same step, which keeps the two lists
                // index-aligned.
                for (int i = 0; i < classBean.result.rows.size(); i++) {
                    mNameData.add(classBean.result.rows.get(i).name);
                    mIdData.add(classBean.result.rows.get(i).pid);
                }
            }
        } else if (flag == HYApi.ID_A1070) {
            ClsDetTaskBean clsDetTaskBean = ResJsonUtil.getClsDetTaskBean(message);
            // A null or empty reply clears the list and shows a no-tasks toast rather than keeping
            // the earlier results.
            if (clsDetTaskBean != null && clsDetTaskBean.rows.size() > 0) {
                mDatas.clear();
                mDatas.addAll(clsDetTaskBean.rows);
                adapter.setTaskListData(mDatas);
                adapter.notifyDataSetChanged();
            } else {
                mDatas.clear();
                adapter.notifyDataSetChanged();
                showToast("暂无任务");
            }
        } else if (flag == HYApi.ID_A1076) {
            // After a successful collect here, or a delete below, the list is fetched again with
            // the current class and task-name filters.
            showToast("任务收成功");
            getData();
        } else if (flag == HYApi.ID_A1078) {
            showToast("任务删除成功");
            getData();
        } else if (flag == HYApi.ID_A1079) {
            TCommitNumBean tCommitNumBean = ResJsonUtil.getTCommitNumBean(message);
            // The counts popup appears only when the reply parsed.
            if (tCommitNumBean != null) {
                showPopwindowNums(tCommitNumBean);
            }
        } else if (flag == HYApi.ID_A1075) {
            // A raw list that gathers every question group of the paper; it is passed on as a
            // Serializable extra.
            List li = new ArrayList<>();
            PaperBean paperBean = ResJsonUtil.getPaperBean(message);

            // Each non-empty group is appended in order from g10070001 to g10070006, and missing
            // or empty groups are skipped. If the paper did not parse, the list stays empty.
            if (paperBean != null && paperBean.g10070001 != null && paperBean.g10070001.size() > 0) {
                li.addAll(paperBean.g10070001);
            }
            if (paperBean != null && paperBean.g10070002 != null && paperBean.g10070002.size() > 0) {
                li.addAll(paperBean.g10070002);
            }
            if (paperBean != null && paperBean.g10070003 != null && paperBean.g10070003.size() > 0) {
                li.addAll(paperBean.g10070003);
            }
            if (paperBean != null && paperBean.g10070004 != null && paperBean.g10070004.size() > 0) {
                li.addAll(paperBean.g10070004);
            }
            if (paperBean != null && paperBean.g10070005 != null && paperBean.g10070005.size() > 0) {
                li.addAll(paperBean.g10070005);
            }
            if (paperBean != null && paperBean.g10070006 != null && paperBean.g10070006.size() > 0) {
                li.addAll(paperBean.g10070006);
            }
            // The preview opens even when nothing parsed, with an empty list and a null paperName.
            Intent intent = new Intent(mContext, RsParerAct.class);
            intent.putExtra("pid", "pid");
            intent.putExtra("mdata", (Serializable) li);
            intent.putExtra("paperName", paperBean != null ? paperBean.paperName : null);
            mContext.startActivity(intent);
        }

    }

    //菜单
    private void showMenuPop(View v, final String taskName) {
        // location[1] is the view's top on screen, so offsetY is its bottom edge. offsetX is 15dp
        // in pixels, for example 30 at density 2.
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int offsetX = dp2px(getApplicationContext(), 15);
        int offsetY = location[1] + v.getHeight();

        PopModel popModel = new PopModel();
        popModel.setItemDesc("预览");
        PopModel popModel2 = new PopModel();
        popModel2.setItemDesc("查看状态");
        PopModel popModel3 = new PopModel();
        popModel3.setItemDesc("收任务");
        PopModel popModel4 = new PopModel();
        popModel4.setItemDesc("删除");

        List<PopModel> popList = new ArrayList<>();
        popList.add(popModel);
        popList.add(popModel2);
        popList.add(popModel3);
        popList.add(popModel4);
        // The order of the menu items fixes the positions tested below: 0 is preview, 1 is status,
        // 2 is collect and 3 is delete.
        PopCommon popCommon = new PopCommon(this, popList, new PopCommon.OnPopCommonListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VLogUtil.d("van", "---" + position);
                // Preview and status send their requests at once with the ids stored when the icon
                // was tapped, while collect and delete first ask for confirmation.
                if (position == 0) {
                    c_A1075_from(mTextPaperId, teachingStaffPID(), collegeid());
                }
                if (position == 2) {
                    commDiglog("收任务", "是否收任务  '" + taskName + "'  ?", position);
                } else if (position == 3) {
                    commDiglog("删除", "确定删除  '" + taskName + "'  ?", position);
                } else if (position == 1) {
                    c_A1079_from(mPid, teachingStaffPID(), collegeid());
                }
            }

            @Override
            public void onDismiss() {
            }
        });
        popCommon.showPop(v, offsetX, offsetY);
    }

    //弹框
    private void commDiglog(String title, String message, final int pos) {
        // pos is the menu position, so 2 collects and 3 deletes. mPid is read when the confirm
        // button is pressed, so the action applies to the task whose menu was opened last.
        VShowDialog.Builder builder = new VShowDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setMessage(message);
        // The negative slot carries the confirm label and performs the action, while the positive
        // slot is the cancel button.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (pos == 2) {
                    c_A1076_from(mPid, teachingStaffPID(), collegeid());
                } else if (pos == 3) {
                    c_A1078_from(mPid, teachingStaffPID(), collegeid());
                }
                dialog.cancel();
            }
        });

        builder.setPositiveButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        builder.createCustomDialog().show();
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 15dp at density 1.5 gives 22.5 +
     * 0.5 = 23.
     */
    private static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5);
    }

    /**
     * The binding class routes taps on these two views here, and any other id falls through the
     * switch.
     */
    @OnClick({R.id.img_search, R.id.edt_class_name})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                getData();
                break;
            case R.id.edt_class_name:
                // The picker offers whatever class names have arrived so far, so it is empty until
                // the class reply comes in.
                showPopwindowType(mNameData);
                break;
        }

    }

    /**
     * Index of the wheel row last selected in the class picker, shared with the confirm button's
     * listener.
     */
    private int pop_item;

    private void showPopwindowType(final List<String> li) {
        //利用layoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.v_popwindowlayout, null);
        // A full-screen window dimmed by the translucent background. It is neither focusable nor
        // closed by outside touches, so only its own views close it.
        final PopupWindow window = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        window.setFocusable(false);
        window.setOutsideTouchable(false);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_teach_pre);
        TextView tv_select_sure = (TextView) view.findViewById(R.id.tv_select_sure);
        View v = view.findViewById(R.id.pop_view);

        final LoopView loopView = (LoopView) view.findViewById(R.id.pop_loopview);
        loopView.setItems(li);
        loopView.setTextSize(20);
        loopView.setNotLoop();
        //设置初始位置
        loopView.setInitPosition(0);
        // Reset to match the wheel's start at row 0, so confirming without scrolling picks the
        // first class and not an index left from an earlier popup.
        pop_item = 0;
        //滚动监听
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                Log.e("-----debug", "Item " + index);
                pop_item = index;
            }
        });
        tv_select_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // li is mNameData, so the same index into mIdData gives the matching class id. An
                // empty list (not loaded yet or no classes) has nothing to pick.
                if (!li.isEmpty()) {
                    edt_class_name.setText(li.get(pop_item));
                    classId = mIdData.get(pop_item);
                }
                // Clears the popup's container before dismissing it. The backdrop view below does
                // the same without changing the selection.
                linearLayout.removeAllViews();
                window.dismiss();
            }
        });
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout.removeAllViews();
                window.dismiss();
            }
        });

        // img_search only supplies the window to attach to, and Gravity.BOTTOM puts the picker at
        // the bottom of the screen.
        window.showAtLocation(img_search, Gravity.BOTTOM, 0, 0);
    }

    //显示收多少份弹框
    private void showPopwindowNums(TCommitNumBean tcBean) {
        //利用layoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.v_num_popwindow_layout, null);
        final PopupWindow window = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        window.setFocusable(false);
        window.setOutsideTouchable(false);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_teach_pre);
        TextView tv_yes_nums = (TextView) view.findViewById(R.id.tv_yes_nums);
        TextView tv_no_nums = (TextView) view.findViewById(R.id.tv_no_nums);
        TextView tv_yes_names = (TextView) view.findViewById(R.id.tv_yes_names);
        TextView tv_no_names = (TextView) view.findViewById(R.id.tv_no_names);
        ImageView img_del = (ImageView) view.findViewById(R.id.img_del);
        View v = view.findViewById(R.id.pop_view);

        // yesNo and noNo are the submitted and not-submitted counts, and yesName and noName the
        // matching name text, shown as given.
        tv_yes_nums.setText("已提交" + tcBean.yesNo + "人");
        tv_no_nums.setText("未提交" + tcBean.noNo + "人");
        tv_yes_names.setText(tcBean.yesName);
        tv_no_names.setText(tcBean.noName);
        // Tapping the backdrop or the close icon closes the popup in the same way.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout.removeAllViews();
                window.dismiss();
            }
        });
        img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout.removeAllViews();
                window.dismiss();
            }
        });

        // Centred on the screen and attached to the window that holds img_search.
        window.showAtLocation(img_search, Gravity.CENTER, 0, 0);
    }
}
