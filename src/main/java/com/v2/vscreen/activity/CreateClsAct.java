/*
 * Form screen for creating a class course: the teacher fills in the name, picks a class and a
 * cloud course in other screens, enters requirements and progress, and sets a cover image before
 * submitting everything in one request. Picker results come back through onActivityResult and fill
 * the ID fields. The cover is set either from the chosen course's picture or by a permission
 * check, a photo popup, an image pick and an upload. The upload's response stores the server's
 * image address in img. After a successful create, an EventBus message is posted and the screen
 * closes.
 */
package com.v2.vscreen.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.gallalio.entity.Course_List;
import com.v2.vbase.HYApi;
import com.v2.vbase.VPermissionPage;
import com.v2.vbean.BaseBean;
import com.v2.vutils.ResJsonUtil;
import com.xy.util.VLogUtil;
import com.xy.util.VStringUtil;
import com.yxt.stu.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 创建云班课
 * v_activity_create_cls
 */
public class CreateClsAct extends VPermissionPage {
    @BindView(R.id.et_class)
    public EditText et_class;
    @BindView(R.id.et_ykc)
    public EditText et_ykc;
    private Context mContext;
    @BindView(R.id.et_name)
    public EditText et_name;
    @BindView(R.id.edt_teacher_content)
    public EditText edt_teacher_content;
    @BindView(R.id.edt_jd)
    public EditText edt_jd;
    @BindView(R.id.img_bg)
    public ImageView img_bg;
    /**
     * These four IDs arrive together from the class picker's result and are sent unchanged in
     * sendData.
     */
    private String facultyId;
    private String categoryId;
    private String gradeId;
    private String classId;
    private String courseId;
    private String learningRequirements;
    private String teachingProgress;
    /**
     * Cover image address, and the last writer wins: choosing a course sets it to that course's
     * picture, and a later upload replaces it with the server result. Submission is blocked while
     * it is blank.
     */
    private String img;

    @Override
    protected int onInitLayoutID() {
        return R.layout.v_activity_create_cls;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        getMidTitle().setTextColor(Color.WHITE);
        setShowBackIcon(R.mipmap.icon_back);
        mContext = this;
    }

    @Override
    protected void onInitData() {
        setMidTitle("创建班课");
        // The checks run in form order and stop at the first blank field, so only one toast shows
        // per tap. sendData runs only when every field, including the cover, is filled.
        setRightTextOnListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VStringUtil.isBlank(et_name.getText().toString().trim())) {
                    showToast("请输入班课名称");
                } else if (VStringUtil.isBlank(et_class.getText().toString().trim())) {
                    showToast("请选择班级");
                } else if (VStringUtil.isBlank(et_ykc.getText().toString().trim())) {
                    showToast("请选择云课程");
                } else if (VStringUtil.isBlank(edt_teacher_content.getText().toString().trim())) {
                    showToast("请输入学习要求");
                } else if (VStringUtil.isBlank(edt_jd.getText().toString().trim())) {
                    showToast("请输入进度");
                } else if (VStringUtil.isBlank(img)) {
                    showToast("请上传封面");
                } else {
                    // Requirements and progress are copied into fields here. The name is read
                    // again inside sendData, so that request always uses the current text.
                    learningRequirements = edt_teacher_content.getText().toString().trim();
                    teachingProgress = edt_jd.getText().toString().trim();
                    sendData();
                }

            }
        });
    }

    /**
     * Builds the create request. teacherId and teachingStaffId both take the same
     * teachingStaffPID() value, and description is always sent as an empty string.
     */
    private void sendData() {
        Map<String, Object> params = new HashMap<>();
        params.put("gradeId", gradeId);
        params.put("description", "");
        params.put("classId", classId);
        params.put("courseId", courseId);
        params.put("collegeId", collegeid());
        params.put("teacherId", teachingStaffPID());
        params.put("img", img);
        params.put("teachingStaffId", teachingStaffPID());
        params.put("name", et_name.getText().toString().trim());
        params.put("facultyId", facultyId);
        params.put("categoryId", categoryId);
        params.put("learningRequirements", learningRequirements);
        params.put("teachingProgress", teachingProgress);
        VLogUtil.d("van", "-----courseId---" + courseId);
        c_A1054(params);
    }


    @Override
    public void successResponseMsg(String resultJson, int requestCode) {
        // The request code tells a finished create apart from a finished upload. For an upload,
        // the returned result becomes the new cover address and is shown in img_bg.
        if (requestCode == HYApi.ID_A1054) {
            showToast("新增班课成功");
            // String event that subscribers use to refresh their class-course data.
            EventBus.getDefault().post("clsDFrg4");//刷新班课数据
            jumpBack();
        } else if (requestCode == HYApi.ID_A1091) {
            showToast("上传成功");
            BaseBean baseInfo = ResJsonUtil.getBaseInfo(resultJson);
            img = baseInfo.result;
            Glide.with(mContext).load(baseInfo.result).into(img_bg);
        }
    }

    @OnClick({R.id.et_class, R.id.et_ykc, R.id.img_bg})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_class:
                loadNextForResult(ClsSelAct.class, 100);
                break;
            case R.id.et_ykc:
                loadNextForResult(ClsSelYKCAct.class, 1000);
                break;
            case R.id.img_bg:
                // Opening the photo popup waits for the permission result; onSucceedBack or
                // onFailedBack follows.
                setMultiPermission(1000, multiPermissionWRCArr);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is checked before the request code. A picker that returns 2000 (course)
        // or 200 (class) is handled by those branches whatever request code started it. Only other
        // results reach the image branch.
        if (resultCode == 2000) {
            Course_List.CourseInfoList ykcData = (Course_List.CourseInfoList) data.getSerializableExtra("ykcData");
            VLogUtil.d("van", "-------" + ykcData.getCourseName());
            et_ykc.setText(ykcData.getCourseName());
            courseId = ykcData.getCourseId() + "";
            // Choosing a course also sets it as the cover, so the cover check can pass without an
            // upload.
            img = ykcData.getPic3();
        } else if (resultCode == 200) {
            facultyId = data.getStringExtra("facultyId");
            categoryId = data.getStringExtra("categoryId");
            gradeId = data.getStringExtra("gradeId");
            classId = data.getStringExtra("classId");
            String className = data.getStringExtra("className");
            et_class.setText(className);
        } else if (requestCode == REQUEST_CODE_PZ && data != null) {
            ArrayList<String> resList = data.getStringArrayListExtra("select_result");
            VLogUtil.d("van", resList.size() + "----" + resList.get(0));
            File file = new File(resList.get(0));
            c_A10091(file);
        }
    }


    private static final int REQUEST_CODE_PZ = 100;//请求码
    private static final int REQUEST_CODE_XQ = 101;//请求码

    private void showPZPopwindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindowlayout, null);
        // Full-width sheet shown at the bottom of img_bg's window. The 0xb0000000 background is a
        // partly transparent black.
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(false);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        window.showAtLocation(img_bg, Gravity.BOTTOM, 0, 0);
        TextView pz = (TextView) view.findViewById(R.id.first);
        TextView xz = (TextView) view.findViewById(R.id.second);
        TextView qx = (TextView) view.findViewById(R.id.third);
        // Camera-only capture. The popup is dismissed right after the picker starts.
        pz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageSelector.builder()
                        .onlyTakePhoto(true).start(CreateClsAct.this, REQUEST_CODE_PZ);// 指定拍照结果请求码
                window.dismiss();
            }
        });
        // Album pick with a camera option, a single selection and preview enabled. It reports
        // under the same request code as the camera option.
        xz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageSelector.builder()
                        // 使用相机
                        .useCamera(true)
                        // 设置是否单选
                        .setSingle(true)
                        // 设置列表是否可预览图片
                        .canPreview(true)
                        .start(CreateClsAct.this, REQUEST_CODE_PZ);// 打开相册
                window.dismiss();
            }
        });
        qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    @Override
    protected void onSucceedBack(int requestCode) {
        showPZPopwindow();
    }

    @Override
    protected void onFailedBack(int requestCode) {
        showToast("请允许权限");
    }
}
