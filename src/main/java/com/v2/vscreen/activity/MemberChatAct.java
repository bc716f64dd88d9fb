package com.v2.vscreen.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.library.base.VBaseRecylerAdapter;
import com.common.library.view.vrecylerview.VRecyclerView;
import com.v2.im.ReceiveMsgBean;
import com.v2.im.RevMsgB;
import com.v2.vbase.HYApi;
import com.v2.vbase.VBarPage;
import com.v2.vutils.CommUtil;
import com.v2.vutils.ReqParamsUtil;
import com.v2.vutils.ResJsonUtil;
import com.xy.network.okhttp.VOkHttpUtils;
import com.xy.util.VStringUtil;
import com.yxt.stu.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 成员私信: 1092 loads the conversation with one student, 1093 sends a message; both go to the chat
 * address. The teacher's messages carry loginAccount as sender.
 */
public class MemberChatAct extends VBarPage {

    @BindView(R.id.recyclerView)
    public VRecyclerView recyclerView;
    @BindView(R.id.et_msg)
    public EditText et_msg;
    @BindView(R.id.tv_send)
    public TextView tv_send;

    private Context mContext;
    private String cid, studentId;
    private ChatAdapter adapter;

    @Override
    protected int onInitLayoutID() {
        return R.layout.v_activity_member_chat;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mContext = this;
        setCommRecyclerView(recyclerView);
        recyclerView.setPullRefreshEnabled(false);
    }

    @Override
    protected void onInitData() {
        cid = getIntent().getStringExtra("cid");
        studentId = getIntent().getStringExtra("studentId");
        setMidTitle(studentId);
        adapter = new ChatAdapter(mContext, loginAccount());
        recyclerView.setAdapter(adapter);
        c_chat(chatParams(), 1092);
    }

    private Map<String, Object> chatParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("userToken", userToken());
        map.put("loginAccount", loginAccount());
        map.put("classCourseId", cid);
        map.put("sender", loginAccount());
        map.put("receiver", studentId);
        return map;
    }

    private void c_chat(Map<String, Object> map, int id) {
        VOkHttpUtils.postString().url(HYApi.HTTPURL_CHAT).id(id)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(ReqParamsUtil.param_common(map)).tag(this).build().execute(callBack);
    }

    @Override
    public void successResponseMsg(String data, int id) {
        if (id == 1092) {
            try {
                JSONArray arr = new JSONObject(data).getJSONArray("result");
                adapter.data.clear();
                for (int i = 0; i < arr.length(); i++) {
                    ReceiveMsgBean m = ResJsonUtil.getReceiveMsgBean(arr.getJSONObject(i).toString());
                    adapter.add(m.sender, m.content, m.time);
                }
                showLast();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == 1093) {
            RevMsgB m = ResJsonUtil.getRevMsgB(data);
            if (m != null) {
                adapter.add(m.sender, m.content, m.time);
                showLast();
            }
            et_msg.setText("");
        }
    }

    private void showLast() {
        adapter.notifyDataSetChanged();
        if (adapter.data.size() > 0) {
            recyclerView.scrollToPosition(adapter.data.size() - 1);
        }
    }

    @OnClick({R.id.tv_send})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) {
            String content = et_msg.getText().toString().trim();
            if (VStringUtil.isBlank(content)) {
                showToast("请输入内容");
                return;
            }
            Map<String, Object> map = chatParams();
            map.put("content", content);
            c_chat(map, 1093);
        }
    }

    static class ChatAdapter extends VBaseRecylerAdapter<ChatAdapter.ViewHolder> {
        private Context mContext;
        private String me;
        List<String[]> data = new ArrayList<>();

        ChatAdapter(Context mContext, String me) {
            this.mContext = mContext;
            this.me = me;
        }

        void add(String sender, String content, String time) {
            data.add(new String[]{sender, content, time});
        }

        @Override
        protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.v_member_chat_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        protected void onBindDataViewHolder(ViewHolder holder, int position) {
            String[] m = data.get(position);
            CommUtil.setTextData(holder.tv_name, me.equals(m[0]) ? "我" : m[0]);
            CommUtil.setTextData(holder.tv_msg, m[1]);
            CommUtil.setTextData(holder.tv_time, m[2]);
        }

        @Override
        protected int getItemCountNum() {
            return data.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_name, tv_msg, tv_time;

            public ViewHolder(View view) {
                super(view);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_msg = (TextView) view.findViewById(R.id.tv_msg);
                tv_time = (TextView) view.findViewById(R.id.tv_time);
            }
        }
    }
}
