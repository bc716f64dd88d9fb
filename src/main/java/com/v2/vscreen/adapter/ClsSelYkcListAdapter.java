/*
 * Lists courses from Course_List.CourseInfoList, one row each, showing the course name, the
 * creator, the course type and a cover image loaded with Glide from getPic3. Blank creator or type
 * fall back to "---". setData replaces the list reference; refreshing is left to the caller.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.library.base.VBaseRecylerAdapter;
import com.gallalio.entity.Course_List;
import com.xy.util.VStringUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.List;

public class ClsSelYkcListAdapter extends VBaseRecylerAdapter<ClsSelYkcListAdapter.ViewHolder> {

    private Context mContext = null;
    List<Course_List.CourseInfoList> data = new ArrayList<>();

    public ClsSelYkcListAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<Course_List.CourseInfoList> data){
        this.data = data;
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.v_act_sel_ykc_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, final int position) {
        // The course name is set as returned, with no fallback, unlike the two fields below.
        holder.tv_title.setText(data.get(position).getCourseName());

        // "---" stays when getCreater is blank, as VStringUtil.isBlank decides; otherwise the
        // creator's name is shown.
        String name = "---";
        if (!VStringUtil.isBlank(data.get(position).getCreater())) {
            name = data.get(position).getCreater();
        }
        holder.tv_create.setText(name);

        // The same fallback applies to the type text: a blank getCourseTypeStr leaves "---".
        String cbs = "---";
        if (!VStringUtil.isBlank(data.get(position).getCourseTypeStr())) {
            cbs = data.get(position).getCourseTypeStr();
        }
        holder.tv_cbs.setText(cbs);

        // The same drawable is used as placeholder and on error, so a failed or missing cover
        // still shows an image.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.nooverflow_img)
                .error(R.mipmap.nooverflow_img);
        Glide.with(mContext).load(data.get(position).getPic3()).apply(options).into(holder.img_left);

    }


    @Override
    protected int getItemCountNum() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_title, tv_create,tv_cbs,tv_bb;
        public LinearLayout ll_tiem_click;
        public ImageView img_left;


        public ViewHolder(View rootView) {
            super(rootView);
            tv_title = rootView.findViewById(R.id.tv_title);
            tv_cbs = rootView.findViewById(R.id.tv_cbs);
            img_left = rootView.findViewById(R.id.img_left);
            tv_create = rootView.findViewById(R.id.tv_create);
            tv_bb = rootView.findViewById(R.id.tv_bb);
            ll_tiem_click = rootView.findViewById(R.id.ll_tiem_click);
        }
    }
}
