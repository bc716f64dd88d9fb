/*
 * Lists questions, courseware or test papers in the v_act_rs_item layout, with the kind chosen by
 * the typeCls mode. Each kind has its own list and setter, and typeCls decides both which list
 * getItemCountNum counts and which list onBindDataViewHolder reads. The list that matches the
 * chosen mode must therefore be set. Binding fills two label/value pairs per row. The img_more tap
 * opens a video or PDF viewer for courseware, RsTestDetailAct for questions and RsParerAct for
 * papers.
 */
package com.v2.vscreen.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.base.VBaseRecylerAdapter;
import com.gallalio.activities.PDFAct;
import com.gallalio.activities.UVvideoAct;
import com.v2.vbean.RsBean;
import com.v2.vscreen.activity.RsParerAct;
import com.v2.vscreen.activity.RsTestDetailAct;
import com.v2.vutils.CommUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.List;

public class RsListAdapter extends VBaseRecylerAdapter<RsListAdapter.ViewHolder> {
    private Context mContext = null;
    /**
     * All three lists start empty, so the count is 0 in any mode until that mode's list is set.
     */
    List<RsBean.QuestionList> questionList = new ArrayList<>();
    List<RsBean.CoursewareList> coursewareList = new ArrayList<>();
    List<RsBean.TextPaperList> textPaperList = new ArrayList<>();
    /**
     * Modes 0 and 3 use questionList, 1 and 2 use coursewareList, and 4 uses textPaperList; 1 and
     * 2 differ only in the text of tv_stbh_tip.
     */
    private int typeCls = 0;

    public RsListAdapter(Context mContext) {
        this.mContext = mContext;
    }

   /**
    * Each setter replaces the list reference only and requests no redraw.
    */
   public void setQuestionListData(List<RsBean.QuestionList> questionList)
   {
       this.questionList = questionList;
   }

    public void setCoursewareListData(List<RsBean.CoursewareList> coursewareList)
    {
        this.coursewareList = coursewareList;
    }

    public void setTextPaperListData(List<RsBean.TextPaperList> textPaperList)
    {
        this.textPaperList = textPaperList;
    }


   public void setTypeCls(int typeCls)
   {
       this.typeCls = typeCls;
   }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.v_act_rs_item, parent, false);
        return new ViewHolder(view);

    }


    @Override
    protected void onBindDataViewHolder(ViewHolder holder, final int position) {
        // Both labels are set on every bind because holders are recycled across rows of the same
        // adapter.
        if(typeCls==0)
        {
            holder.tv_stnr_tip.setText("试题编号");
            holder.tv_stbh_tip.setText("试题内容");
            CommUtil.setTextData(holder.tv_stbh,questionList.get(position).code);
            CommUtil.setTextData(holder.tv_stnr,questionList.get(position).questionContent);
        }else if(typeCls==1)
        {
            holder.tv_stnr_tip.setText("资源名称");
            holder.tv_stbh_tip.setText("资源类型");
            CommUtil.setTextData(holder.tv_stbh,coursewareList.get(position).coursewareName);
            CommUtil.setTextData(holder.tv_stnr,coursewareList.get(position).coursewareTypeName);
        }else if(typeCls==2)
        {
            holder.tv_stnr_tip.setText("资源名称");
            holder.tv_stbh_tip.setText("课件类型");
            CommUtil.setTextData(holder.tv_stbh,coursewareList.get(position).coursewareName);
            CommUtil.setTextData(holder.tv_stnr,coursewareList.get(position).coursewareTypeName);
        }else if(typeCls==3)
        {
            holder.tv_stnr_tip.setText("试题编号");
            holder.tv_stbh_tip.setText("试题内容");
            CommUtil.setTextData(holder.tv_stbh,questionList.get(position).code);
            CommUtil.setTextData(holder.tv_stnr,questionList.get(position).questionContent);
        }else if(typeCls==4)
        {
            holder.tv_stnr_tip.setText("试卷名称");
            holder.tv_stbh_tip.setText("试卷类型");
            CommUtil.setTextData(holder.tv_stbh,textPaperList.get(position).paperName);
            CommUtil.setTextData(holder.tv_stnr,textPaperList.get(position).questionType);
        }


        // typeCls is read when tapped, not when bound, so changing the mode without rebinding
        // changes which list the tap indexes.
        holder.img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(typeCls==1||typeCls==2)
                {
                    // A coursewareType equal to this literal opens UVvideoAct, and any other value
                    // opens PDFAct. The two branches differ only in the target activity and the
                    // key for the URL extra, url versus coursewareUrl. Both send flag 1, the
                    // courseware pid as classCourseId and an empty coursewareId.
                    if(coursewareList.get(position).coursewareType.equals("10060002"))
                    {
                        Intent intent = new Intent(mContext, UVvideoAct.class);
                        intent.putExtra("url", coursewareList.get(position).url);
                        intent.putExtra("flag", 1);
                        intent.putExtra("classCourseId", coursewareList.get(position).pid);
                        intent.putExtra("coursewareId", "");
                        mContext.startActivity(intent);
                    }else
                    {
                        Intent intent = new Intent(mContext, PDFAct.class);
                        intent.putExtra("coursewareUrl", coursewareList.get(position).url);
                        intent.putExtra("flag", 1);
                        intent.putExtra("classCourseId", coursewareList.get(position).pid);
                        intent.putExtra("coursewareId", "");
                        mContext.startActivity(intent);
                    }

                }else if(typeCls==0||typeCls==3){
                    Intent intent = new Intent(mContext, RsTestDetailAct.class);
                    intent.putExtra("pid", questionList.get(position).questionId);
                    mContext.startActivity(intent);
                }else{
                    Intent intent = new Intent(mContext, RsParerAct.class);
                    intent.putExtra("pid", textPaperList.get(position).pid);
                    intent.putExtra("paperName", textPaperList.get(position).paperName);
                    mContext.startActivity(intent);
                }


            }
        });
    }

    @Override
    protected int getItemCountNum() {
       // Must pick the same list as the bind branches; e.g. typeCls 2 counts coursewareList, and
       // bind then calls coursewareList.get(position) for each index below that size.
       if(typeCls==0||typeCls==3)
       {
           return questionList.size();
       }else if(typeCls==4)
       {
           return textPaperList.size();
       }else{
           return coursewareList.size();
       }
    }

    /**
     * Looks up the five row views once per inflated item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {


        public TextView tv_stbh;
        public ImageView img_more;
        public TextView tv_stbh_tip;
        public TextView tv_stnr_tip;
        public TextView tv_stnr;

        public ViewHolder(View view) {
            super(view);
            tv_stbh = (TextView) view.findViewById(R.id.tv_stbh);
            tv_stbh_tip = (TextView) view.findViewById(R.id.tv_stbh_tip);
            img_more = (ImageView) view.findViewById(R.id.img_more);
            tv_stnr_tip = (TextView) view.findViewById(R.id.tv_stnr_tip);
            tv_stnr = (TextView) view.findViewById(R.id.tv_stnr);
        }
    }


}
