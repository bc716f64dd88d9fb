/*
 * Shows ClsDetTaskBean.Rows task entries in the v_frg_task_item layout, filling paper name,
 * question type name and paper state for each row. No click handling is attached, and the list set
 * through setTaskListData is both counted and read directly.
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
import com.v2.vbean.ClsDetTaskBean;
import com.v2.vutils.CommUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.List;

public class TaskCenterListAdapter extends VBaseRecylerAdapter<TaskCenterListAdapter.ViewHolder> {
    private Context mContext = null;
    /**
     * Starts empty, so no rows show until setTaskListData is called; the setter stores the
     * caller's list without copying.
     */
    List<ClsDetTaskBean.Rows> taskList = new ArrayList<>();

    public TaskCenterListAdapter(Context mContext) {
        this.mContext = mContext;
    }

   /**
    * Replaces the reference only; nothing here asks the RecyclerView to redraw.
    */
   public void setTaskListData(List<ClsDetTaskBean.Rows> taskList)
   {
       this.taskList = taskList;
   }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.v_frg_task_item, parent, false);
        return new ViewHolder(view);

    }


    @Override
    protected void onBindDataViewHolder(ViewHolder holder, final int position) {

            // Each row reads the same index from taskList that getItemCountNum counts, so
            // positions stay within its size.
            CommUtil.setTextData(holder.tv_stbh,taskList.get(position).paperName);
            CommUtil.setTextData(holder.tv_stnr,taskList.get(position).questionTypeName);
            CommUtil.setTextData(holder.tv_statu,taskList.get(position).paperState);

            // Set visible on every bind so the status area shows for every row, whatever the
            // layout's default.
            holder.ll_statu.setVisibility(View.VISIBLE);




    }

    @Override
    protected int getItemCountNum() {
        return taskList.size();
    }

    /**
     * Finds the row's views once when the item is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {


        public TextView tv_stbh;
        public ImageView img_more;
        public TextView tv_statu;
        public TextView tv_stnr;
        public LinearLayout ll_statu;

        public ViewHolder(View view) {
            super(view);
            tv_stbh = (TextView) view.findViewById(R.id.tv_stbh);
            img_more = (ImageView) view.findViewById(R.id.img_more);
            tv_statu = (TextView) view.findViewById(R.id.tv_statu);
            tv_stnr = (TextView) view.findViewById(R.id.tv_stnr);
            ll_statu = (LinearLayout) view.findViewById(R.id.ll_statu);
        }
    }


}
