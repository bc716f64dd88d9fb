/*
 * Binds a list of MerberBean.Result rows into the v_cls_frg2_item layout, in one of three display
 * modes picked by type. Mode 0 shows a member row with avatar, score and an action area. Taps in
 * that area open MemberDeatilAct or MemberChatAct, or pass deletion to the ClsDFrg2 given through
 * setFrg. Mode 1 shows an invite button that calls back into ClsSelAct, and any other mode shows a
 * toggle that flips isSel and notifies ClsSelStuAct. Binding reads data, type and frg, so setData,
 * setType and setFrg should be called before rows are laid out.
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
import com.v2.vbean.MerberBean;
import com.v2.vscreen.activity.ClsSelAct;
import com.v2.vscreen.activity.ClsSelStuAct;
import com.v2.vscreen.activity.MemberChatAct;
import com.v2.vscreen.activity.MemberDeatilAct;
import com.v2.vscreen.fragment.ClsDFrg2;
import com.v2.vutils.CommUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.List;

public class MerberListAdapter extends VBaseRecylerAdapter<MerberListAdapter.ViewHolder> {
    private Context mContext = null;
    /**
     * Rows shown; starts empty so getItemCountNum returns 0 before setData is called.
     */
    List<MerberBean.Result> data = new ArrayList<>();
    /**
     * Display mode read on every bind: 0 is member, 1 is invite, any other value is select.
     */
    private int type = 0;
    /**
     * Only mode 0's delete button uses this, and it stays null unless setFrg is called.
     */
    private ClsDFrg2 frg;

    public MerberListAdapter(Context mContext) {
        this.mContext = mContext;
    }

   /**
    * Stores the caller's list itself rather than a copy, and requests no redraw, so rows already
    * on screen keep their old content until the adapter is notified.
    */
   public void setData(List<MerberBean.Result> data)
   {
       this.data = data;
   }

   public void setType(int type)
   {
       this.type = type;
   }

   public void setFrg(ClsDFrg2 frg)
   {
       this.frg = frg;
   }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.v_cls_frg2_item, parent, false);
        return new ViewHolder(view);

    }

    public List<MerberBean.Result> getData()
    {
        return data;
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, final int position) {
        // Each branch sets both ll_more and tv_yq visibility, because holders are recycled between
        // rows and would otherwise keep the previous mode's layout.
        if(type==0) {
            holder.ll_more.setVisibility(View.VISIBLE);
            holder.tv_yq.setVisibility(View.GONE);
            // Mode 0 shows studentName, while the other modes read name; every mode puts studentId
            // in tv_content.
            CommUtil.setTextData(holder.tv_name, data.get(position).studentName);
            CommUtil.setTextData(holder.tv_content, data.get(position).studentId);
            // Score gets a fixed unit suffix appended, e.g. privateTotalScore 120 becomes
            // "120经验值".
            CommUtil.setTextData(holder.tv_jyz, data.get(position).privateTotalScore+"经验值");
            // The same head-background image is used while loading and when the headPortrait load
            // fails.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.icon_head_bg)
                    .error(R.mipmap.icon_head_bg);
            Glide.with(mContext).load(data.get(position).headPortrait).apply(options).into(holder.img_left);

            // Listeners call data.get(position) when tapped, not at bind time, so they read
            // whatever list is current then; position is final so the anonymous classes can
            // capture it.
            holder.ll_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mContext, MemberDeatilAct.class);
                    // The whole Result object goes in as an extra, which requires it to be
                    // Serializable or Parcelable.
                    intent.putExtra("datas", data.get(position));
                    mContext.startActivity(intent);
                }
            });

            holder.img_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    Intent intent = new Intent(mContext, MemberChatAct.class);
                    intent.putExtra("cid", data.get(position).classCourseId);
                    intent.putExtra("studentId",data.get(position).studentId);
                    mContext.startActivity(intent);
                }
            });

            holder.img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletion is handed to the fragment with pid, name and class course id; the
                    // row is not removed from data here.
                    frg.delMerb(data.get(position).pid, data.get(position).studentName, data.get(position).classCourseId);
                }
            });
        }else if(type==1) {
            holder.tv_yq.setVisibility(View.VISIBLE);
            holder.ll_more.setVisibility(View.GONE);
            CommUtil.setTextData(holder.tv_name, data.get(position).name);
            CommUtil.setTextData(holder.tv_content, data.get(position).studentId);

            // The cast requires mContext to be a ClsSelAct whenever type is 1; the invite passes
            // studentId and name.
            holder.tv_yq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ClsSelAct)mContext).yq(data.get(position).studentId,data.get(position).name);
                }
            });
        }else{
            holder.tv_yq.setVisibility(View.VISIBLE);
            holder.ll_more.setVisibility(View.GONE);
            CommUtil.setTextData(holder.tv_name, data.get(position).name);
            CommUtil.setTextData(holder.tv_content, data.get(position).studentId);

            // The label reflects isSel at bind time; after a tap it changes only when this row is
            // bound again.
            if(data.get(position).isSel)
            {
                holder.tv_yq.setText("已选中");
            }else{
                holder.tv_yq.setText("未选中");
            }

            holder.tv_yq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the flag on the shared row object, then calls notifi() on mContext,
                    // which must be a ClsSelStuAct in this mode.
                    data.get(position).isSel = !data.get(position).isSel;
                    ((ClsSelStuAct)mContext).notifi();
                }
            });
        }
    }

    @Override
    protected int getItemCountNum() {
        return data.size();
    }

    /**
     * Looks up all nine child views once per inflated item, whatever the mode, so binds avoid
     * repeated findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_jyz;
        public ImageView img_del;
        public TextView tv_yq;
        public TextView tv_content;
        public TextView tv_name;
        public LinearLayout ll_more;
        public ImageView img_left;
        public ImageView img_chat;
        public LinearLayout ll_click;

        public ViewHolder(View view) {
            super(view);
            tv_jyz = (TextView) view.findViewById(R.id.tv_jyz);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            img_left = (ImageView) view.findViewById(R.id.img_left);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            ll_click = (LinearLayout) view.findViewById(R.id.ll_click);
            img_chat = (ImageView) view.findViewById(R.id.img_chat);
            img_del = (ImageView) view.findViewById(R.id.img_del);
            ll_more = (LinearLayout) view.findViewById(R.id.ll_more);
            tv_yq = (TextView) view.findViewById(R.id.tv_yq);
        }
    }


}
