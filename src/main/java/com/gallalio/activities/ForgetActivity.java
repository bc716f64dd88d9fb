/*
 * Runs the student password recovery by phone. Tapping get-code reads the phone number, sends an
 * A1039 request with the login account from the launching intent, and starts a one-minute
 * countdown that disables the button. The A1039 response stores the server's code in resCode.
 * Tapping confirm compares the typed code with that stored value and, if they match, opens
 * ResetPasswordActivity with the account, phone and code in a bundle. successResponseMsg routes
 * each response by action id. The A1030 and A1031 branches turn result codes into toasts, a dialog
 * or a jump to the reset screen.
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

// 忘记密码
public class ForgetActivity extends VBarPage{

	private EditText et_number;         // 手机号
	private EditText et_check;          // 验证码
	/**
	 * Set only on the get-code tap. Confirm reads this field rather than the text box, so it stays
	 * empty until a code has been requested.
	 */
	private String number;              // 手机号
	private String checkNum;            // 验证码
	private TextView tv_get;
	private TextView tv_ok;
	private TimeCount timer;
	/**
	 * Comes from the launching intent in onInitData and is passed to A1039 and to the reset
	 * screen. It is null when the extra is absent.
	 */
	private String loginAccount;      // 登录账号
	/**
	 * Holds the code returned by A1039. It stays null until that response arrives, so a confirm
	 * made earlier fails the equality check.
	 */
	private String resCode;          // 验证码

	@Override
	protected void onInitFindView(Bundle savedInstanceState) {
		initView();
		// 60000 ms in total with a tick every 1000 ms gives a one-minute countdown that updates
		// once per second.
		timer = new TimeCount(60000, 1000);
		// Must run after initView, because it registers listeners on the views initView looks up.
		setClick();
		this.setMidTitle("忘记密码");
	}

	protected void onInitData() {
		loginAccount=getIntent().getStringExtra("loginAccount");
	}

	@Override
	protected int onInitLayoutID() {
		return R.layout.activity_forget;
	}

	private void initView() {
		tv_get = (TextView) findViewById(R.id.tv_get);
		et_number = (EditText) findViewById(R.id.et_phone_number);
		et_check = (EditText) findViewById(R.id.et_yanzheng);
		tv_ok = (TextView) findViewById(R.id.tv_for_ok);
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
		map.put("validateType", "2001");//查找方式：2001手机找回 2002 邮箱找回
		c_A1030(map);
	}
	// A1031 验证验证码正确性
	private void requestCheckD() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("loginAccount", number);
		map.put("verificationCode", checkNum);
		c_A1031(map);
	}
	// A1039 验证码发送接口
	private void requestCodeDa() {
		Map<String, Object> map = new HashMap<String, Object>();
		// Sends the intent's account together with the typed phone. The returned code arrives in
		// the A1039 branch of successResponseMsg.
		map.put("loginAccount", loginAccount);
		map.put("phone", number);
		c_A1039(map);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_get:
			number = et_number.getText().toString().trim();
			if (TextUtils.isEmpty(number)) {
				this.showToast("手机号码不能为空");
				return;
			}
			// The request is sent before the timer starts. The timer's first tick makes the button
			// unclickable, which blocks repeat requests for the minute.
			requestCodeDa();
			timer.start();
			break;

		case R.id.tv_for_ok:
			// Checks the number stored at the last get-code tap, not the current text box, so
			// edits made after requesting a code are not seen here.
			if (TextUtils.isEmpty(number)) {
				this.showToast("手机号码不能为空");
				return;
			}

			String phoneCode = et_check.getText().toString().trim();
			if (TextUtils.isEmpty(phoneCode)) {
				Toast.makeText(ForgetActivity.this, getString(R.string.code_empty),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The typed code is checked locally against the value the server returned for A1039.
			// With no response yet, resCode is null and equals returns false.
			if (!phoneCode.equals(resCode)) {
				this.showToast("验证码输入有误");
				return;
			}
			// 进入下个界面重置密码
			Bundle bundle=new Bundle();
			bundle.putString("loginAccount",loginAccount);
			bundle.putString("phone",number);
			bundle.putString("phoneCode",phoneCode);
			// The reset screen receives this bundle under the keys loginAccount, phone and
			// phoneCode.
			loadNext(ResetPasswordActivity.class,bundle);
			break;

		default:
			break;
		}
	}

	@Override
	public void successResponseMsg(String json, int action) {
		// Each response is routed by the action id of the request that produced it.
		if(action==HYApi.ID_A1030){
			BaseBean data = ResJsonUtil.getBaseInfo(json);
			if (data.resultCode.equals("-11")) {
				Toast.makeText(ForgetActivity.this, "该账户不存在", Toast.LENGTH_SHORT)
						.show();
			} else if (data.resultCode.equals("-12")) {
				Toast.makeText(ForgetActivity.this, "账户已停用不能重置密码",
						Toast.LENGTH_SHORT).show();
			} else if (data.resultCode.equals("-13")) {
				Toast.makeText(ForgetActivity.this, "账户不能为空",
						Toast.LENGTH_SHORT).show();
			} else if (data.resultCode.equals("-14")) {
				Toast.makeText(ForgetActivity.this,
						"账户没有绑定手机号，请联系老师，前往院校空间绑定手机号码",
						Toast.LENGTH_SHORT).show();
			} else if (data.resultCode.equals("0")) {
				// On result code 0, result holds the bound phone and is shown in the dialog. A
				// null or empty value gets the no-phone message instead.
				String phone = data.result;
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				if(!TextUtils.isEmpty(phone)){
					builder.setMessage("手机号："+phone);
				}else{
					builder.setMessage("没有绑定手机号");
				}
				builder.setTitle("验证码已发送");
				// Both buttons only dismiss the dialog. Neither one triggers any further request.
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
		}else if(action==HYApi.ID_A1031){
			BaseBean data = ResJsonUtil.getBaseInfo(json);
			if (data.resultCode.equals("-23")) {
				Toast.makeText(ForgetActivity.this, "验证码已过期", Toast.LENGTH_SHORT)
						.show();
			} else if (data.resultCode.equals("-22")) {
				Toast.makeText(ForgetActivity.this, "验证码不正确",
						Toast.LENGTH_SHORT).show();
			} else if (data.resultCode.equals("-24")) {
				Toast.makeText(ForgetActivity.this, "不要频繁获取验证码",
						Toast.LENGTH_SHORT).show();
			} else if (data.resultCode.equals("-25")) {
				Toast.makeText(ForgetActivity.this, "信息发送失败",
						Toast.LENGTH_SHORT).show();
			} else if (data.resultCode.equals("-26")) {
				Toast.makeText(ForgetActivity.this, "验证码获取失败",
						Toast.LENGTH_SHORT).show();
			} else if (data.resultCode.equals("-27")) {
				Toast.makeText(ForgetActivity.this, "操作已失效，请重新获取验证码",
						Toast.LENGTH_SHORT).show();
			} else if (data.resultCode.equals("0")) {
				// Success here opens the reset screen with the extras number and checkNum, which
				// are different keys from those in the confirm-tap bundle.
				Intent intent2 = new Intent(ForgetActivity.this,
						ResetPasswordActivity.class);
				intent2.putExtra("number", number);
				intent2.putExtra("checkNum", checkNum);
				startActivity(intent2);
			}
		}else if(action==HYApi.ID_A1039){
			BaseBean data = ResJsonUtil.getBaseInfo(json);
			// Keeps the server's code so the confirm tap can compare the typed code against it.
			resCode=data.result;

		}


	}

	/**
	 * 获取验证码倒计时
	 *
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Runs once the full minute has passed and makes the button usable again.
			tv_get.setText(getString(R.string.code_again));
			tv_get.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Disables the button on every tick. For example, 45000 ms left shows 45 through
			// integer division.
			tv_get.setClickable(false);
			tv_get.setText((millisUntilFinished / 1000) + "秒后重新获取");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops ticks from updating the views of a destroyed activity.
		timer.cancel();
	}
}
