/*
 * Shows a list of courses, one v_frg_home_item per Course_List.CourseInfoList, with title,
 * creator, course-type text and a cover image. Tapping a row opens CourseDetailsActivity for that
 * course. setData replaces the list by reference, and getItemCountNum returns its size. Each bind
 * sets the texts, attaches the click listener and starts a Glide load into the cover view.
 */
package com.v2.vscreen.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.gallalio.activities.CourseDetailsActivity;
import com.gallalio.entity.Course_List;
import com.pririlor.utils.StringUtils;
import com.xy.util.VStringUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.List;

public class Frg1ListAdapter extends VBaseRecylerAdapter<Frg1ListAdapter.ViewHolder> {
    private Context mContext = null;
    List<Course_List.CourseInfoList> data = new ArrayList<>();

    public Frg1ListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<Course_List.CourseInfoList> data) {
        this.data = data;
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.v_frg_home_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, int position) {
        holder.tv_title.setText(data.get(position).getCourseName());
        // A blank creator or course-type text is shown as "---", so the row never displays an
        // empty field for them.
        String uname = "---";
        if (!VStringUtil.isBlank(data.get(position).getCreater())){
            uname=data.get(position).getCreater();
        }
        holder.tv_uname.setText(uname);

        String cbs = "---";
        if (!VStringUtil.isBlank(data.get(position).getCourseTypeStr())){
            cbs=data.get(position).getCourseTypeStr();
        }
        holder.tv_cbs.setText(cbs);

        // The listener captures position and reads data at tap time, so the extras reflect the
        // list held at that moment, not at bind.
        holder.ll_tiem_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, CourseDetailsActivity.class);
                // Appending "" turns whatever getCourseId returns into a string, e.g. 42 becomes
                // "42", so the detail screen receives courseId as text.
                intent.putExtra("courseId", data.get(position).getCourseId() + "");
                intent.putExtra("courseName", data.get(position).getCourseName());
                intent.putExtra("courseDesc", data.get(position).getCourseDesc());
                // The detail screen gets pic1, or a fixed default cover address when pic1 is
                // empty, while the list row itself shows pic3.
                if (StringUtils.isStrEmpty(data.get(position).getPic1())) {
                    intent.putExtra("pic", "http://cdn.example/img/fengmian.png");
                }else {
                    intent.putExtra("pic", data.get(position).getPic1());
                }
                // type is always "end" for taps from this list.
                intent.putExtra("type", "end");
                mContext.startActivity(intent);
            }
        });
        // The same mipmap serves as the placeholder while loading and as the error image, so a
        // missing or failed pic3 still shows a picture. The options are rebuilt on every bind.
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
        public TextView tv_title, tv_uname, tv_cbs;
        public ImageView img_left;
        public LinearLayout ll_tiem_click;

        public ViewHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_cbs = (TextView) view.findViewById(R.id.tv_cbs);
            img_left = (ImageView) view.findViewById(R.id.img_left);
            tv_uname = (TextView) view.findViewById(R.id.tv_uname);
            ll_tiem_click = (LinearLayout) view.findViewById(R.id.ll_tiem_click);

        }
    }

}
