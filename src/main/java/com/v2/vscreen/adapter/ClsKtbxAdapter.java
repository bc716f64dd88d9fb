/*
 * Lists SkbxBean.Result entries, one row each, showing the student's name, the class name and a
 * date line. The whole list is swapped in by setData, and the caller triggers the refresh.
 */
package com.v2.vscreen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.library.base.VBaseRecylerAdapter;
import com.v2.vbean.SkbxBean;
import com.v2.vutils.CommUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.List;

public class ClsKtbxAdapter extends VBaseRecylerAdapter<ClsKtbxAdapter.ViewHolder> {

    private Context mContext = null;
    /**
     * setData replaces this reference without copying it.
     */
    List<SkbxBean.Result> data = new ArrayList<>();

    public ClsKtbxAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<SkbxBean.Result> data){
        this.data = data;
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.v_act_ktbx_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, final int position) {
        CommUtil.setTextData(holder.tv_name, data.get(position).studentName);
        // The date and weekday are joined with four spaces. Example: "2-3" and "周一" give "2-3
        // 周一". A null part shows as "null", because string concatenation turns null into that
        // text.
        CommUtil.setTextData(holder.tv_time, data.get(position).createDateStr+"    "+data.get(position).getWeek);
        CommUtil.setTextData(holder.tv_name_tip,data.get(position).className);
    }


    @Override
    protected int getItemCountNum() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_time, tv_name,tv_name_tip;


        public ViewHolder(View rootView) {
            super(rootView);
            tv_time = rootView.findViewById(R.id.tv_time);
            tv_name = rootView.findViewById(R.id.tv_name);
            tv_name_tip = rootView.findViewById(R.id.tv_name_tip);
        }
    }
}
