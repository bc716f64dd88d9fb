/*
 * Runs one test paper as swipeable question pages and submits the answers. onInitData reads
 * taskId, flag and examType from the launching intent and calls c_A1016 when flag is "noSend" or
 * c_A1017 otherwise. successResponseMsg receives the replies tagged HYApi.ID_A1016, ID_A1017 and
 * ID_A1035, which match the three c_ calls made here. For a paper it builds one
 * TestSubjectFragment per question into a ViewPager and may start a TimeCount countdown. Tapping
 * the send view collects each fragment's answer and, if every question has one, posts them through
 * c_A1035.
 */
package com.gallalio.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallalio.bean.SubjectAdapter;
import com.gallalio.entity.RequestBean;
import com.gallalio.entity.SubjectList;
import com.pririlor.fragment.TestSubjectFragment;
import com.pririlor.utils.SharedPrefsUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.v2.vbase.HYApi;
import com.v2.vbase.VBarPage;
import com.v2.vbean.BaseBean;
import com.v2.vutils.ResJsonUtil;
import com.yxt.stu.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectTestActivity extends VBarPage implements View.OnClickListener {
    /**
     * Kept so code elsewhere can reach the activity; requestSend also passes it to SharedPrefsUtil
     * as the Context.
     */
    public SubjectTestActivity context = this;
    private ViewPager viewPager;
    private TextView tv_send;
    private SubjectAdapter adapter;
    private SubjectList data;
    private ImageView iv_remind_re;
    private TestSubjectFragment fragment;
    /**
     * Question entries of a "noSend" paper, in page order; onClick reads questionId and
     * serialNumber from it by the same index as the fragment.
     */
    public List<SubjectList.Result.QuestionDetailList> list = new ArrayList<SubjectList.Result.QuestionDetailList>();
    private String taskId;
    /**
     * One fragment per page; SubjectAdapter gets this same list, so its order is the page order.
     */
    private List<TestSubjectFragment> fragments = new ArrayList<TestSubjectFragment>();
    /**
     * "noSend" means an unsubmitted paper that can be answered and sent; any other value shows
     * subjective question details read-only.
     */
    private String flag;
    /**
     * Rebuilt on each send tap from the fragments that have an answer; requestSend serialises it
     * with Gson.
     */
    public List<RequestBean> listBean = new ArrayList<RequestBean>();
    private String textPaperId;
    private ProgressDialog pb;
    private String sendResult;
    /** 试题的考试类型 */
    private String examType;
    /** 试题的考试时间 */
    private TextView tv_timer;
    /** 计时器管理 */
    private TimeCount timer;
    /** 时间毫秒值 */
    private long remainTime;
    private long hour = 0;
    private long minute = 0;
    private long second = 0;
    private long time = 0;

    /**
     * 按返回键时关闭进度对话框
     * */
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                pb.dismiss();
            }
            return false;
        }
    };
    /**
     * One map per answered question with keys serialNumber, questionId and answer; submitDa sends
     * this list as questionDetailList.
     */
    List<HashMap<String, Object>> childMaps = new ArrayList<HashMap<String, Object>>();


    @Override
    protected int onInitLayoutID() {

        return R.layout.activity_subject;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        // initView must run first, since setClick and the visibility checks below use the views it
        // finds.
        initView();
        setClick();
        // Reads flag and examType, which onInitData takes from the intent; if they are still null
        // here, both checks fail and the timer view is hidden.
        if ("noSend".equals(flag)) {
            if (!TextUtils.isEmpty(examType)) {
                tv_timer.setVisibility(View.VISIBLE);
            } else {
                tv_timer.setVisibility(View.GONE);
            }
        } else {
            tv_timer.setVisibility(View.GONE);
        }
        hour = Long.parseLong("0");
        minute = Long.parseLong("30");
        second = Long.parseLong("0");
        // (0 * 3600 + 30 * 60 + 0) * 1000 = 1,800,000 ms; the countdown started in
        // successResponseMsg uses the server's remainTime instead.
        time = (hour * 60 * 60 + minute * 60 + second) * 1000;


    }

    @Override
    protected void onInitData() {
        Intent intent = getIntent();
        taskId = intent.getStringExtra("taskId");
        flag = intent.getStringExtra("flag");
        examType = intent.getStringExtra("examType");
        requestD();
    }

    private void requestD() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("loginAccount", loginAccount());
        map.put("userToken", userToken());
        map.put("taskId", taskId);
        // flag comes from the intent extra "flag"; calling equals on it needs that extra to be
        // present.
        if (flag.equals("noSend")) {
            c_A1016(map);

        } else {
            c_A1017(map);

        }
    }

    @Override
    public void successResponseMsg(String needJsonMsg, int requestCode) {
        // A1016 and A1017 both return a paper, parsed into data and built into pages further down.
        if (requestCode == HYApi.ID_A1016 || requestCode == HYApi.ID_A1017) {
            data = ResJsonUtil.getSubjectList(needJsonMsg);
        } else if (requestCode == HYApi.ID_A1035) {
            BaseBean bean = ResJsonUtil.getBaseInfo(needJsonMsg);
            // A "0" result tells other screens through the event bus and closes this one; "-88"
            // shows the server message in a dialog that closes the screen on confirm.
            if (bean.resultCode.equals("0")) {
                EventBus.getDefault().post("event_frgwork");
                finish();
            } else if ("-88".equals(bean.resultCode)) {
                if (!TextUtils.isEmpty(bean.resultMsg)) {
                    showDialogFinish(bean.resultMsg);
                }
            } else {
                showToast("提交失败");
            }

        }
        // 只有试题请求的结果才需要构建页面
        if (requestCode != HYApi.ID_A1016 && requestCode != HYApi.ID_A1017) {
            return;
        }
        try {
            if (data != null) {
                if (data.resultCode.equals("0")) {// 接口返回成功
                    setMidTitle(data.result.paperName);
                    // The two modes read different lists from the same result: questionVOList for
                    // answering, subjectiveQuestionDetailVOList for viewing.
                    if (flag.equals("noSend")) {
                        if (data.result.questionVOList != null && data.result.questionVOList.size() > 0) {
                            // Added, not replaced, so list indexes line up with fragments only
                            // when this reply is handled once.
                            list.addAll(data.result.questionVOList);
                            textPaperId = data.result.textPaperId;
                            int questionNum = data.result.questionNum;
                            for (int i = 0; i < data.result.questionVOList.size(); i++) {
                                SubjectList.Result.QuestionDetailList detailList = list.get(i);
                                fragment = new TestSubjectFragment();
                                fragment.setData(detailList);
                                fragment.setRes(data.result);
                                fragment.setFlag(flag, examType);
                                fragments.add(fragment);
                            }
                            // With one page, onPageSelected never fires for the last page, so the
                            // send view must be shown here.
                            if (fragments.size() == 1) {
                                tv_send.setVisibility(View.VISIBLE);
                            }
                        }
                        // If questionVOList is null this call throws, and the catch below ends the
                        // method before the adapter is set.
                        if (data.result.questionVOList.size() == 0) {
                            iv_remind_re.setVisibility(View.VISIBLE);
                            viewPager.setVisibility(View.GONE);
                        } else {
                            iv_remind_re.setVisibility(View.GONE);
                            viewPager.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(examType)) {
                            // remainTime is the server's time left in milliseconds; for example
                            // "600000" gives a ten-minute countdown ticking each second.
                            remainTime = Long.parseLong(data.result.remainTime);
                            timer = new TimeCount(remainTime, 1000);
                            timer.start();
                        }
                    } else {
                        if (data.result.subjectiveQuestionDetailVOList != null
                                && data.result.subjectiveQuestionDetailVOList.size() > 0) {
                            int size = data.result.subjectiveQuestionDetailVOList.size();
                            for (int i = 0; i < size; i++) {
                                SubjectList.Result.SubjectiveQuestionDetailVOList detailList = data.result.subjectiveQuestionDetailVOList
                                        .get(i);
                                fragment = new TestSubjectFragment();
                                fragment.setDataDetial(detailList);
                                fragment.setRes(data.result);
                                fragment.setFlag(flag, examType);
                                fragments.add(fragment);
                            }
                            // In view mode there is nothing to submit, so the send view stays
                            // hidden.
                            tv_send.setVisibility(View.GONE);
                        }
                        if (data.result.subjectiveQuestionDetailVOList.size() == 0) {
                            iv_remind_re.setVisibility(View.VISIBLE);
                            viewPager.setVisibility(View.GONE);
                        } else {
                            iv_remind_re.setVisibility(View.GONE);
                            viewPager.setVisibility(View.VISIBLE);
                        }
                    }

                    // The adapter is built after every fragment has been added, since it gets the
                    // list as its page source.
                    adapter = new SubjectAdapter(getSupportFragmentManager(), fragments);
                    viewPager.setAdapter(adapter);

                    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageSelected(int arg0) {
                            // Example: with 5 pages, only index 4 shows the send view, and only in
                            // "noSend" mode.
                            if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                                // 只有在最后一题才显示
                                if (flag.equals("noSend")) {
                                    tv_send.setVisibility(View.VISIBLE);
                                } else {
                                    tv_send.setVisibility(View.GONE);
                                }

                            } else {
                                tv_send.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onPageScrolled(int arg0, float arg1, int arg2) {
                        }

                        @Override
                        public void onPageScrollStateChanged(int arg0) {
                        }

                    });

                } else if ("-88".equals(data.resultCode)) {
                    if (!TextUtils.isEmpty(data.resultMsg)) {
                        showDialogFinish(data.resultMsg);
                    }
                    // The toast is shown in addition to the dialog; return skips nothing further
                    // because the try block ends here.
                    showToast(data.resultMsg);
                    return;
                }

            }

        } catch (Exception e) {
        }
    }

    private void setClick() {
        tv_send.setOnClickListener(this);

    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.vp_subject);
        tv_send = (TextView) findViewById(R.id.tv_subject_send);
        iv_remind_re = (ImageView) findViewById(R.id.iv_remind_re);
        tv_timer = (TextView) findViewById(R.id.tv_test_activity_time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_subject_back:
                finish();
                break;
            case R.id.tv_subject_send:

                // Both lists are cleared first so repeated taps do not submit the same answer
                // twice.
                listBean.clear();
                childMaps.clear();
                int index = 0;
                // index walks fragments and list together, so fragment i is matched to question i.
                for (TestSubjectFragment f : fragments) {
                    // Only fragments whose requestBean.answer is non-null count as answered; the
                    // text sent is re-read from getContentStr at this moment.
                    if (f.requestBean.answer != null) {
                        f.requestBean.questionId = list.get(index).questionId;
                        f.requestBean.serialNumber = list.get(index).serialNumber;
                        f.requestBean.answer = f.getContentStr();
                        listBean.add(f.requestBean);
                        HashMap<String, Object> childMap = new HashMap<String, Object>();
                        childMap.put("serialNumber", (list.get(index).serialNumber));
                        childMap.put("questionId", list.get(index).questionId);
                        childMap.put("answer", f.getContentStr());
                        childMaps.add(childMap);

                    }
                    index++;
                }

                int listBeansize = listBean.size();
                int listsize = list.size();

                // Example: 5 questions with 4 answered gives 4 < 5, so the dialog shows and
                // nothing is sent.
                if (listBeansize < listsize) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SubjectTestActivity.this);
                    builder.setMessage("您还有未完成的试题，请做完后再提交");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.create().show();

                    return;
                } else {


                    submitDa();
                }

                break;
        }
    }


    /**
     * Builds the submit request from the credentials, taskId, the textPaperId saved when the paper
     * loaded, and childMaps filled by onClick.
     */
    private void submitDa() {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("loginAccount", loginAccount());
        map.put("userToken", userToken());
        map.put("taskId", taskId);
        map.put("textPaperId", textPaperId);
        map.put("questionDetailList", childMaps);
        c_A1035(map);
    }

    /**
     * Sends the answers as a JSON POST with the xUtils HttpUtils client, with token and account
     * read from SharedPrefsUtil instead of the base class.
     */
    private void requestSend() {
        Gson gson = new Gson();
        // Gson turns listBean into a JSON array string, which is parsed back into a JSONArray so
        // it nests as an array rather than a quoted string.
        String str = gson.toJson(listBean);
        try {
            HttpUtils httpUtils = new HttpUtils();
            // 设置当前请求的缓存时间
            httpUtils.configCurrentHttpCacheExpiry(1000 * 10);
            JSONObject object = new JSONObject();
            String token = SharedPrefsUtil.getValue(context, "token", "");
            String loginAccount = SharedPrefsUtil.getValue(context, "loginAccount", "");
            object.put("loginAccount", loginAccount);
            object.put("userToken", token);
            object.put("taskId", taskId);
            object.put("textPaperId", textPaperId);
            object.put("questionDetailList", new JSONArray(str));
            RequestParams params = new RequestParams();
            // The body is encoded as UTF-8 so the Chinese answer text survives, with the header
            // matching it as JSON.
            StringEntity entity = new StringEntity(object.toString(), "UTF-8");
            params.setBodyEntity(entity);
            params.addHeader("Content-Type", "application/json");
            String url = "http://203.0.113.10:8080//service/student/task/submitSubjectiveTextPaper/0";
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // pb may never have been created, hence the null check before dismissing.
                    if (pb != null) {
                        pb.dismiss();
                    }
                    sendResult = responseInfo.result;
                    JSONObject jsonobject;
                    try {
                        jsonobject = new JSONObject(responseInfo.result);
                        // A reply without resultCode falls through and leaves the screen open with
                        // no message.
                        if (!jsonobject.isNull("resultCode")) {
                            String resultCode = jsonobject.getString("resultCode");
                            // On "0" three event strings are posted so the listening screens
                            // refresh before this one closes.
                            if (resultCode.equals("0")) {
                                EventBus.getDefault().post("home");// 更新作业界面
                                EventBus.getDefault().post("nosend");// 更新
                                EventBus.getDefault().post("noread");// 更新
                                finish();
                            } else if ("-88".equals(resultCode)) {
                                if (!TextUtils.isEmpty(jsonobject.getString("resultMsg"))) {
                                    showDialogFinish(jsonobject.getString("resultMsg"));
                                }
                                return;
                            } else {
                                Toast.makeText(SubjectTestActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                                return;

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for "-88" results; the dialog's only button closes the whole screen, not just the
     * dialog.
     */
    public void showDialogFinish(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SubjectTestActivity.this);
        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SubjectTestActivity.this.finish();
            }
        });
        builder.create().show();

    }


    /**
     * Shows the time left as hh:mm:ss in tv_timer, once per tick interval; the string fields hold
     * the latest formatted parts.
     */
    class TimeCount extends CountDownTimer {
        private String myhour1 = "";
        private String myminute1 = "";
        private String mysecond1 = "";

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }


        @Override
        public void onFinish() {// 计时完毕时触发
            // Sets the final text directly, since the last onTick can fire before zero is reached.
            tv_timer.setText("00:00:00");
            tv_timer.setClickable(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tv_timer.setClickable(false);
            // Example: 3,725,000 ms is 3725 s, giving hour 1, rest 125 s, minute 2, second 5,
            // shown as "01:02:05".
            long totalSeconds = millisUntilFinished / 1000l;
            long myhour = totalSeconds / 3600l;
            // Values under 10 get a leading zero; 10 hours or more show as is, such as "12".
            if (myhour < 10) {
                myhour1 = "0" + myhour;
            } else {
                myhour1 = myhour + "";
            }
            if (myhour > 0) {
                long l = totalSeconds - myhour * 3600l;
                long myminute = l / 60l;
                if (myminute < 10) {
                    myminute1 = "0" + myminute;
                } else {
                    myminute1 = myminute + "";
                }
                long mysecond = l - myminute * 60l;
                if (mysecond < 10) {
                    mysecond1 = "0" + mysecond;
                } else {
                    mysecond1 = mysecond + "";
                }
            } else {
                // With no hours the rest is all seconds; 125,000 ms gives "00:02:05", the same
                // result the hour branch would produce.
                long l = totalSeconds;
                long myminute = l / 60l;
                if (myminute < 10) {
                    myminute1 = "0" + myminute;
                } else {
                    myminute1 = myminute + "";
                }
                long mysecond = l - myminute * 60l;
                if (mysecond < 10) {
                    mysecond1 = "0" + mysecond;
                } else {
                    mysecond1 = mysecond + "";
                }

            }
            tv_timer.setText(myhour1 + ":" + myminute1 + ":" + mysecond1);
        }
    }

}
