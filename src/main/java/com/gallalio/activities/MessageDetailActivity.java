/*
 * Shows the messages of one message type for the logged-in account. onCreate reads the type and
 * its display name from the starting intent and posts a paged request. The success callback stores
 * the raw body and signals a handler, which passes it to parseJson. parseJson saves each returned
 * message to a local database table, then lists all stored rows of this type and account in
 * descending id order. Because of this, messages saved on earlier visits stay visible even when
 * the server returns none. Tapping a row opens MessageMoreActivity with that message.
 */
package com.gallalio.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallalio.Interface.Constant;
import com.gallalio.entity.MessageDb;
import com.gallalio.entity.MsQeeBean;
import com.gallalio.entity.Result;
import com.pririlor.utils.AppManager;
import com.pririlor.utils.Normally;
import com.pririlor.utils.SharedPrefsUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.yxt.stu.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailActivity extends Activity implements View.OnClickListener, Constant {

    private ImageView iv_back, iv_detail;
    private ListView listView;
    private TextView tv_title;
    private MyAdapter adapter;
    private MsQeeBean msQeeBean;
    private String messageType;// 消息二级标识
    private String messageTypeName;// 消息二级名称
    /**
     * Login account read from preferences. It is stamped on each saved row and filters the
     * database query, so one account's stored messages are not listed under another.
     */
    private String accid;
    /**
     * Raw body of the last successful response. The HTTP callback writes it, and the handler reads
     * it when message 100 arrives.
     */
    private String resultJson;
    /**
     * Rows the adapter shows by position. parseJson fills it.
     */
    private List<Result> list = new ArrayList<Result>();

    /**
     * Created at the end of onCreate. parseJson uses it and is reached only through the network
     * callback.
     */
    DbUtils db;

    /**
     * Message 100 carries no payload. The JSON is taken from resultJson, so that field must be set
     * before the message is sent, as onSuccess does.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                parseJson(resultJson);
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_message_detail);
        AppManager.getAppManager().addActivity(this);
        Intent intent = getIntent();
        messageType = intent.getStringExtra(Normally.MESSAGETYPE);
        messageTypeName = intent.getStringExtra(Normally.MESSAGETYPENAME);
        initView();
        setClick();
        // Starts the request before the adapter and db are set up. Its result is processed later,
        // through the handler.
        initData();
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        // Read after initData. The request body reads loginAccount from preferences by itself, so
        // this order does not affect the request.
        accid = SharedPrefsUtil.getValue(this, "loginAccount", "");
        creatDB();
    }

    private void creatDB() {
        db = DbUtils.create(this);
    }

    /**
     * Parses the response into MsQeeBean. With a non-empty result, each message is saved with
     * accid and all matching stored rows are copied into list. With an empty or missing result,
     * only the stored rows are loaded. The placeholder image shows when nothing is found and hides
     * otherwise. Any exception, including one from a malformed or null body, is printed and leaves
     * the screen as it was.
     */
    private void parseJson(String json) {
        Gson gson = new Gson();
        try {
            msQeeBean = gson.fromJson(json, MsQeeBean.class);
            if (msQeeBean.result != null && msQeeBean.result.size() > 0) {
                // Cleared first so the rows reloaded from the database replace what an earlier
                // parse put in rather than repeating it.
                list.clear();

                for (int j = 0; j < msQeeBean.result.size(); j++) {
                    MessageDb messageDb = new MessageDb();

                    messageDb.setSendTimeTime(msQeeBean.result.get(j).sendTimeTime);
                    messageDb.setTitle(msQeeBean.result.get(j).title);
                    messageDb.setSendTimeDate(msQeeBean.result.get(j).sendTimeDate);
                    messageDb.setEnterpriseIds(msQeeBean.result.get(j).enterpriseIds);
                    messageDb.setInformationState(msQeeBean.result.get(j).informationState);
                    messageDb.setPid(msQeeBean.result.get(j).pid);
                    messageDb.setContent(msQeeBean.result.get(j).content);
                    messageDb.setMessageType(msQeeBean.result.get(j).messageType);
                    messageDb.setAccid(accid);
                    messageDb.setSendBy(msQeeBean.result.get(j).sendBy);
                    // Each message is persisted before the query below, so the query returns the
                    // new messages together with those stored on earlier visits.
                    db.saveOrUpdate(messageDb);

                }


                // Reads rows back by type and account instead of using the response directly,
                // which merges fresh and stored messages. true in orderBy asks for descending id.
                List<MessageDb> messageDbList = db.findAll(Selector.from(MessageDb.class)
                        .where("messageType", "=", messageType)
                        .and(WhereBuilder.b("accid", "=", accid))
                        .orderBy("id", true)
                );

                for (int k = 0; k < messageDbList.size(); k++) {
                    Result result = new Result();
                    result.sendTimeTime = messageDbList.get(k).getSendTimeTime();
                    result.title = messageDbList.get(k).getTitle();
                    result.sendTimeDate = messageDbList.get(k).getSendTimeDate();
                    result.enterpriseIds = messageDbList.get(k).getEnterpriseIds();
                    result.informationState = messageDbList.get(k).getInformationState();
                    result.pid = messageDbList.get(k).getPid();
                    result.content = messageDbList.get(k).getContent();
                    result.messageType = messageDbList.get(k).getMessageType();
                    result.sendBy = messageDbList.get(k).getSendBy();

                    list.add(result);
                }


                if (list.size() == 0) {
                    //list无数据
                    iv_detail.setVisibility(View.VISIBLE);
                    iv_detail.setBackgroundResource(R.drawable.jiazai);
                } else {
                    iv_detail.setVisibility(View.GONE);
                }
                // Redraws the ListView from the rebuilt list.
                adapter.notifyDataSetChanged();
            } else {
                //接口请求无数据

                List<MessageDb> messageDbList = db.findAll(Selector.from(MessageDb.class)
                        .where("messageType", "=", messageType)
                        .and(WhereBuilder.b("accid", "=", accid))
                        .orderBy("id", true)
                );

                // Fallback when the server returned no messages. It shows what this account stored
                // earlier for the type, or the placeholder if nothing was stored.
                if (messageDbList != null && messageDbList.size() > 0) {
                    //数据库有数据
                    for (int i = 0; i < messageDbList.size(); i++) {
                        Result result = new Result();
                        result.sendTimeTime = messageDbList.get(i).getSendTimeTime();
                        result.title = messageDbList.get(i).getTitle();
                        result.sendTimeDate = messageDbList.get(i).getSendTimeDate();
                        result.enterpriseIds = messageDbList.get(i).getEnterpriseIds();
                        result.informationState = messageDbList.get(i).getInformationState();
                        result.pid = messageDbList.get(i).getPid();
                        result.content = messageDbList.get(i).getContent();
                        result.messageType = messageDbList.get(i).getMessageType();
                        result.sendBy = messageDbList.get(i).getSendBy();

                        list.add(result);
                    }


                    if (list.size() == 0) {
                        //list无数据
                        iv_detail.setVisibility(View.VISIBLE);
                        iv_detail.setBackgroundResource(R.drawable.jiazai);
                    } else {
                        iv_detail.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    iv_detail.setVisibility(View.VISIBLE);
                    iv_detail.setBackgroundResource(R.drawable.jiazai);
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a JSON body with the account, token, source "1", messageType and a page of index 1
     * and size 20, then posts it. Each request therefore asks for at most one page of 20 messages.
     * Any exception while building or sending is printed, and the placeholder stays as set by
     * setClick.
     */
    private void initData() {

        try {
            HttpUtils httpUtils = new HttpUtils();
            JSONObject jsonObject = new JSONObject();
            JSONObject page = new JSONObject();
            jsonObject.put("loginAccount", SharedPrefsUtil.getValue(MessageDetailActivity.this, "loginAccount", ""));
            jsonObject.put("userToken", SharedPrefsUtil.getValue(MessageDetailActivity.this, "token", ""));
            jsonObject.put("accountSource", "1");
            jsonObject.put("messageType", messageType);
            page.put("pageIndex", 1);
            page.put("pageSize", 20);
            jsonObject.put("page", page);
            // Both the RequestParams charset and the StringEntity use UTF-8, with an explicit JSON
            // content type.
            RequestParams requestParams = new RequestParams("UTF-8");
            requestParams.addHeader("Content-Type", "application/json");
            requestParams.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));

            httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080//service/information/informationListByType/0", requestParams, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    // A network or HTTP failure only shows the placeholder. The database is not
                    // read in this case.
                    iv_detail.setVisibility(View.VISIBLE);
                    iv_detail.setBackgroundResource(R.drawable.jiazai);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Stored before the handler message is sent, because the handler reads this
                    // field rather than the message.
                    resultJson = responseInfo.result;
                    try {
                        JSONObject answer = new JSONObject(responseInfo.result);

                        // A body without resultCode is ignored, and a body that is not JSON is
                        // printed as a JSONException. Code "0" queues parsing through the handler.
                        // "-99" shows the login dialog. Any other code, including "0", also makes
                        // the placeholder visible here; parseJson later hides it when it finds
                        // rows.
                        if (!answer.isNull("resultCode")) {
                            String resultCode = answer.getString("resultCode");
                            if (resultCode.equals("0")) {
                                // 请求成功，刷新ui
                                handler.sendEmptyMessage(100);
                            }

                            if (resultCode.equals("-99")) {
                                goLogin();
                            } else {
                                iv_detail.setVisibility(View.VISIBLE);
                                iv_detail.setBackgroundResource(R.drawable.jiazai);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog that cannot be cancelled. Its only button opens LoginActivity and finishes
     * this screen, so this list is left behind once the dialog is confirmed.
     */
    private void goLogin() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MessageDetailActivity.this);
        builder.setTitle(getString(R.string.login_past));
        builder.setCancelable(false);//点击对话框以外的区域是否让对话框消失
        builder.setPositiveButton(getString(R.string.ensure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //跳转到登录页面
                Intent intent = new Intent(MessageDetailActivity.this, LoginActivity.class);
                startActivity(intent);
                MessageDetailActivity.this.finish();
            }
        });
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    private void setClick() {
        iv_back.setOnClickListener(this);
        // The placeholder starts visible and stays visible until parseJson finds rows to show.
        iv_detail.setVisibility(View.VISIBLE);
        tv_title.setText(messageTypeName);
    }

    private void initView() {
        iv_back = ((ImageView) findViewById(R.id.iv_detail_msg_back));
        listView = ((ListView) findViewById(R.id.lv_detail_msg));
        iv_detail = ((ImageView) findViewById(R.id.iv_detail_msg));
        tv_title = ((TextView) findViewById(R.id.tv_detail_msg_title));
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled here.
        switch (v.getId()) {
            case R.id.iv_detail_msg_back:
                finish();
                break;
        }

    }

    /**
     * Binds list to rows of activity_message_detail_item, reading list directly by position.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The ListView reuses row views. The ViewHolder kept in the tag avoids repeated
            // findViewById calls. Each field is set to empty text when its value is missing, so a
            // reused row never keeps the previous message's text.
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(MessageDetailActivity.this, R.layout.activity_message_detail_item, null);
                viewHolder.tv_time = ((TextView) convertView.findViewById(R.id.tv_message_detail_item_time));
                viewHolder.tv_name = ((TextView) convertView.findViewById(R.id.tv_msg_detail_item_name));
                viewHolder.tv_date = ((TextView) convertView.findViewById(R.id.tv_msg_detail_item_date));
                viewHolder.tv_content = ((TextView) convertView.findViewById(R.id.tv_msg_detail_item_content));
                viewHolder.rl_detail = ((RelativeLayout) convertView.findViewById(R.id.rl_message_detail_item_xiangqing));
                viewHolder.tv_person = ((TextView) convertView.findViewById(R.id.tv_msg_detail_item_person));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (!TextUtils.isEmpty(list.get(position).sendTimeDate)) {
                viewHolder.tv_time.setText(list.get(position).sendTimeDate);
            } else {
                viewHolder.tv_time.setText("");
            }
            if (!TextUtils.isEmpty(list.get(position).title)) {
                viewHolder.tv_name.setText("标题:" + list.get(position).title);
            } else {
                viewHolder.tv_name.setText("");
            }
            // The time line needs both the date and the time. If either is missing, the line is
            // blank rather than half filled.
            if (!TextUtils.isEmpty(list.get(position).sendTimeTime) && !TextUtils.isEmpty(list.get(position).sendTimeDate)) {
                viewHolder.tv_date.setText("时间:" + list.get(position).sendTimeDate + "  " + list.get(position).sendTimeTime);
            } else {
                viewHolder.tv_date.setText("");
            }
            if (!TextUtils.isEmpty(list.get(position).content)) {
                viewHolder.tv_content.setText("内容:" + list.get(position).content);
            } else {
                viewHolder.tv_content.setText("");
            }
            if (!TextUtils.isEmpty(list.get(position).sendBy)) {
                viewHolder.tv_person.setText("发件人:" + list.get(position).sendBy);
            } else {
                viewHolder.tv_person.setText("");
            }
            // A new listener is set on every bind, so the captured position always matches the
            // message now shown in the row. It passes the pid as a string, the type name and the
            // whole Result, which the cast requires to be Serializable.
            viewHolder.rl_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MessageDetailActivity.this, MessageMoreActivity.class);
                    intent.putExtra(Normally.PID, "" + list.get(position).pid);
                    intent.putExtra(Normally.MESSAGETYPENAME, messageTypeName);
                    intent.putExtra(Normally.RESULT, (Serializable) list.get(position));
                    startActivity(intent);

                }
            });
            return convertView;
        }

        /**
         * Holds the six views of one row and is stored in that row's tag.
         */
        private class ViewHolder {
            private TextView tv_time;
            private TextView tv_name;
            private TextView tv_date;
            private TextView tv_content;
            private RelativeLayout rl_detail;
            private TextView tv_person;


        }
    }
}
