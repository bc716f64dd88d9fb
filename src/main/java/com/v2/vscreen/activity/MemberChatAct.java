/*
 * Runs a one-to-one chat screen. onInitData reads cid and studentId from the intent, builds the
 * adapter and opens the WebSocket. Each incoming frame is moved to the UI thread and filtered into
 * the adapter by receive. onClick sends the typed text and onDestroy closes the socket. Both use
 * socket, which only onInitData assigns, so it has to run first.
 */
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
import com.v2.vbase.HYApi;
import com.v2.vbase.VBarPage;
import com.v2.vutils.CommUtil;
import com.v2.vutils.ReqParamsUtil;
import com.v2.vutils.ResJsonUtil;
import com.xy.network.okhttp.VOkHttpUtils;
import com.xy.util.VStringUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 成员私信 over the chat WebSocket (HYApi.HTTPURL_CHAT + loginAccount). A message {receiver, content, classCourseId}
 * is sent to the student; the server sends back every message of the user, kept ones first, and this screen shows
 * those between the teacher and this student.
 */
public class MemberChatAct extends VBarPage {

    @BindView(R.id.recyclerView)
    public VRecyclerView recyclerView;
    @BindView(R.id.et_msg)
    public EditText et_msg;
    @BindView(R.id.tv_send)
    public TextView tv_send;

    private Context mContext;
    /**
     * cid goes out as classCourseId with every sent message; studentId is the receiver of sent
     * messages and the filter for received ones.
     */
    private String cid, studentId;
    private ChatAdapter adapter;
    /**
     * Opened in onInitData and closed in onDestroy; onClick sends through it.
     */
    private WebSocket socket;

    @Override
    protected int onInitLayoutID() {
        return R.layout.v_activity_member_chat;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        // Binding must come first, because setCommRecyclerView needs the injected recyclerView.
        ButterKnife.bind(this);
        mContext = this;
        setCommRecyclerView(recyclerView);
        // Pull-to-refresh is off because rows only arrive through the socket.
        recyclerView.setPullRefreshEnabled(false);
    }

    @Override
    protected void onInitData() {
        cid = getIntent().getStringExtra("cid");
        studentId = getIntent().getStringExtra("studentId");
        setMidTitle(studentId);
        // The login account is passed so the adapter can tell this user's own messages from the
        // student's.
        adapter = new ChatAdapter(mContext, loginAccount());
        recyclerView.setAdapter(adapter);
        Request request = new Request.Builder().url(HYApi.HTTPURL_CHAT + loginAccount()).build();
        socket = VOkHttpUtils.getInstance().getOkHttpClient().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, final String text) {
                // OkHttp calls onMessage on its own WebSocket thread, so the text is posted
                // through the library's delivery before receive touches the adapter and views.
                VOkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        receive(text);
                    }
                });
            }
        });
    }

    /**
     * Parses one frame and drops it if parsing gives null or if neither sender nor receiver equals
     * studentId. Example: with studentId "s1", a frame with sender "t9" and receiver "s1" is
     * appended, but one between "t9" and "s2" is ignored.
     */
    private void receive(String text) {
        ReceiveMsgBean m = ResJsonUtil.getReceiveMsgBean(text);
        if (m != null && (studentId.equals(m.sender) || studentId.equals(m.receiver))) {
            adapter.add(m.sender, m.content, m.time);
            adapter.notifyDataSetChanged();
            // Scrolls to the row just appended, at index size - 1.
            recyclerView.scrollToPosition(adapter.data.size() - 1);
        }
    }

    @Override
    public void successResponseMsg(String data, int id) {
    }

    @OnClick({R.id.tv_send})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) {
            // Trimmed text that is blank only shows a toast and sends nothing.
            String content = et_msg.getText().toString().trim();
            if (VStringUtil.isBlank(content)) {
                showToast("请输入内容");
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("receiver", studentId);
            map.put("content", content);
            map.put("classCourseId", cid);
            // Text is never added to the list here; it appears only when it comes back through
            // receive. send returning true means the frame was queued, so the input is cleared
            // only then.
            if (socket.send(ReqParamsUtil.param_common(map))) {
                et_msg.setText("");
            } else {
                showToast("发送失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Code 1000 is the WebSocket normal-closure status. The socket is closed before the
        // activity's own teardown.
        socket.close(1000, null);
        super.onDestroy();
    }

    /**
     * Keeps messages as {sender, content, time} arrays in arrival order, adding rows but never
     * removing them.
     */
    static class ChatAdapter extends VBaseRecylerAdapter<ChatAdapter.ViewHolder> {
        private Context mContext;
        private String me;
        /**
         * Package-visible so receive can read its size when scrolling.
         */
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
            // A sender equal to the login account shows "我"; any other sender shows as its raw id.
            CommUtil.setTextData(holder.tv_name, me.equals(m[0]) ? "我" : m[0]);
            CommUtil.setTextData(holder.tv_msg, m[1]);
            CommUtil.setTextData(holder.tv_time, m[2]);
        }

        @Override
        protected int getItemCountNum() {
            return data.size();
        }

        /**
         * Looks up the three text views once for each inflated row.
         */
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
