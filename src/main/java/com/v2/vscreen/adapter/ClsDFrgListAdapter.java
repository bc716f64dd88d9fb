/*
 * Fills one task-item layout in two modes chosen by type. With type 0 it shows test papers from
 * questionList, with name, type and state. With any other type it shows resources from
 * skContentList, with name and type and the state row hidden. The type picks both the list that
 * getItemCountNum counts and the fields that are bound, so after changing type or a list the
 * caller must notify the adapter.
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
import com.v2.vbean.SkContentBean;
import com.v2.vutils.CommUtil;
import com.xy.util.VStringUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.List;

public class ClsDFrgListAdapter extends VBaseRecylerAdapter<ClsDFrgListAdapter.ViewHolder> {

    private Context mContext = null;
    List<ClsDetTaskBean.Rows> questionList = new ArrayList<>();
    List<SkContentBean> skContentList = new ArrayList<>();
    /**
     * Any value other than 0 selects resource mode, not only 1.
     */
    private int type = 0; //0 测验 1 资源

    public ClsDFrgListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The two lists are stored separately; setting one does not clear the other.
     */
    public void setQuestionListData(List<ClsDetTaskBean.Rows> list) {
        this.questionList = list;
    }

    public void setSkContentList(List<SkContentBean> list) {
        this.skContentList = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.v_frg_task_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, final int position) {
        if (type == 0) {
            // The labels are rewritten on every bind because a recycled holder may have shown the
            // other mode.
            holder.tv_stbh_tip.setText("试卷名称");
            holder.tv_stnr_tip.setText("试卷类型");
            CommUtil.setTextData(holder.tv_stbh, questionList.get(position).paperName);
            CommUtil.setTextData(holder.tv_stnr, questionList.get(position).questionTypeName);
            holder.ll_statu.setVisibility(View.VISIBLE);
            holder.tv_statu_tip.setText("试卷状态");
            holder.tv_statu.setText(questionList.get(position).paperState);
        } else {
            holder.tv_stbh_tip.setText("资源名称");
            holder.tv_stnr_tip.setText("资源类型");
            // GONE rather than INVISIBLE, so the hidden state row takes no space in resource mode.
            holder.ll_statu.setVisibility(View.GONE);
            // A resource with a blank paperId shows its coursewareName; otherwise it shows
            // paperName. Example: paperId "" with coursewareName "A" shows "A".
            if (VStringUtil.isBlank(skContentList.get(position).paperId)) {
                CommUtil.setTextData(holder.tv_stbh, skContentList.get(position).coursewareName);
            } else {
                CommUtil.setTextData(holder.tv_stbh, skContentList.get(position).paperName);
            }

            // A blank resourceType is shown as the fixed text "其他".
            if (VStringUtil.isBlank(skContentList.get(position).resourceType)) {
                holder.tv_stnr.setText("其他");
            } else {
                holder.tv_stnr.setText(skContentList.get(position).resourceType);
            }

        }


    }


    @Override
    protected int getItemCountNum() {
        // The count follows the current type, so it must match the list the bind reads, or
        // get(position) goes out of range.
        if (type == 0) {
            return questionList.size();
        } else {
            return skContentList.size();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_stbh, tv_stbh_tip, tv_stnr, tv_stnr_tip, tv_statu_tip, tv_statu;
        public ImageView img_more;
        public LinearLayout ll_statu;


        public ViewHolder(View rootView) {
            super(rootView);
            tv_stbh = rootView.findViewById(R.id.tv_stbh);
            tv_stbh_tip = rootView.findViewById(R.id.tv_stbh_tip);
            img_more = rootView.findViewById(R.id.img_more);
            tv_stnr_tip = rootView.findViewById(R.id.tv_stnr_tip);
            tv_stnr = rootView.findViewById(R.id.tv_stnr);

            ll_statu = rootView.findViewById(R.id.ll_statu);
            tv_statu_tip = rootView.findViewById(R.id.tv_statu_tip);
            tv_statu = rootView.findViewById(R.id.tv_statu);
        }
    }
}
