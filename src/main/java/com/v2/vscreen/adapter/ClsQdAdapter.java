/*
 * Lists sign-in records of QdLsBean.Rows, each showing the course name, a date line and an
 * expected/actual attendance count. setData replaces the list reference, and the caller then
 * notifies the adapter.
 */
package com.v2.vscreen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.library.base.VBaseRecylerAdapter;
import com.v2.vbean.QdLsBean;
import com.v2.vutils.CommUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.List;

public class ClsQdAdapter extends VBaseRecylerAdapter<ClsQdAdapter.ViewHolder> {

    private Context mContext = null;
    List<QdLsBean.Rows> data = new ArrayList<>();

    public ClsQdAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<QdLsBean.Rows> data){
        this.data = data;
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.v_act_qd_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, final int position) {
        CommUtil.setTextData(holder.tv_name, data.get(position).classCourseName);
        // Date and weekday are joined with four spaces; a null part shows as the text "null".
        CommUtil.setTextData(holder.tv_time, data.get(position).signDate+"    "+data.get(position).getWeek);
        // Builds the count text by concatenation. Example: totalNumber 30 and signInNumber 28 give
        // "应到30人/实到28人". This is set directly, not through CommUtil.setTextData.
        holder.tv_address.setText("应到"+data.get(position).totalNumber+"人/实到"+data.get(position).signInNumber+"人");
    }


    @Override
    protected int getItemCountNum() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_time, tv_name, tv_address;


        public ViewHolder(View rootView) {
            super(rootView);
            tv_time = rootView.findViewById(R.id.tv_time);
            tv_name = rootView.findViewById(R.id.tv_name);
            tv_address = rootView.findViewById(R.id.tv_address);
        }
    }
}
