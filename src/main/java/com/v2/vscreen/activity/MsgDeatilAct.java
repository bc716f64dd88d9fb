/*
 * Shows one message's title, sender, send time and body from a serialized MsgBean.InformationList
 * passed under the "datas" extra, then sends a request carrying the message type and pid.
 * onInitData fills the text views and calls msgReq, which builds the request map and passes it to
 * c_A10025. successResponseMsg then posts a string event on the default EventBus.
 */
package com.v2.vscreen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.v2.vbase.VBarPage;
import com.v2.vbean.MsgBean;
import com.v2.vutils.CommUtil;
import com.yxt.stu.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

//v_activity_message_deatail
public class MsgDeatilAct extends VBarPage {
    /**
     * 消息标题名称
     */
    @BindView(R.id.tv_msg_more_name)
    public TextView tv_msg_more_name;
    /**
     * 发送人
     */
    @BindView(R.id.tv_msg_more_person)
    public TextView tv_msg_more_person;
    /**
     * 发送日期
     */
    @BindView(R.id.tv_msg_more_date)
    public TextView tv_msg_more_date;
    /**
     * 消息内容
     */
    @BindView(R.id.tv_msg_more_item_content)
    public TextView tv_msg_more_item_content;
    @Override
    protected int onInitLayoutID() {
        return R.layout.v_activity_message_deatail;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mContext=this;
    }

    @Override
    protected void onInitData() {
        setMidTitle("消息详情");
        // msgType is taken from the "msgType" extra and sent unchanged; if the extra is missing,
        // null goes into the map.
        String msgType=getIntent().getStringExtra("msgType");
        MsgBean.InformationList  bean= (MsgBean.InformationList)getIntent().getSerializableExtra("datas");
        CommUtil.setTextData(tv_msg_more_name,bean.title);
        CommUtil.setTextData(tv_msg_more_person,bean.sendBy);
        // Date and time are joined with a single space into one line.
        CommUtil.setTextData(tv_msg_more_date,bean.sendTimeDate+" "+bean.sendTimeTime);
        CommUtil.setTextData(tv_msg_more_item_content,bean.content);
        // pid is turned into a String by concatenating it with an empty string, whatever its type
        // in the bean.
        msgReq(msgType,""+bean.pid);
    }

    @Override
    public void onClick(View view) {

    }
    private void msgReq(String messageType, String pid) {
        Map<String, Object> mapReq = new HashMap<String, Object>();
        mapReq.put("userToken", userToken());
        mapReq.put("accountSource", "1");
        mapReq.put("messageType", messageType);
        mapReq.put("pid", pid);
        c_A10025(mapReq);
    }
    /*设置消息已读*/
    @Override
    public void successResponseMsg(String data, int request) {
        // Both arguments are ignored, so every successful response posts this same event.
        EventBus.getDefault().post("event_clsDfrg3chile");
    }
}
