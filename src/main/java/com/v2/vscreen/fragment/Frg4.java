/*
 * Shows and edits the signed-in user's profile. At startup it sends two info requests and fills
 * the form from their responses. The user can pick a sex, replace the avatar from the camera or
 * gallery, change the phone number with a verification code, and submit. Every server call goes
 * through an inherited c_A... method and comes back through successResponseMsg, which branches on
 * the request id and often reloads the profile with c_A10431_from. isUpdatePhone, pCode and timer
 * are shared state: a code response sets the first two, and submitData picks its request by
 * isUpdatePhone until the countdown clears it.
 */
package com.v2.vscreen.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.library.view.VShowDialog;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.gallalio.entity.LogOut;
import com.gallalio.entity.StudentUserInfo;
import com.pririlor.utils.ImageloaderUtils;
import com.pririlor.utils.SharedPrefsUtil;
import com.v2.vbase.HYApi;
import com.v2.vbase.VCDFrg;
import com.v2.vbase.VWebviewTitleActivity;
import com.v2.vbean.TeacherInfoBean;
import com.v2.vscreen.VLoginAct;
import com.v2.vutils.ResJsonUtil;
import com.view.library.button.StateButton;
import com.xy.util.VLogUtil;
import com.xy.util.VStringUtil;
import com.yxt.stu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the VCDFrg hooks for the layout id, view binding, startup requests, server responses
 * and clicks.
 */
public class Frg4 extends VCDFrg {
    public static final String TAG = Frg4.class.getSimpleName();
    private Context mContext;
    @BindView(R.id.mine_img_acc)
    public ImageView mine_img_acc;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.ll_click)
    public LinearLayout ll_click;
    @BindView(R.id.tv_pz)
    public ImageView tv_pz;
    @BindView(R.id.tv_sex)
    public TextView tv_sex;
    @BindView(R.id.edt_number)
    public EditText edt_number;
    @BindView(R.id.edt_code)
    public EditText edt_code;
    @BindView(R.id.tv_send_code)
    public TextView tv_send_code;
    @BindView(R.id.tv_zj)
    public TextView tv_zj;
    @BindView(R.id.edt_jj)
    public EditText edt_jj;
    @BindView(R.id.btn_ok)
    public StateButton btn_ok;
    @BindView(R.id.tv_arg)
    public TextView tv_arg;
    /**
     * Sex code sent by submitData. It starts as "01", the same value the first popup option sets,
     * so submitting without opening the picker sends "01" whatever text tv_sex shows.
     */
    private String psexType = "01";
    /**
     * True from an ID_A1036 response until TimeCount.onFinish. While true, submitData validates
     * the code and sends the four-argument c_A10291.
     */
    private boolean isUpdatePhone;
    /**
     * Built in onInitFindView, so sendCode only works once the views are bound.
     */
    private TimeCount timer;
    /**
     * Code taken from the ID_A1036 response. submitData requires the typed code to equal it, and a
     * null value makes every comparison fail.
     */
    private String pCode;

    public Frg4() {
        // Required empty public constructor
    }

    /**
     * Shared by both avatar picker options and the only request code onActivityResult handles.
     */
    private static final int REQUEST_CODE_PZ = 100;
    private static final int REQUEST_CODE_XQ = 101;

    /**
     * Creates the fragment with an empty argument Bundle.
     */
    public static Fragment newInstance(String mcode) {
        Fragment fragment = new Frg4();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int onInitLayoutID() {
        return R.layout.v_frg_4;
    }

    @Override
    protected void onInitFindView(View mRoot) {
        ButterKnife.bind(this, mRoot);
        mContext = getActivity();
        // Counts down 60 seconds in 1000 ms ticks, so the send-code label shows whole remaining
        // seconds, starting near 60.
        timer = new TimeCount(60 * 1000, 1000);
    }


    @Override
    public void successResponseMsg(String result, int RequestCode) {
        if (RequestCode == HYApi.ID_A1036) {
            showToast("发送成功");
            isUpdatePhone = true;
            // Keeps the server's code for local comparison in submitData. Setting isUpdatePhone
            // here switches submitData to the phone-change path.
            pCode = ResJsonUtil.getBaseInfo(result).result;
        } else if (RequestCode == HYApi.ID_A1043) {

            StudentUserInfo userInfo = ResJsonUtil.getStudentUserInfo(result);
            if (userInfo.getResult() != null)
                setViewForInfo(userInfo.getResult());
        } else if (RequestCode == HYApi.ID_A10291) {
            showToast("修改成功");
            edt_code.setText("");
            // Empties the code field and reloads the profile so the form shows the saved values.
            c_A10431_from(loginAccount());
        } else if (RequestCode == HYApi.ID_A1028) {
            LogOut logOut = ResJsonUtil.getLogOut(result);
            if (logOut != null) {
                // Only "1" logs out: the stored token is emptied and the login screen opened. "0"
                // and any other value leave the user signed in.
                if (logOut.getResult().equals("1")) {//成功
                    showToast(getString(R.string.logout_success));
                    SharedPrefsUtil.putValue(getActivity(), "token", "");
                    startActivity(new Intent(getActivity(), VLoginAct.class));
                } else if (logOut.getResult().equals("0")) {

                }
            }
        } else if (RequestCode == HYApi.ID_A1037) {
            showToast("上传成功");
            c_A10431_from(loginAccount());

        } else if (RequestCode == HYApi.ID_A10431) {
            TeacherInfoBean teacherInfo = ResJsonUtil.getTeacherInfoBean(result);
            setTeaherView(teacherInfo.result);
        }

    }

    /**
     * Fills the form from profile data, overwriting a field only when the server value is not
     * blank, so text already in that field stays. Sex is the exception and is cleared when blank.
     * The name falls back to account: a blank name with account "abc" shows "abc".
     */
    void setTeaherView(TeacherInfoBean.Result result) {
        if (!VStringUtil.isBlank(result.tel)) {
            edt_number.setText(result.tel);
        }
        if (!VStringUtil.isBlank(result.name)) {
            tv_name.setText(result.name);
        } else if (!VStringUtil.isBlank(result.account)) {
            tv_name.setText(result.account);
        }
        if (!VStringUtil.isBlank(result.sex)) {
            tv_sex.setText(result.sex);
        } else {
            tv_sex.setText("");
        }
        if (!VStringUtil.isBlank(result.introduce)) {
            edt_jj.setText(result.introduce);
        }
        if (!VStringUtil.isBlank(result.professionalQualifications)) {
            tv_zj.setText(result.professionalQualifications);
        }
        if (!VStringUtil.isBlank(result.headPortrait)) {
            ImageloaderUtils.showImgaeWithPh(result.headPortrait, mine_img_acc, R.drawable.icon01);
        }

    }

    /**
     * Saves ids and the name in shared preferences for other screens. "mystudentid" is written
     * only when teachingStaffId is not blank, while the "teachingStaffId" key is always written.
     */
    void setViewForInfo(StudentUserInfo.Result result) {
        SharedPrefsUtil.putValue(getActivity(), "teachingStaffId", result.getTeachingStaffId());
        SharedPrefsUtil.putValue(getActivity(), "teachingStaffPID", result.getPid());
        SharedPrefsUtil.putValue(getActivity(), "collegeId", result.getCollegeId());
        SharedPrefsUtil.putValue(getActivity(), "teacherName", result.getName());
        if (!VStringUtil.isBlank(result.getTeachingStaffId())) {
            SharedPrefsUtil.putValue(getActivity(), "mystudentid", result.getTeachingStaffId());
        }

    }

    @Override
    protected void onInitFragment(Bundle savedInstanceState) {
        // Clears the inherited isShowDlg flag before the two startup requests are sent.
        isShowDlg = false;
        c_A1043();

        c_A10431_from(loginAccount());
    }


    /**
     * Routes the bound views' clicks. Tapping the avatar image opens the logout confirmation, not
     * the picker, which is reached through tv_pz.
     */
    @Override
    @OnClick({R.id.mine_img_acc, R.id.tv_pz, R.id.tv_sex, R.id.tv_send_code, R.id.btn_ok, R.id.tv_arg})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_img_acc:
                commDiglog();
                break;

            case R.id.tv_pz:
                showPZPopwindow();
                break;
            case R.id.tv_sex:
                showPopwindow();
                break;
            case R.id.tv_send_code:
                sendCode();
                break;
            case R.id.btn_ok:
                submitData();
                break;
            case R.id.tv_arg:
                // Opens a web page in VWebviewTitleActivity, passing its URL under the
                // BUDLE_H5_URL key.
                Bundle mBundle = new Bundle();
                mBundle.putString(BUDLE_H5_URL, "http://app.example/User_Privacy_Protocol.html");
                loadNext(VWebviewTitleActivity.class, mBundle);
            default:
                break;
        }
    }

    /**
     * Confirms logout. The negative button carries the confirm label and sends c_A1028, while the
     * positive one only dismisses.
     */
    private void commDiglog() {
        VShowDialog.Builder builder = new VShowDialog.Builder(getActivity());
        builder.setTitle("温馨提示");
        builder.setMessage("是否退出登录");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                c_A1028();
                dialog.cancel();
            }
        }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).createCustomDialog().show();
    }

    /**
     * Checks fields in order, and the first failure shows a toast and returns without a request.
     * The phone path needs sex, number, a code equal to pCode, and an intro. With "1234" typed and
     * pCode "1235", it stops at the code check. The other path checks only sex and intro and sends
     * no phone data.
     */
    private void submitData() {

        if (isUpdatePhone == true) {
            String scontent = tv_sex.getText().toString().trim();
            if (VStringUtil.isBlank(scontent)) {
                showToast("请选择性别");
                return;
            }
            scontent = edt_number.getText().toString().trim();
            if (VStringUtil.isBlank(scontent)) {
                showToast("手机号码不能为空");
                return;
            }
            scontent = edt_code.getText().toString().trim();
            if (VStringUtil.isBlank(scontent)) {
                showToast("验证码不能为空");
                return;
            }
            if (scontent.equals(pCode) == false) {
                showToast("验证码输入有误");
                return;
            }
            scontent = edt_jj.getText().toString().trim();
            if (VStringUtil.isBlank(scontent)) {
                showToast("简介不能为空");
                return;
            }
            c_A10291(psexType, edt_jj.getText().toString().trim(),
                    edt_number.getText().toString().trim(),
                    edt_code.getText().toString().trim());
        } else {
            String scontent = tv_sex.getText().toString().trim();
            if (VStringUtil.isBlank(scontent)) {
                showToast("请选择性别");
                return;
            }
            scontent = edt_jj.getText().toString().trim();
            if (VStringUtil.isBlank(scontent)) {
                showToast("简介不能为空");
                return;
            }

            c_A10291(psexType, edt_jj.getText().toString().trim());
        }
    }

    /**
     * Sends a code request for a non-blank number with account, token and tel. It starts the
     * countdown at once, without waiting for the response.
     */
    private void sendCode() {
        String scontent = edt_number.getText().toString().trim();
        if (VStringUtil.isBlank(scontent)) {
            showToast("手机号码不能为空");
            return;
        }
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("loginAccount", loginAccount());
        dataMap.put("userToken", userToken());
        dataMap.put("tel", edt_number.getText().toString().trim());
        c_A10036(dataMap);
        timer.start();

    }

    /**
     * Countdown inner class that writes the fragment's tv_send_code and isUpdatePhone directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tv_send_code.setText("获取验证码");
            tv_send_code.setClickable(true);
            isUpdatePhone = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Disables the button on every tick, so it stays unclickable for the whole countdown.
            tv_send_code.setClickable(false);
            tv_send_code.setText("倒计时" + millisUntilFinished / 1000 + "秒");

        }
    }

    /**
     * Shows a two-option sex picker with its third row hidden. Each option sets psexType and the
     * tv_sex text together, so the sent code matches the label.
     */
    private void showPopwindow() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popwindowlayout, null);
        final PopupWindow window = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(false);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // btn_ok only supplies the window to attach to, and Gravity.BOTTOM places the popup at the
        // bottom.
        window.showAtLocation(btn_ok, Gravity.BOTTOM, 0, 0);

        TextView first = (TextView) layout.findViewById(R.id.first);
        TextView second = (TextView) layout.findViewById(R.id.second);
        TextView three = (TextView) layout.findViewById(R.id.third);
        first.setText("男");
        second.setText("女");
        three.setText(getString(R.string.cancel));
        three.setVisibility(View.GONE);

        first.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                psexType = "01";
                tv_sex.setText("男");
                window.dismiss();
            }
        });
        second.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                psexType = "02";
                tv_sex.setText("女");
                window.dismiss();
            }
        });
        three.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * Reuses the popup layout with its own labels. The first row opens camera-only capture, the
     * second a single-choice gallery that can also take photos. Both start with REQUEST_CODE_PZ,
     * so onActivityResult handles them the same way.
     */
    private void showPZPopwindow() {

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popwindowlayout, null);
        final PopupWindow window = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(false);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        window.showAtLocation(btn_ok, Gravity.BOTTOM, 0, 0);

        TextView first = (TextView) layout.findViewById(R.id.first);
        TextView second = (TextView) layout.findViewById(R.id.second);
        TextView three = (TextView) layout.findViewById(R.id.third);

        first.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ImageSelector.builder()
                        .onlyTakePhoto(true)//仅仅进行拍照
                        .start(Frg4.this, REQUEST_CODE_PZ);
                window.dismiss();
            }
        });
        second.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                ImageSelector.builder()
                        .useCamera(true) // 设置是否使用拍照
                        .setSingle(true)  //设置是否单选
                        .canPreview(true) //是否可以预览图片
                        .start(Frg4.this, REQUEST_CODE_PZ); // 打开相册
                window.dismiss();
            }
        });
        three.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * For REQUEST_CODE_PZ with non-null data, uploads the first selected path through c_A10037.
     * The ID_A1037 response then reloads the profile to show the new avatar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PZ && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT);
            VLogUtil.d("van", images.size() + "----" + images.get(0));
            File file = new File(images.get(0));
            c_A10037(file);
        }
    }
}
