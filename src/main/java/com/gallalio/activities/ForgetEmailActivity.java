/*
 * Runs password recovery by email using the same layout as the phone screen. Tapping get-code
 * reads the username, sends A1030 with validateType 2002, and starts a one-minute countdown. The
 * A1030 response shows a toast for each error code, or a dialog with the bound email on success.
 * Tapping confirm sends A1031 with the username and the typed code. The server's verdict in the
 * A1031 branch either shows a toast or opens ResetPasswordActivity. The code is never checked
 * locally, so verification depends entirely on the A1031 response.
 */
package com.gallalio.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.v2.vbase.HYApi;
import com.v2.vbase.VBarPage;
import com.v2.vbean.BaseBean;
import com.v2.vutils.ResJsonUtil;
import com.yxt.stu.R;

import java.util.HashMap;
import java.util.Map;

// 邮箱找回
public class ForgetEmailActivity extends VBarPage {

	private EditText et_number;         // 用户名
	private EditText et_check;          // 验证码
	/**
	 * Set on the get-code tap. Confirm returns without any message while it is empty.
	 */
	private String number;              // 用户名
	/**
	 * Filled from the code box on confirm, then sent in A1031 and forwarded to the reset screen on
	 * success.
	 */
	private String checkNum;            // 验证码
	private TextView tv_get;
	private TextView tv_ok;
	private TimeCount timer;

	@Override
	protected void onInitFindView(Bundle savedInstanceState) {
		initView();
		// Gives a one-minute countdown with one tick per second, the same as on the phone screen.
		timer = new TimeCount(60000, 1000);
		setClick();
	}

	@Override
	protected void onInitData() {

	}

	@Override
	protected int onInitLayoutID() {
		// Shares the phone screen's layout, so the box with the phone-number id holds the username
		// here.
		return R.layout.activity_forget;
	}

	private void initView() {
		tv_get = (TextView) findViewById(R.id.tv_get);
		et_number = (EditText) findViewById(R.id.et_phone_number);
		et_check = (EditText) findViewById(R.id.et_yanzheng);
		tv_ok = (TextView) findViewById(R.id.tv_for_ok);
		// The title is set here during view lookup, so it is in place before the listeners are
		// registered.
		setMidTitle("邮箱找回");
	}

	private void setClick() {
		tv_ok.setOnClickListener(this);
		tv_get.setOnClickListener(this);
	}

	// A1030 发送验证码
	private void requestDa() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("loginAccount", number);
		map.put("accountType", "1002");//用户类型：学生
		map.put("validateType", "2002");//查找方式：2001手机找回 2002 邮箱找回
		c_A1030(map);
	}

	// A1031 验证验证码正确性
	private void requestCheckD() {
		Map<String, Object> map = new HashMap<String, Object>();
		// Relies on both fields having been set by onClick before this call.
		map.put("loginAccount", number);
		map.put("verificationCode", checkNum);
		c_A1031(map);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_get:
				number = et_number.getText().toString().trim();
				if (TextUtils.isEmpty(number)) {
					Toast.makeText(ForgetEmailActivity.this, "用户名不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Sends the request and then starts the countdown, which makes the button
				// unclickable on its first tick.
				requestDa();
				timer.start();

				break;

			case R.id.tv_for_ok:
				// Unlike an empty code, an empty username gives no toast here. Confirm does
				// nothing until get-code has stored a username.
				if (TextUtils.isEmpty(number)) {
					return;
				}
				// Stored in the field so the A1031 success branch can forward the same code to the
				// reset screen.
				checkNum = et_check.getText().toString().trim();
				if (TextUtils.isEmpty(checkNum)) {
					Toast.makeText(ForgetEmailActivity.this, "验证码不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// 请求接口判断验证码
				requestCheckD();
				break;

			default:
				break;
		}
	}

	@Override
	public void successResponseMsg(String json, int action) {
		// Routes the response by action id, so A1030 and A1031 replies are handled separately.
		if (action==HYApi.ID_A1030) {
			BaseBean data = ResJsonUtil.getBaseInfo(json);
				if (data.resultCode.equals("-11")) {
					Toast.makeText(ForgetEmailActivity.this, "该账户不存在", Toast.LENGTH_SHORT)
							.show();
				} else if (data.resultCode.equals("-12")) {
					Toast.makeText(ForgetEmailActivity.this, "账户已停用不能重置密码",
							Toast.LENGTH_SHORT).show();
				} else if (data.resultCode.equals("-13")) {
					Toast.makeText(ForgetEmailActivity.this, "账户不能为空",
							Toast.LENGTH_SHORT).show();
				} else if (data.resultCode.equals("-14")) {
					Toast.makeText(ForgetEmailActivity.this,
							"账户没有绑定邮箱，请联系老师，前往院校空间绑定邮箱",
							Toast.LENGTH_SHORT).show();
				} else if (data.resultCode.equals("0")) {
					// On result code 0, result holds the bound email. A null or empty value shows
					// the no-email message instead.
					String email = data.result;
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					if(!TextUtils.isEmpty(email)){
						builder.setMessage("邮箱号："+email);
					}else{
						builder.setMessage("没有绑定邮箱");
					}

					builder.setTitle("验证码已发送");
					builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}

		} else if (action==HYApi.ID_A1031) {
			// Maps each A1031 result code to a toast, while code 0 opens the reset screen.
			BaseBean data = ResJsonUtil.getBaseInfo(json);
			if (data.resultCode.equals("-23")) {
				Toast.makeText(this, "验证码已过期", Toast.LENGTH_SHORT)
						.show();
			} else if (data.resultCode.equals("-22")) {
				Toast.makeText(this, "验证码不正确",
						Toast.LENGTH_SHORT).show();
			} else if (data.resultCode.equals("-24")) {
				Toast.makeText(this, "不要频繁获取验证码",
						Toast.LENGTH_SHORT).show();
			} else if (data.resultCode.equals("-25")) {
				Toast.makeText(this, "验证码发送失败",
						Toast.LENGTH_SHORT).show();
			} else if (data.resultCode.equals("-26")) {
				Toast.makeText(this, "验证码获取失败",
						Toast.LENGTH_SHORT).show();
			} else if (data.resultCode.equals("-27")) {
				Toast.makeText(this, "操作已失效，请重新获取验证码",
						Toast.LENGTH_SHORT).show();
			} else if (data.resultCode.equals("0")) {
				Intent intent2 = new Intent(this,
						ResetPasswordActivity.class);
				// Forwards the username under the key number, along with the verified code.
				intent2.putExtra("number", number);
				intent2.putExtra("checkNum", checkNum);
				startActivity(intent2);
			}
		}

	}

	/**
	 * 获取验证码倒计时
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Runs after the full minute and restores the button's text and clickability.
			tv_get.setText("重新获取验证码");
			tv_get.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			tv_get.setClickable(false);
			// Integer division turns the remaining milliseconds into whole seconds. For example,
			// 30500 ms shows 30.
			tv_get.setText((millisUntilFinished / 1000) + "秒后重新获取");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops ticks after the activity is destroyed.
		timer.cancel();
	}
}
