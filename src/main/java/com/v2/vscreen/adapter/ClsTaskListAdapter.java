/*
 * Fills a RecyclerView with rows of ClsTaskBean.Result, inflating v_act_cls_task_item for each row
 * through the base adapter's create, bind and count hooks. The caller hands over the list with
 * setTaskListData and picks the row layout with setType. Type 0 shows name, student number and
 * score, and every other type shows course name, task name and submitter name. Neither setter asks
 * the view to redraw, so rows change only on the adapter's next bind pass.
 */
package com.v2.vscreen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.library.base.VBaseRecylerAdapter;
import com.v2.vbean.ClsTaskBean;
import com.v2.vutils.CommUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.List;

public class ClsTaskListAdapter extends VBaseRecylerAdapter<ClsTaskListAdapter.ViewHolder> {
    private Context mContext = null;
    /**
     * Held by reference: setTaskListData stores the caller's list without copying it, and
     * getItemCountNum calls size() on it, so passing null fails there.
     */
    List<ClsTaskBean.Result> taskList = new ArrayList<>();
    /**
     * Defaults to 0, so without a setType call rows use the name, student number and score layout.
     */
    private int type;
    public ClsTaskListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setTaskListData(List<ClsTaskBean.Result> taskList) {
        this.taskList = taskList;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.v_act_cls_task_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, int position) {
        // Type 0 rewrites the two left-hand labels. The other branch leaves those labels as
        // inflated and rewrites the status label instead, reusing tv_score for the submitter's
        // name.
        if(type==0){
            holder.tv_stbh_tip.setText("姓名");
            holder.tv_stnr_tip.setText("学号");
            CommUtil.setTextData(holder.tv_stbh, taskList.get(position).name);
            CommUtil.setTextData(holder.tv_stnr, taskList.get(position).studentId);
            CommUtil.setTextData(holder.tv_score, taskList.get(position).score);
            holder.ll_statu.setVisibility(View.VISIBLE);
        }else{
            CommUtil.setTextData(holder.tv_stbh, taskList.get(position).courseName);
            CommUtil.setTextData(holder.tv_stnr, taskList.get(position).taskName);
            holder.tv_statu_tip.setText("姓        名");
            CommUtil.setTextData(holder.tv_score, taskList.get(position).submitName);
            holder.ll_statu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getItemCountNum() {
        return taskList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_stbh, tv_score, tv_stnr, tv_stbh_tip,tv_stnr_tip, tv_statu_tip;
        public ImageView img_more;
        public LinearLayout ll_statu;
        public ViewHolder(View view) {
            super(view);
            tv_stbh = (TextView) view.findViewById(R.id.tv_stbh);
            img_more=(ImageView)view.findViewById(R.id.img_more);
            tv_score = (TextView) view.findViewById(R.id.tv_score);
            tv_stnr = (TextView) view.findViewById(R.id.tv_stnr);
            tv_stbh_tip=(TextView)view.findViewById(R.id.tv_stbh_tip);
            tv_stnr_tip=(TextView)view.findViewById(R.id.tv_stnr_tip);
            ll_statu = (LinearLayout) view.findViewById(R.id.ll_statu);
            tv_statu_tip = (TextView) view.findViewById(R.id.tv_statu_tip);

        }
    }
}
