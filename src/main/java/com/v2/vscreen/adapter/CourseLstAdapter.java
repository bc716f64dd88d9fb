/*
 * Lists the nodes of a course, each with its name and a type label, and opens a viewer for the
 * tapped node. setData hands in the list by reference. onBindDataViewHolder fills the two text
 * views and attaches a click listener that picks an activity from resourceType. The four office
 * types go to PDFAct, "视频" to UVvideoAct, PNG or JPG to LookImgAct, and a blank type with a
 * non-blank paperId to TestActivity.
 */
package com.v2.vscreen.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.library.base.VBaseRecylerAdapter;
import com.gallalio.activities.PDFAct;
import com.gallalio.activities.TestActivity;
import com.gallalio.activities.UVvideoAct;
import com.v2.vbean.CourseBean;
import com.v2.vscreen.activity.LookImgAct;
import com.v2.vscreen.activity.VClassDetailsAct;
import com.v2.vutils.CommUtil;
import com.xy.util.VStringUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.List;

public class CourseLstAdapter extends VBaseRecylerAdapter<CourseLstAdapter.ViewHolder> {
    private Context mContext = null;
    List<CourseBean.Result> data = new ArrayList<>();

    public CourseLstAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<CourseBean.Result> data) {
        this.data = data;
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.v_cls_frg1_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, int position) {
        CommUtil.setTextData(holder.tv_name, data.get(position).nodeName);

        // Label order: a non-blank resourceType is shown as is; if it is blank, a non-blank
        // paperId gives "试卷"; if both are blank, the blank resourceType is passed on to
        // setTextData. Example: resourceType null and paperId "p1" shows 试卷.
        if(!VStringUtil.isBlank(data.get(position).resourceType)){
            CommUtil.setTextData(holder.tv_type,data.get(position).resourceType);
        }else{
            if(!VStringUtil.isBlank(data.get(position).paperId)){
                CommUtil.setTextData(holder.tv_type,"试卷");
            }else{
                CommUtil.setTextData(holder.tv_type,data.get(position).resourceType);
            }
        }

        // A fresh listener is set on every bind and captures position, so a tap reads data at that
        // index when clicked. A list swapped in by setData without a rebind is read at the old
        // index.
        holder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!VStringUtil.isBlank(data.get(position).resourceType)){
                    // Matching is exact and case-sensitive. A non-blank type outside the listed
                    // values falls through every branch, so the tap opens nothing.
                    if(data.get(position).resourceType.equals("PDF")||
                            data.get(position).resourceType.equals("PPT")||
                            data.get(position).resourceType.equals("WORD")||
                            data.get(position).resourceType.equals("EXCEL")){
                        // All office document types open in PDFAct. The class course id is read
                        // from VClassDetailsAct at click time.
                        Intent i = new Intent(mContext, PDFAct.class);
                        i.putExtra("coursewareUrl", data.get(position).url);
                        // flag is sent as the int 1 to both the document viewer and the video
                        // viewer.
                        i.putExtra("flag", 1);
                        i.putExtra("classCourseId", VClassDetailsAct.pid);
                        i.putExtra("coursewareId", data.get(position).coursewareId);
                        mContext. startActivity(i);
                    }else if(data.get(position).resourceType.equals("视频")){
                        Intent i = new Intent(mContext, UVvideoAct.class);
                        i.putExtra("url", data.get(position).url);
                        i.putExtra("flag", 1);
                        i.putExtra("classCourseId",VClassDetailsAct.pid);
                        i.putExtra("coursewareId", data.get(position).coursewareId);
                        mContext. startActivity(i);
                    }else if(data.get(position).resourceType.equals("PNG")||data.get(position).resourceType.equals("JPG")){
                        Intent i=new Intent(mContext, LookImgAct.class);
                        // Images carry only the URL, under the key imgUrl; no course or courseware
                        // id is sent.
                        i.putExtra("imgUrl",data.get(position).url);
                        mContext. startActivity(i);
                    }

                }else{  //文件类型为空是试卷
                    if(!VStringUtil.isBlank(data.get(position).paperId)){
                        Intent i=new Intent(mContext,TestActivity.class);
                        // taskId is sent as an empty string, and the paper is named only through
                        // textPaperId, with examType "course" and flag "lianxi".
                        i.putExtra("taskId","");
                        i.putExtra("examType","course");
                        i.putExtra("flag","lianxi");
                        i.putExtra("textPaperId",data.get(position).paperId);
                        mContext.startActivity(i);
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
        public TextView tv_type, tv_name;
        public LinearLayout ll_click;

        public ViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            ll_click = (LinearLayout) view.findViewById(R.id.ll_click);
        }
    }
}
