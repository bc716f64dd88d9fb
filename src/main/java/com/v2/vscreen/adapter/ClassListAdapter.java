/*
 * Lists classes as cards showing name, major, teacher, code and a Glide-loaded image; tapping a
 * card opens VClassDetailsAct. The class row is passed under "cdata", and a status flag under
 * "clsFlag". Callers replace the list with setData and must then notify the adapter themselves, as
 * VClsSearchAct does.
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
import com.v2.vbean.ClassBean;
import com.v2.vscreen.activity.VClassDetailsAct;
import com.v2.vutils.CommUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.List;

public class ClassListAdapter extends VBaseRecylerAdapter<ClassListAdapter.ViewHolder> {

    private Context mContext = null;
    /**
     * setData keeps the caller's list reference instead of copying it, so later changes to that
     * list show up after the next notify.
     */
    List<ClassBean.Rows> data = new ArrayList<>();
    private int typeCls = 0;
    /**
     * When set, this value is sent for every row; when null, each row's status is worked out on
     * click.
     */
    public String clsFlag;

    public ClassListAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<ClassBean.Rows> data){
        this.data = data;
    }

    public void setTypeCls(int type){
        this.typeCls = type;
    }

    public void setClsFlag(String clsFlag){
        this.clsFlag = clsFlag;
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.v_frg_class_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, final int position) {
        CommUtil.setTextData(holder.tv_title, data.get(position).name);
        CommUtil.setTextData(holder.tv_content, data.get(position).majorName);
        CommUtil.setTextData(holder.tv_name, data.get(position).teacherName);

        // The same drawable is shown while loading and on load failure, so a missing or broken img
        // URL still fills the slot.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.nooverflow_img)
                .error(R.mipmap.nooverflow_img);
        Glide.with(mContext).load(data.get(position).img).apply(options).into(holder.img_left);

        //item 点击事件
        holder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VClassDetailsAct.class);
                // putExtra here needs ClassBean.Rows to be Serializable or Parcelable.
                intent.putExtra("cdata", data.get(position));
                // Lists of mixed status (search, join) set no clsFlag: the row's own status is sent.
                ClassBean.Rows row = data.get(position);
                // Deletion wins over finishing: isDelete "1" gives "2"; otherwise isFinish "1"
                // gives "1"; anything else, including null, gives "0". Example: isDelete "0",
                // isFinish "1" gives "1".
                intent.putExtra("clsFlag", clsFlag != null ? clsFlag : "1".equals(row.isDelete) ? "2" : "1".equals(row.isFinish) ? "1" : "0");
                mContext.startActivity(intent);
            }
        });

        // Set on every bind, since a recycled holder could carry another visibility.
        holder.tv_num.setVisibility(View.VISIBLE);
        CommUtil.setTextData(holder.tv_num, data.get(position).code);
    }

    @Override
    protected int getItemCountNum() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_title, tv_content, tv_name, tv_num;
        public ImageView img_left;
        public LinearLayout ll_click;

        public ViewHolder(View rootView) {
            super(rootView);
            tv_title = rootView.findViewById(R.id.tv_title);
            tv_content = rootView.findViewById(R.id.tv_content);
            img_left = rootView.findViewById(R.id.img_left);
            tv_name = rootView.findViewById(R.id.tv_name);

            tv_num = rootView.findViewById(R.id.tv_num);
            ll_click = rootView.findViewById(R.id.ll_click);
        }
    }
}
