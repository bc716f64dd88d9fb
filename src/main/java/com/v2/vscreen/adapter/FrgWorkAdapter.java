/*
 * Lists a student's tasks, one v_frg_work_item per Result_Task_List.TaskInfoList. A tapped task is
 * routed to an activity chosen first by its status code and then by its task type id. Binding
 * shows title, task type name, question count, class course name, release time and a badge whose
 * image and text follow the status. Statuses "01", "02" and "03" have their own badges and tap
 * routes. Any other status gets the 已过期 badge with the 03 image and opens nothing when tapped.
 * setData swaps the list by reference, and getItemCountNum returns its size.
 */
package com.v2.vscreen.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.library.base.VBaseRecylerAdapter;
import com.gallalio.activities.LookCommonActivity;
import com.gallalio.activities.LookPracticalActivity;
import com.gallalio.activities.NoReadActivity;
import com.gallalio.activities.SubjectTestActivity;
import com.gallalio.activities.TestActivity;
import com.gallalio.activities.TestVideoActivity;
import com.gallalio.entity.Result_Task_List;
import com.v2.vutils.CommUtil;
import com.xy.util.VLogUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.List;

public class FrgWorkAdapter extends VBaseRecylerAdapter<FrgWorkAdapter.ViewHolder> {
    private Context mContext = null;
    List<Result_Task_List.TaskInfoList> data = new ArrayList<>();

    public FrgWorkAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<Result_Task_List.TaskInfoList> data) {
        this.data = data;
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.v_frg_work_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, int position) {
        CommUtil.setTextData(holder.tv_title, data.get(position).getTaskName());
        holder.tv_item_test.setText(data.get(position).getTaskTypeName());
        // The count is joined to "道题", so a paper count of 5 shows "5道题".
        String tnum = data.get(position).getTextPaperNum() + "道题";
        holder.tv_item_total.setText(tnum);
        CommUtil.setTextData(holder.tv_item_name, data.get(position).getClassCourseName());
        // Unlike title and course name, type name and release time are set directly rather than
        // through CommUtil.setTextData.
        holder.tv_item_time.setText(data.get(position).getReleaseTime());
        // getStatus() is dereferenced with equals, so a null status throws here; every item needs
        // a status.
        if (data.get(position).getStatus().equals("01")) {
            holder.tv_bg.setBackgroundResource(R.mipmap.icon_wtj);
            holder.tv_bg.setText("未提交");
        } else if (data.get(position).getStatus().equals("02")) {
            holder.tv_bg.setBackgroundResource(R.mipmap.icon_wpy);
            holder.tv_bg.setText("未批阅");
        } else if (data.get(position).getStatus().equals("03")) {
            holder.tv_bg.setBackgroundResource(R.mipmap.icon_ywc);
            holder.tv_bg.setText("已完成");
        }else {
            holder.tv_bg.setBackgroundResource(R.mipmap.icon_ywc);
            holder.tv_bg.setText("已过期");
        }
        // The listener re-reads status and task type id from data at tap time, using the position
        // captured at bind.
        holder.rl_wk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.get(position).getStatus().equals("01")) {//未提交
                    VLogUtil.d("van", data.get(position).getTaskTypeId());
                    // Type ids are null-checked before equals. A null id in status "01" falls
                    // through to the last branch.
                    if (data.get(position).getTaskTypeId() != null && data.get(position).getTaskTypeId().equals("10130003")) {
                        Intent intent = new Intent(mContext, TestVideoActivity.class);
                        // taskId is turned into text by appending "", as in every branch below;
                        // examType is passed as returned.
                        intent.putExtra("taskId", data.get(position).getTaskId() + "");
                        intent.putExtra("examType", data.get(position).getExamType());
                        mContext.startActivity(intent);
                    } else if (data.get(position).getTaskTypeId() != null && data.get(position).getTaskTypeId().equals("10130002")) {
                        // exams that have not started yet are not opened
                        if (!"NEW".equals(data.get(position).getExamStatus()) && !"READY".equals(data.get(position).getExamStatus())) {
                            Intent intent = new Intent(mContext, SubjectTestActivity.class);
                            intent.putExtra("taskId", data.get(position).getTaskId() + "");
                            intent.putExtra("examType", data.get(position).getExamType());
                            // SubjectTestActivity is reached from three branches, with flags
                            // "noSend", "noRead" and "end" for statuses 01, 02 and 03.
                            intent.putExtra("flag", "noSend");
                            mContext.startActivity(intent);
                        }

                    } else {//其他情况
                        // Same gate as the branch above: an exam status of "NEW" or "READY" makes
                        // the tap do nothing, while a null exam status passes the gate.
                        if (!"NEW".equals(data.get(position).getExamStatus()) && !"READY".equals(data.get(position).getExamStatus())) {
                            Intent intent = new Intent(mContext, TestActivity.class);
                            intent.putExtra("taskId", data.get(position).getTaskId() + "");
                            intent.putExtra("examType", data.get(position).getExamType());
                            intent.putExtra("flag", "nosend");
                            intent.putExtra("textPaperId", "");
                            mContext.startActivity(intent);
                        }
                    }
                } else if (data.get(position).getStatus().equals("02")) {//未批阅
                    // For status "02", the type id decides only between SubjectTestActivity with
                    // flag "noRead" and NoReadActivity. No exam-status gate applies, and examType
                    // is not sent.
                    if (data.get(position).getTaskTypeId() != null && data.get(position).getTaskTypeId().equals("10130002")) {
                        Intent intent = new Intent(mContext, SubjectTestActivity.class);
                        intent.putExtra("taskId", data.get(position).getTaskId() + "");
                        intent.putExtra("flag", "noRead");
                        mContext.startActivity(intent);
                    } else {
                        // Every status-02 task whose type id is not the one above, including a
                        // null id, goes to NoReadActivity with only taskId.
                        Intent intent = new Intent(mContext, NoReadActivity.class);
                        intent.putExtra("taskId", data.get(position).getTaskId() + "");
                        mContext.startActivity(intent);
                    }

                } else if (data.get(position).getStatus().equals("03")) {//已完成
                    // For status "03", only the three listed type ids open anything. Any other id,
                    // or a null one, leaves the tap with no effect.
                    if (data.get(position).getTaskTypeId() != null && data.get(position).getTaskTypeId().equals("10130003")) {
                        Intent intent = new Intent(mContext, LookPracticalActivity.class);
                        intent.putExtra("taskId", data.get(position).getTaskId() + "");
                        mContext.startActivity(intent);
                    } else if (data.get(position).getTaskTypeId() != null && data.get(position).getTaskTypeId().equals("10130002")) {
                        Intent intent = new Intent(mContext, SubjectTestActivity.class);
                        intent.putExtra("taskId", data.get(position).getTaskId() + "");
                        intent.putExtra("flag", "end");
                        intent.putExtra("examType", data.get(position).getExamType());
                        mContext.startActivity(intent);

                    } else if ("10130001".equals(data.get(position).getTaskTypeId())) {
                        Intent intent = new Intent(mContext, LookCommonActivity.class);
                        intent.putExtra("taskId", data.get(position).getTaskId() + "");
                        intent.putExtra("examType", data.get(position).getExamType());
                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected int getItemCountNum() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title, tv_exam_status, tv_item_test, tv_item_total, tv_item_name, tv_item_course, tv_item_time, tv_bg;
        public RelativeLayout rl_wk;

        public ViewHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_item_test = (TextView) view.findViewById(R.id.tv_item_test);
            tv_item_total = (TextView) view.findViewById(R.id.tv_item_total);
            tv_bg = (TextView) view.findViewById(R.id.tv_bg);
            tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);
            tv_exam_status = (TextView) view.findViewById(R.id.tv_exam_status);
            tv_item_course = (TextView) view.findViewById(R.id.tv_item_course);
            tv_item_time = (TextView) view.findViewById(R.id.tv_item_time);
            rl_wk = (RelativeLayout) view.findViewById(R.id.rl_wk);

        }
    }
}
