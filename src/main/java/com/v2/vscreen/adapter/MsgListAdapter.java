/*
 * Shows MsgBean.InformationList messages in the v_cls_frg3chi_item layout, each row with a title
 * and a time line. Tapping a row opens MsgDeatilAct with the message and the msgType set through
 * setMsgType. The delete icon passes the message's pid to ClsDFrg3Chidle.deleteMsg, so setFrg must
 * be called before any delete tap.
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

import com.common.library.base.VBaseRecylerAdapter;
import com.v2.vbean.MsgBean;
import com.v2.vscreen.activity.MsgDeatilAct;
import com.v2.vscreen.fragment.ClsDFrg3Chidle;
import com.v2.vutils.CommUtil;
import com.xy.util.VStringUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.List;

public class MsgListAdapter extends VBaseRecylerAdapter<MsgListAdapter.ViewHolder> {
    private Context mContext = null;
    List<MsgBean.InformationList> data = new ArrayList<>();
    /**
     * Passed unchanged to MsgDeatilAct; null if setMsgType was never called.
     */
    private String msgType;
    private ClsDFrg3Chidle frg;

    public MsgListAdapter(Context mContext) {
        this.mContext = mContext;
    }

   /**
    * Stores the caller's list as is; this method requests no redraw.
    */
   public void setData(List<MsgBean.InformationList> data)
   {
       this.data = data;
   }


    public void setMsgType(String msgType)
    {
        this.msgType = msgType;
    }

    public void setFrg(ClsDFrg3Chidle frg)
    {
        this.frg = frg;
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.v_cls_frg3chi_item, parent, false);
        return new ViewHolder(view);

    }


    @Override
    protected void onBindDataViewHolder(ViewHolder holder, final int position) {
        CommUtil.setTextData(holder.tv_msg,data.get(position).title);
        // The time line joins sendTime, sendDate and sendBy with three-space gaps. When sendBy is
        // blank it is left out but the trailing gap stays, e.g. sendTime "A", sendDate "B" and an
        // empty sendBy give "A   B   ".
        if(VStringUtil.isBlank(data.get(position).sendBy))
        {
            CommUtil.setTextData(holder.tv_time,data.get(position).sendTime+"   "+data.get(position).sendDate+"   ");
        }else{
            CommUtil.setTextData(holder.tv_time,data.get(position).sendTime+"   "+data.get(position).sendDate+"   "+data.get(position).sendBy);
        }

        // Both listeners call data.get(position) at tap time, so they use the list current when
        // tapped.
        holder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, MsgDeatilAct.class);
                intent.putExtra("msgType", msgType);
                // The whole message object is put as an extra, so it must be Serializable or
                // Parcelable.
                intent.putExtra("datas", data.get(position));
                mContext.startActivity(intent);
            }
        });

     holder.img_del.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
             // pid is turned into a String by concatenation before the call; the list itself is
             // not changed here.
             frg.deleteMsg(data.get(position).pid+"");
         }
     });
    }

    @Override
    protected int getItemCountNum() {
        // Counts the list set by setData, or 0 for the initial empty list.
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {


        public TextView tv_msg;
        public ImageView img_del;
        public TextView tv_time;
        public LinearLayout ll_click;

        public ViewHolder(View view) {
            super(view);
            tv_msg = (TextView) view.findViewById(R.id.tv_msg);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            img_del = (ImageView) view.findViewById(R.id.img_del);
            ll_click = (LinearLayout) view.findViewById(R.id.ll_click);
        }
    }


}
