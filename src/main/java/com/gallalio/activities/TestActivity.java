/*
 * Presents a test or homework paper as swipeable question pages and submits the answers.
 * onInitData reads taskId, textPaperId, flag and examType from the Intent, and requestD asks for
 * the paper through c_A1014. successResponseMsg turns each returned question into a TestFragment
 * on vp_test and, when examType is set, starts a TimeCount from the server's remaining time.
 * Tapping submit gathers each fragment's requestBean into listBean and childMaps, and submitD
 * sends them only if no question is left unanswered. A "0" submit reply opens SelectActivity with
 * the raw reply and closes this page; a "-88" reply shows its message and closes after
 * confirmation.
 */
package com.gallalio.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallalio.Interface.Constant;
import com.gallalio.bean.MyAdapter;
import com.gallalio.entity.RequestBean;
import com.gallalio.entity.TestBean;
import com.pririlor.fragment.TestFragment;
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
import com.v2.vutils.ResJsonUtil;
import com.xy.util.VLogUtil;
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

public class TestActivity extends VBarPage implements View.OnClickListener, Constant {
	private String textPaperId;
	private String taskId;
	private String flag;
	private TextView tv_test_name;
	private TextView tv_test_send;
	private ImageView iv_test_back;
	private ViewPager vp_test;
	private int questionNum;
	private int serialNumber;
	private TestBean testBean;
	private int questionId;
	private TextView tv_test_num;
	private String answer;
	private TextView tv_timer;
	private String examType;
	private TimeCount timer;
	private ImageView iv_remind_re;
	private Context mContext;

	@Override
	protected void onInitFindView(Bundle savedInstanceState) {
		mContext = this;
		tv_test_name = (TextView) findViewById(R.id.tv_test_name);
		tv_test_send = (TextView) findViewById(R.id.tv_test_send);
		iv_test_back = (ImageView) findViewById(R.id.iv_test_back);
		tv_test_num = (TextView) findViewById(R.id.tv_test_num);
		tv_timer = (TextView) findViewById(R.id.tv_test_activity_time);
		vp_test = (ViewPager) findViewById(R.id.vp_test);
		iv_remind_re = (ImageView) findViewById(R.id.iv_remind_re);
		iv_test_back.setOnClickListener(this);
		tv_test_send.setOnClickListener(this);

		// 有考试类型时显示计时
		if (!TextUtils.isEmpty(examType)) {
			tv_timer.setVisibility(View.VISIBLE);
		} else {
			tv_timer.setVisibility(View.GONE);
		}

		/**
		 * 滑动监听,到达指定位置显示提交按钮
		 */
		vp_test.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Submit appears only on the last page: it is visible when examType is empty or
				// anything other than "course", and hidden for "course". Every other page hides
				// it.
				if (vp_test.getCurrentItem() == vp_test.getAdapter().getCount() - 1) {// 当前条目是否为最后一条
					if (TextUtils.isEmpty(examType)) {
						tv_test_send.setVisibility(View.VISIBLE);
					} else if ((!TextUtils.isEmpty(examType)) && examType.equals("course")) {// course 类型不显示提交
						tv_test_send.setVisibility(View.GONE);
					} else {
						tv_test_send.setVisibility(View.VISIBLE);
					}
					
				} else {// 如果不是最后一条,不显示提交按钮
					tv_test_send.setVisibility(View.GONE);
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * One TestFragment per question, in reply order; its index matches questionList, which the
	 * submit click relies on.
	 */
	private List<TestFragment> list = new ArrayList<TestFragment>();
	private TestFragment fragment;
	private MyAdapter adapter;
	public List<RequestBean> listBean = new ArrayList<RequestBean>();
	private String sendResult;
	private long hour = 0l;
	private long minute = 0l;
	private long second = 0l;
	private long time = 0l; // 毫秒为单位
	private long remainTime;

	/**
	 * Counts down with the given tick interval, writing zero-padded hours:minutes:seconds into
	 * tv_timer on each tick and "00:00:00" when done.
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
			tv_timer.setText("00:00:00");
			tv_timer.setClickable(false);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			tv_timer.setClickable(false);

			// Splits whole seconds into hours, minutes and seconds. For example, 3,725,000 ms
			// gives 3725 s, so hour1 is 1, temp is 125, minute1 is 2 and second1 is 5, shown as
			// "01:02:05"; 100 hours or more print with extra digits.
			long hour1 = ((millisUntilFinished / 1000)) / 3600l;
			if (hour1 < 10) {
				myhour1 = "0" + hour1;
			} else {
				myhour1 = hour1 + "";
			}

			long temp = (millisUntilFinished / 1000)-hour1*3600l;
			long minute1 = temp / 60l;

			if (minute1 < 10) {
				myminute1 = "0" + minute1;
			} else {
				myminute1 = minute1 + "";
			}
			
			long second1 = temp-minute1*60l;
			
			if (second1 < 10) {
				mysecond1 = "0" + second1;
			} else {
				mysecond1 = second1 + "";
			}

			tv_timer.setText(myhour1 + ":" + myminute1 + ":" + mysecond1);
		}
	}

	@Override
	protected void onInitData() {
		taskId = getIntent().getStringExtra("taskId");
		textPaperId = getIntent().getStringExtra("textPaperId"); 
		flag = getIntent().getStringExtra("flag");
		examType = getIntent().getStringExtra("examType");


		// 把得到的时分秒转换成毫秒
		hour = Long.parseLong("0");
		minute = Long.parseLong("30");
		second = Long.parseLong("0");
		// With hour 0, minute 30 and second 0 this gives (0 + 1800 + 0) * 1000 = 1,800,000 ms; the
		// running countdown uses remainTime from the reply.
		time = (hour * 3600 + minute * 60 + second) * 1000l;
		requestD();

	}

	/**
	 * 这里请求接口得到所有题型
	 */
	private void requestD() {
		// A non-empty textPaperId is sent instead of taskId, so only one of the two identifies the
		// paper; type carries examType, which may be null.
		Map<String,Object> params = new HashMap<>();
		params.put("userToken", userToken());
		params.put("loginAccount", loginAccount());
		params.put("type", examType);
		if (!TextUtils.isEmpty(textPaperId)) {
			params.put("textPaperId", textPaperId);
		} else {
			params.put("taskId", taskId);
		}
		c_A1014(params);
	}

	private List<TestBean.QuestionVOList> questionList = new ArrayList<TestBean.QuestionVOList>();

	@Override
	public void successResponseMsg(String result ,int requestCode) {
		// ID_A1014 is the paper load; every other request code is handled as a submit reply.
		if (requestCode==HYApi.ID_A1014) {
			testBean = ResJsonUtil.getTestBean(result);
			try {
				if (testBean != null) {
					if (testBean.result != null && testBean.result.questionVOList.size() > 0) {
						// A paper id in the reply replaces the Intent value, so the later submit
						// sends the server's id.
						if (!TextUtils.isEmpty(testBean.result.textPaperId)) {
							textPaperId = testBean.result.textPaperId;
						}
						if (!TextUtils.isEmpty(testBean.result.paperName)) {
							setMidTitle(testBean.result.paperName);
						} else {
							setMidTitle("作业单");
						}
						questionList = testBean.result.questionVOList;
						questionNum = testBean.result.questionVOList.size();
						for (int i = 0; i < questionNum; i++) {
							TestBean.QuestionVOList questionVO = questionList.get(i);
							fragment = new TestFragment();
							fragment.setData(questionVO);
							fragment.setRes(testBean.result);
							list.add(fragment);
						}

						if (!TextUtils.isEmpty(examType)) {
							// remainTime is taken as milliseconds and ticks every second; a
							// non-numeric value throws, and the catch below then shows
							// iv_remind_re and hides the pager.
							remainTime = Long.parseLong(testBean.result.remainTime);
							timer = new TimeCount(remainTime, 1000);
							timer.start();
						}

						// With a single page there is no page change that could reach the last
						// page, so submit is shown here directly.
						if (list.size() == 1) {
							tv_test_send.setVisibility(View.VISIBLE);
						}

						if (list.size() == 0) {
							iv_remind_re.setVisibility(View.VISIBLE);
							vp_test.setVisibility(View.GONE);
						} else {
							iv_remind_re.setVisibility(View.GONE);
							vp_test.setVisibility(View.VISIBLE);
						}

						adapter = new MyAdapter(getSupportFragmentManager(), list);
						vp_test.setAdapter(adapter);
					}else{
						// When no questions come back, only resultCode "-88" with a non-empty
						// message reacts, showing the dialog that closes the page; other codes
						// leave the screen unchanged.
						if (testBean.resultCode.equals("-88")) {
							if (!TextUtils.isEmpty(testBean.resultMsg)) {
								showDialogFinish(testBean.resultMsg);
							}
						}
					}
				} else {
					iv_remind_re.setVisibility(View.VISIBLE);
					vp_test.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				iv_remind_re.setVisibility(View.VISIBLE);
				vp_test.setVisibility(View.GONE);
			}
		}else {
			try {
				// For code "0", the whole reply text goes to SelectActivity and "event_frgwork" is
				// posted on EventBus for its subscribers; "-88" with a message shows the closing
				// dialog.
				JSONObject resultObj = new JSONObject(result);
				if (!resultObj.isNull("resultCode")) {
					String code = resultObj.getString("resultCode");
					if ("0".equals(code)) {
						VLogUtil.d("van", resultObj.getString("result"));
						openSelectPage(result);
						EventBus.getDefault().post("event_frgwork");
					}else if ("-88".equals(code)) {
						if (!TextUtils.isEmpty(resultObj.getString("resultMsg"))) {
							showDialogFinish(resultObj.getString("resultMsg"));
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * requestSend's callback sends message 200 here, so openSelectPage runs on the main thread
	 * with the stored sendResult.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				openSelectPage(sendResult);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 跳转到选择页面
	 * 
	 */
	private void openSelectPage(String sendResult) {
		// finish() after startActivity removes this page, so going back from SelectActivity does
		// not return to the submitted paper.
		Intent intent = new Intent(TestActivity.this, SelectActivity.class);
		intent.putExtra("sendResult", sendResult);
		intent.putExtra("examType", examType);
		startActivity(intent);
		finish();
	}

	// 显示提示,确定后关闭页面
	public void showDialogFinish(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(TestActivity.this);

		builder.setTitle("提示");
		builder.setMessage(message);

		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});

		builder.create().show();

	}

	// 提交作业
	private void submitD() {
		// Sends childMaps as questionDetailList along with questionNum. Flag "lianxi" uses c_A1033
		// and "nosend" uses c_A1034; any other flag, including null, sends nothing.
		Map<String, Object> params = new HashMap<>();
		params.put("loginAccount", loginAccount());
		params.put("userToken", userToken());
		params.put("taskId", taskId);
		params.put("textPaperId", textPaperId);
		params.put("questionNum", questionNum);
		params.put("questionDetailList", childMaps);

		if ("lianxi".equals(flag)) {
			c_A1033(params);
		} else if ("nosend".equals(flag)) {
			c_A1034(params);
		}
	}

	private void requestSend() {
		// Posts listBean as a JSON body through xUtils HttpUtils with a 10-second cache expiry,
		// choosing the endpoint by the same flag values. Gson serializes the answers, which are
		// re-parsed into a JSONArray so they nest as an array rather than a string.
		Gson gson = new Gson();
		String answersJson = gson.toJson(listBean);
		try {
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configCurrentHttpCacheExpiry(10 * 1000);

			JSONObject json = new JSONObject();
			String token = SharedPrefsUtil.getValue(mContext, "token", "");
			String loginAccount = SharedPrefsUtil.getValue(mContext, "loginAccount", "");
			json.put("loginAccount", loginAccount);
			json.put("userToken", token);
			json.put("taskId", taskId);
			json.put("textPaperId", textPaperId);
			json.put("questionNum", questionNum);
			json.put("questionDetailList", new JSONArray(answersJson));

			RequestParams params = new RequestParams();
			StringEntity stringEntity = new StringEntity(json.toString(), "UTF-8");
			params.setBodyEntity(stringEntity);
			params.addHeader("Content-Type", "application/json");
			String url = null;
			if ("lianxi".equals(flag)) {
				url = "http://203.0.113.10:8080//service/student/task/submitPracticeTextPaper/0";
			} else if ("nosend".equals(flag)) {
				url = "http://203.0.113.10:8080//service/student/task/submitTextPaper/0";
			}
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					System.out.println("responseInfo" + responseInfo.result);
					// The reply is stored before parsing so the handler can pass it on when
					// message 200 arrives.
					sendResult = responseInfo.result;
					try {
						JSONObject resultObj = new JSONObject(responseInfo.result);
						if (!resultObj.isNull("resultCode")) {
							String code = resultObj.getString("resultCode");
							if ("0".equals(code)) {
								handler.sendEmptyMessage(200);
								return;
							}if ("-88".equals(code)) {
								if (!TextUtils.isEmpty(resultObj.getString("resultMsg"))) {
									showDialogFinish(resultObj.getString("resultMsg"));
								}
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Per-question maps of serialNumber, questionId and answer, rebuilt on every submit tap and
	 * sent by submitD.
	 */
	List<HashMap<String, Object>> childMaps = new ArrayList<HashMap<String, Object>>();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_test_back:
			finish();
			break;
		case R.id.tv_test_send:
			// Both lists are cleared first so repeated taps do not add duplicate entries.
			listBean.clear();
			int i = 0;
			boolean undone = false;
			childMaps.clear();
			for (TestFragment fragment : list) {
				// A question never answered gets "--" plus the questionId and serialNumber at the
				// same index in questionList, so that list must line up with the fragments.
				if (fragment.requestBean.answer == null) {
					fragment.requestBean.answer = "--";
					fragment.requestBean.questionId = questionList.get(i).questionId;
					fragment.requestBean.serialNumber = questionList.get(i).serialNumber;
				}
				listBean.add(fragment.requestBean);
				// Any answer containing "--", including the placeholder just set, marks the paper
				// undone. For example, three questions with the second unanswered gives undone =
				// true, which blocks the send.
				undone = undone || fragment.requestBean.answer.contains("--");
				// i is advanced before the map is built, so i - 1 is the current fragment's index.
				i = i + 1;
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("serialNumber", questionList.get(i - 1).serialNumber);
				map.put("questionId", questionList.get(i - 1).questionId);
				map.put("answer", fragment.requestBean.answer);
				childMaps.add(map);
			}

			// An unfinished paper only gets a notice; the user stays on the questions and nothing
			// is sent.
			if (undone) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("还有未做完的题,请做完后再提交.");
				builder.setTitle("提示");
				builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			} else {
				submitD();
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected int onInitLayoutID() {
		return R.layout.activity_test;
	}
}
