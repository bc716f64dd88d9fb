/*
 * Shows the details of the class course whose pid is held in VClassDetailsAct, and lets the user
 * edit its learning progress or requirements, end it, or delete it. onInitFragment requests the
 * details and uses clsFlag to choose between the end and delete buttons. successResponseMsg writes
 * the detail fields into the text views and one image into two views. Edits, ending and deleting
 * go out as A1054 requests. The pos field, set in onClick before sending, tells the ID_A1054
 * branch whether to post "clsDFrg4" on EventBus or to reload the details.
 */
package com.v2.vscreen.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.v2.vbase.HYApi;
import com.v2.vbase.VCDFrg;
import com.v2.vbean.ClassSigleBean;
import com.v2.vscreen.activity.VClassDetailsAct;
import com.v2.vutils.CommUtil;
import com.v2.vutils.ResJsonUtil;
import com.xy.util.VLogUtil;
import com.xy.util.VStringUtil;
import com.yxt.stu.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ClsDFrg4 extends VCDFrg {

    @BindView(R.id.tv_school_name)
    public TextView tv_school_name;
    @BindView(R.id.tv_school_zy)
    public TextView tv_school_zy;
    @BindView(R.id.tv_school_nj)
    public TextView tv_school_nj;
    @BindView(R.id.tv_school_bj)
    public TextView tv_school_bj;
    @BindView(R.id.tv_school_kc)
    public TextView tv_school_kc;
    @BindView(R.id.tv_school_n1)
    public TextView tv_school_n1;
    @BindView(R.id.tv_school_n2)
    public TextView tv_school_n2;
    @BindView(R.id.tv_school_n3)
    public TextView tv_school_n3;
    @BindView(R.id.tv_tname)
    public TextView tv_tname;
    @BindView(R.id.tv_tnum)
    public TextView tv_tnum;
    @BindView(R.id.tv_xxyq)
    public TextView tv_xxyq;
    @BindView(R.id.img_yq)
    public ImageView img_yq;
    @BindView(R.id.tv_xxjd)
    public TextView tv_xxjd;
    @BindView(R.id.img_jd)
    public ImageView img_jd;
    @BindView(R.id.img_01)
    public ImageView img_01;
    @BindView(R.id.img_02)
    public ImageView img_02;
    @BindView(R.id.tv_scbk)
    public TextView tv_scbk;
    @BindView(R.id.tv_jsbk)
    public TextView tv_jsbk;
    private Context mContext;
    String pid;
    String clsFlag;
    /**
     * Records the last action: 0 progress, 1 requirements, 2 end, 3 delete. createMsg and the
     * ID_A1054 branch both read it, so it must be set before each request; it is never reset
     * afterwards.
     */
    int pos = 0;

    @Override
    protected void onInitFindView(View v) {
        ButterKnife.bind(this, v);
        mContext = getActivity();
    }

    @Override
    protected void onInitFragment(Bundle savedInstanceState) {
        // Both values come from static fields of VClassDetailsAct; clsFlag must be non-null, since
        // equals is called on it below.
        pid = VClassDetailsAct.pid;
        clsFlag = VClassDetailsAct.clsFlag;
        VLogUtil.d("van", "----clsfrg4-----" + clsFlag);
        getData(pid);

        // clsFlag decides which of the end / delete buttons is shown
        if (clsFlag.equals("0")) {
            tv_jsbk.setVisibility(View.VISIBLE);
            tv_scbk.setVisibility(View.GONE);
        } else if (clsFlag.equals("1")) {
            tv_jsbk.setVisibility(View.GONE);
            tv_scbk.setVisibility(View.VISIBLE);
        } else if (clsFlag.equals("2")) {
            tv_jsbk.setVisibility(View.GONE);
            tv_scbk.setVisibility(View.GONE);
        }
    }

    /**
     * The class course is named by the pid field set in onInitFragment, which therefore has to run
     * first.
     */
    private void getData(String sou) {
        isShowDlg = false;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userToken", userToken());
        map.put("loginAccount", loginAccount());
        map.put("pid", pid);
        c_A10023(map);
    }

    @Override
    public void successResponseMsg(String result, int reqCode) {
        if (reqCode == HYApi.ID_A1023) {
            ClassSigleBean bean = ResJsonUtil.getClassSigleBean(result);
            // A null result leaves every view unchanged, but courseInfoVO is read without a check
            // and must be present whenever result is.
            if (bean.result != null) {
                ClassSigleBean.Result detail = bean.result;
                CommUtil.setTextData(tv_school_name, detail.facultyName);
                CommUtil.setTextData(tv_school_zy, detail.majorName);
                CommUtil.setTextData(tv_school_nj, detail.gradeName);
                CommUtil.setTextData(tv_school_bj, detail.className);
                CommUtil.setTextData(tv_school_kc, detail.courseName);

                CommUtil.setTextData(tv_school_n1, detail.courseInfoVO.courseName);
                CommUtil.setTextData(tv_school_n2, detail.courseInfoVO.teacherName);
                CommUtil.setTextData(tv_school_n3, detail.courseInfoVO.courseTypeStr);

                CommUtil.setTextData(tv_xxyq, detail.learningRequirements);
                CommUtil.setTextData(tv_xxjd, detail.teachingProgress);

                CommUtil.setTextData(tv_tname, detail.teacherName);
                CommUtil.setTextData(tv_tnum, detail.code);

                // The same detail.img goes into both img_01 and img_02; Glide.with(this) ties the
                // loads to this fragment's lifecycle.
                Glide.with(this).load(detail.img).into(img_01);
                Glide.with(this).load(detail.img).into(img_02);
            }
        } else if (reqCode == HYApi.ID_A1010) {


        } else if (reqCode == HYApi.ID_A1054) {
            // Example: tapping tv_jsbk sets pos to 2, overCls sends isFinish "1", and on success a
            // toast shows and "clsDFrg4" is posted. A saved progress edit leaves pos at 0 and
            // reloads the details instead.
            if (pos == 2) {
                showToast("\u7ed3\u675f\u73ed\u8bfe\u6210\u529f");
                // ClsDFrg3Chidle's string handler ignores this value because it matches only
                // "event_clsDfrg3chile"; any String subscriber on the default bus receives it.
                EventBus.getDefault().post("clsDFrg4");
            } else if (pos == 3) {
                showToast("\u5220\u9664\u73ed\u8bfe\u6210\u529f");
                EventBus.getDefault().post("clsDFrg4");
            } else {
                showToast("\u4fee\u6539\u6210\u529f");
                getData(pid);
            }

        }
    }

    private void exitCls() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userToken", userToken());
        map.put("loginAccount", loginAccount());
        map.put("classCourseId", pid);
        c_A10010(map);
    }

    @OnClick({R.id.img_jd, R.id.img_yq, R.id.tv_jsbk})
    @Override
    public void onClick(View v) {
        // Each case stores pos before sending or opening the popup, so the later response or save
        // knows which action it belongs to.
        switch (v.getId()) {
            case R.id.tv_jsbk:
                pos = 2;
                overCls();
                break;
            case R.id.tv_scbk:
                pos = 3;
                delCls();
                break;
            case R.id.img_jd:
                pos = 0;
                // img_jd edits the learning progress (pos 0) and img_yq edits the learning
                // requirements (pos 1); the string passed becomes the popup heading.
                showPopwindowNums("\u5b66\u4e60\u8fdb\u5ea6");

                break;
            case R.id.img_yq:
                pos = 1;
                showPopwindowNums("\u5b66\u4e60\u8981\u6c42");

                break;
        }
    }

    /**
     * Ending and deleting differ only in the flag sent, isFinish or isDelete set to "1"; both name
     * the teacher by teachingStaffPID().
     */
    private void overCls() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pid", pid);
        map.put("teacherId", teachingStaffPID());
        map.put("isFinish", "1");
        c_A1054(map);
    }

    private void delCls() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pid", pid);
        map.put("teacherId", teachingStaffPID());
        map.put("isDelete", "1");
        c_A1054(map);
    }


    // A1054 1054 设置班课
    private void createMsg(String content) {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pid", pid);
        // pos 0 saves the text as teachingProgress; any other pos, in practice 1 from img_yq,
        // saves it as learningRequirements.
        if (pos == 0) {
            map.put("teachingProgress", content);
        } else {
            map.put("learningRequirements", content);
        }
        c_A1054(map);
    }


    @SuppressLint("WrongConstant")
    private void showPopwindowNums(String title) {
        View popwindow = ((LayoutInflater) getActivity().getSystemService(Activity
                .LAYOUT_INFLATER_SERVICE)).inflate(R.layout.v_edt_popwindow_layout, null);
        final PopupWindow pw_select = new PopupWindow(popwindow, ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT);

        pw_select.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        pw_select.setBackgroundDrawable(dw);
        pw_select.setFocusable(true);
        pw_select.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Only the second setSoftInputMode value is kept, so the window resizes when the keyboard
        // opens.
        pw_select.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        LinearLayout linearLayout = (LinearLayout) popwindow.findViewById(R.id.ll_teach_pre);
        final EditText edt_title = (EditText) popwindow.findViewById(R.id.edt_title);
        final EditText edt_content = (EditText) popwindow.findViewById(R.id.edt_content);
        TextView tv_tip = (TextView) popwindow.findViewById(R.id.tv_tip);
        TextView tv_ok = (TextView) popwindow.findViewById(R.id.tv_ok);
        ImageView img_del = (ImageView) popwindow.findViewById(R.id.img_del);

        edt_title.setVisibility(View.GONE);
        tv_tip.setText(title);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blank content after trimming shows a toast and keeps the popup open. Otherwise
                // the trimmed text goes to createMsg, and its A1054 response reloads the details.
                if (VStringUtil.isBlank(edt_content.getText().toString().trim())) {
                    showToast("\u8bf7\u8f93\u5165\u5185\u5bb9");
                    return;
                }
                createMsg(edt_content.getText().toString().trim());
                linearLayout.removeAllViews();
                pw_select.dismiss();
            }
        });
        img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout.removeAllViews();
                pw_select.dismiss();

            }
        });

        // img_01 supplies only the window token; the popup is centred in that window.
        pw_select.showAtLocation(img_01, Gravity.CENTER, 0, 0);
    }

    /**
     * Unlike ClsDFrg3Chidle, this fragment never registers with EventBus; it only posts to it.
     */
    @Override
    protected int onInitLayoutID() {
        return R.layout.v_cls_frg_4;
    }
}
