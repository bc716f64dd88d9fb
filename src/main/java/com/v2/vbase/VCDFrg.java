/*
 * Abstract fragment base that wraps the app's server calls and the handling of their replies. Each
 * c_ method builds an OkHttp request, tags it with this fragment, gives it an API id from HYApi
 * and hands it to the shared callBack. Most calls post a JSON body made by
 * ReqParamsUtil.param_common, either from a caller's map or from the stored token and account that
 * fu_common reads. The _from methods, c_A10037 and both c_A10291 overloads send form fields
 * instead. Replies arrive in onResponse, which either passes them straight to successResponseMsg
 * or first checks resultCode, showing toasts and opening the login screen on failure, and
 * onDestroy cancels everything tagged with the fragment.
 */
package com.v2.vbase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.common.library.glide.GlideRoundTransform;
import com.common.library.view.vrecylerview.VRecyclerView;
import com.pririlor.utils.SharedPrefsUtil;
import com.frame.library.VDataFrg;
import com.v2.vscreen.VLoginAct;
import com.v2.vutils.ReqParamsUtil;
import com.xy.network.okhttp.VOkHttpUtils;
import com.xy.util.VLogUtil;
import com.xy.util.VPreferenceUtils;
import com.youth.banner.loader.ImageLoader;
import com.yxt.stu.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class VCDFrg extends VDataFrg implements ParamKey, View.OnClickListener {
    /**
     * Parsed into an OkHttp MediaType again on every JSON request; the form and file posts never
     * read it.
     */
    private static String mediaType = "application/json; charset=utf-8";

    /**
     * 轮播配置
     */
    RequestOptions options = new RequestOptions()
            .centerCrop()
            .placeholder(R.mipmap.icon_banner)
            .error(R.mipmap.icon_banner).priority(Priority.HIGH).transform(new GlideRoundTransform(10));

    /**
     * A100002 课程种类列表API
     */
    protected void c_A100002() {
        // Sends only the stored token and account, and the reply comes back under ID_A100002,
        // which must pass the resultCode check in onResponse.
        String paramjson = ReqParamsUtil.param_common(fu_common());
        VOkHttpUtils.postString().url(HYApi.URL_A100002_COURSETYPELIST).id(HYApi.ID_A100002).
                mediaType(MediaType.parse(mediaType)).content(paramjson).tag(this).build().execute(callBack);
    }

    /**
     * Reads both values from SharedPrefsUtil with "" as the default, so a user who never logged in
     * produces a map of two empty strings rather than nulls; it needs an attached fragment because
     * it goes through getActivity().
     */
    private Map<String, Object> fu_common() {
        Map<String, Object> map = new HashMap<>();
        String userToken = SharedPrefsUtil.getValue(getActivity(), "token", "");
        String loginAccount = SharedPrefsUtil.getValue(getActivity(), "loginAccount", "");
        map.put("userToken", userToken);
        map.put("loginAccount", loginAccount);
        return map;
    }

    /**
     * A1028 退出登录API
     */
    protected void c_A1028() {
        // Posts the same two stored values as the other no-argument calls; no local login data is
        // touched here, and noUserClearInfo is the separate step that blanks the token.
        String paramjson = ReqParamsUtil.param_common(fu_common());
        VOkHttpUtils.postString().url(HYApi.URL_A1028_logout).id(HYApi.ID_A1028).
                mediaType(MediaType.parse(mediaType)).content(paramjson).tag(this).build().execute(callBack);
    }

    /**
     * Get A1003 课程列表API
     */
    protected void c_A10003(Map<String, Object> map) {
        // fu_common is not applied to map-based calls, so token and account reach the body only if
        // the caller's map or param_common puts them there.
        String paramjson = ReqParamsUtil.param_common(map);
        //课程列表API
        VOkHttpUtils.postString().url(HYApi.URL_A1003_GETCOURSELISTINFO).id(HYApi.ID_A1003).
                mediaType(MediaType.parse(mediaType)).content(paramjson).tag(this).build().execute(callBack);
    }

    /**
     * Get A10004我的任务API
     */
    protected void c_A10004(Map<String, Object> map) {
        // Same JSON pattern as c_A10003; the distinct id is what lets successResponseMsg tell a
        // task list reply from a course list reply.
        String paramjson = ReqParamsUtil.param_common(map);
        //任务列表API
        VOkHttpUtils.postString().url(HYApi.URL_A1004_TaskListInfo).id(HYApi.ID_A1004).
                mediaType(MediaType.parse(mediaType)).content(paramjson).tag(this).build().execute(callBack);
    }

    /**
     * Get A10005学院轮播图API
     */
    protected void c_A10005() {
        // Takes no map, so the banner query can only vary by the stored token and account.
        String paramjson = ReqParamsUtil.param_common(fu_common());
        //轮播图API
        VOkHttpUtils.postString().url(HYApi.URL_A1005_collegeRotationImg).id(HYApi.ID_A1005).
                mediaType(MediaType.parse(mediaType)).content(paramjson).tag(this).build().execute(callBack);
    }

    /**
     * A1011 我的课程API
     */
    protected void c_A10011(Map<String, Object> map) {
        String paramjson = ReqParamsUtil.param_common(map);
        // The id set here is the one the subclass must match in successResponseMsg; the reply is
        // only delivered if resultCode is "0".
        VOkHttpUtils.postString().url(HYApi.URL_A1011_listMyClassCourseByParam).id(HYApi.ID_A1011).
                mediaType(MediaType.parse(mediaType)).content(paramjson).tag(this).build().execute(callBack);
    }

    /**
     * B1013获取班级老师学生信息数量API
     */
    protected void c_A10013(Map<String, Object> map) {
        String paramjson = ReqParamsUtil.param_common(map);
        // Described like c_A1056 but posts to its own URL constant with its own id, so a subclass
        // handles whichever of the two ids it actually called.
        VOkHttpUtils.postString().url(HYApi.URL_A1013_classCourseMember).id(HYApi.ID_A1013).
                mediaType(MediaType.parse(mediaType)).content(paramjson).tag(this).build().execute(callBack);
    }

    /**
     * B1015 公告列表API
     */
    protected void c_A10015(Map<String, Object> map) {
        String paramjson = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1015_informationListByType).id(HYApi.ID_A1015).
                mediaType(MediaType.parse(mediaType)).content(paramjson).tag(this).build().execute(callBack);
    }

    /**
     * Get A1040 消息列表API
     */
    protected void c_A10040(Map<String, Object> map) {
        String paramjson = ReqParamsUtil.param_common(map);
        // One of two message-list calls, with c_A1062, each with its own URL constant and id; the
        // reply of each goes through the resultCode check.
        VOkHttpUtils.postString().url(HYApi.URL_A1040_informationListByType).id(HYApi.ID_A1040).
                mediaType(MediaType.parse(mediaType)).content(paramjson).tag(this).build().execute(callBack);
    }

    /**
     * Get A10020 课程详情API
     */
    protected void c_A10020(Map<String, Object> map) {
        String paramjson = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1020_courseDetail).id(HYApi.ID_A1020).
                mediaType(MediaType.parse(mediaType)).content(paramjson).tag(this).build().execute(callBack);
    }

    /**
     * A1021 课程目录API
     */
    protected void c_A10021(Map<String, Object> map) {
        String paramjson = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1021_courseCatalog).id(HYApi.ID_A1021).
                mediaType(MediaType.parse(mediaType)).content(paramjson).tag(this).build().execute(callBack);
    }

    /**
     * A1022 课程目录中课程内容列表API
     */
    protected void c_A10022(Map<String, Object> map) {
        String paramjson = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1022_courseContentList).id(HYApi.ID_A1022).
                mediaType(MediaType.parse(mediaType)).content(paramjson).tag(this).build().execute(callBack);
    }

    /**
     * A1023 根据classCourseId查询班级课程API
     */
    protected void c_A10023(Map<String, Object> map) {
        String paramjson = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1023_getClassCourseById).id(HYApi.ID_A1023).
                mediaType(MediaType.parse(mediaType)).content(paramjson).tag(this).build().execute(callBack);
    }

    /**
     * B1010 删除班级课程中的成员API
     */
    protected void c_A10010(Map<String, Object> map) {
        String paramjson = ReqParamsUtil.param_common(map);
        // Described like c_A1058 but uses URL_A1010 and ID_A1010, so replies of the two calls
        // never share an id.
        VOkHttpUtils.postString().url(HYApi.URL_A1010_deleteMemberToClassCourse).id(HYApi.ID_A1010).
                mediaType(MediaType.parse(mediaType)).content(paramjson).tag(this).build().execute(callBack);
    }

    /**
     * B1025 修改消息为已读API
     */
    protected void c_A10025(Map<String, Object> map) {
        String paramjson = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1025_updatetoIsRead).id(HYApi.ID_A1025).
                mediaType(MediaType.parse(mediaType)).content(paramjson).tag(this).build().execute(callBack);
    }

    /**
     * Get A1027 根据loginAccount查询用户详细信息API
     */
    protected void c_A1027() {
        String paramjson = ReqParamsUtil.param_common(fu_common());
        VOkHttpUtils.postString().url(HYApi.URL_A1027_getUserInfo).id(HYApi.ID_A1027).
                mediaType(MediaType.parse(mediaType)).content(paramjson).tag(this).build().execute(callBack);
    }

    /**
     * B1029 更新学生信息API
     */
    protected void c_A1029(Map<String, Object> map) {
        String paramjson = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1029_updateStudentInfo).id(HYApi.ID_A1029).
                mediaType(MediaType.parse(mediaType)).content(paramjson).tag(this).build().execute(callBack);
    }

    /**
     * Get 1036、发送短信验证码API
     */
    protected void c_A10036(Map<String, Object> map) {
        String paramjson = ReqParamsUtil.param_common(map);
        // Only sends the request; any code the user types is passed on later by the caller, for
        // instance as phoneCode in the four-argument c_A10291.
        VOkHttpUtils.postString().url(HYApi.URL_A1036_getPhoneCode).id(HYApi.ID_A1036).
                mediaType(MediaType.parse(mediaType)).content(paramjson).tag(this).build().execute(callBack);
    }

    /**
     * B1037,更新用户信息API
     */
    protected void c_A10037(File file) {
        //时间戳
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // The 14-digit local time stamp makes the uploaded file name, such as head followed by
        // those digits and .png, differ from one second to the next.
        String timeStamp = sdf.format(new Date());
        // Multipart form post: token and account come from stored preferences, teacherId comes
        // from teachingStaffPID rather than teachingStaffId, and the image goes under the field
        // "file".
        VOkHttpUtils.post()//
                .addParams("userToken", userToken())
                .addParams("loginAccount", loginAccount())
                .addParams("teacherId", teachingStaffPID())
                .url(HYApi.URL_A1037_updateInfo)
                .id(HYApi.ID_A1037)
                .addFile("file", "head" + timeStamp + ".png", file)//
                .build()//
                .execute(callBack);
    }

    /**
     * B1043 获取教师详情信息API
     */
    protected void c_A1043() {
        String paramjson = ReqParamsUtil.param_common(fu_common());
        VOkHttpUtils.postString().url(HYApi.URL_A1043_teacherInfo).id(HYApi.ID_A1043).
                mediaType(MediaType.parse(mediaType)).content(paramjson).tag(this).build().execute(callBack);
    }

    /**
     * B1053 我的班级课程
     */
    protected void c_A1053(Map<String, Object> map) {
        String paramjson = ReqParamsUtil.param_common(map);
        // Same JSON pattern; because ID_A1053 is not in onResponse's pass-through list, a reply
        // without resultCode "0" never reaches the subclass.
        VOkHttpUtils.postString().url(HYApi.URL_A1053_listClassCourseByParam).id(HYApi.ID_A1053).
                mediaType(MediaType.parse(mediaType)).content(paramjson).tag(this).build().execute(callBack);
    }

    /**
     * B1056 获取班级老师学生信息数量API
     */
    protected void c_A1056(Map<String, Object> map) {
        String paramjson = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1056_classCourseMember).id(HYApi.ID_A1056).
                mediaType(MediaType.parse(mediaType)).content(paramjson).tag(this).build().execute(callBack);
    }

    /**
     * B1058删除班级课程中的成员API
     */
    protected void c_A1058(Map<String, Object> map) {
        String paramjson = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1058_deleteMemberToClassCourse).id(HYApi.ID_A1058).
                mediaType(MediaType.parse(mediaType)).content(paramjson).tag(this).build().execute(callBack);
    }

    /**
     * B1061修改消息为已删除API
     */
    protected void c_A1061(Map<String, Object> map) {
        String paramjson = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1061_updatetoIsDelete).id(HYApi.ID_A1061).
                mediaType(MediaType.parse(mediaType)).content(paramjson).tag(this).build().execute(callBack);
    }

    /**
     * B1062 消息列表API
     */
    protected void c_A1062(Map<String, Object> map) {
        String paramjson = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1062_informationListByType).id(HYApi.ID_A1062).
                mediaType(MediaType.parse(mediaType)).content(paramjson).tag(this).build().execute(callBack);
    }

    /**
     * A1070 我的任务clss_course
     */
    protected void c_A1070(Map<String, Object> map) {
        String paramjson = ReqParamsUtil.param_common(map);
        // JSON variant of the task list; it shares ID_A1070 with c_A1070_from, so both reach
        // successResponseMsg without any resultCode check.
        VOkHttpUtils.postString().url(HYApi.URL_A1070_task_list).id(HYApi.ID_A1070).
                mediaType(MediaType.parse(mediaType)).content(paramjson).tag(this).build().execute(callBack);
    }

    /**
     * A1071 我的试卷clss_course
     */
    protected void c_A1071(Map<String, Object> map) {
        String paramjson = ReqParamsUtil.param_common(map);
        // Shares ID_A1071 with c_A1071_from, so a subclass receives both replies under one id,
        // unparsed and unchecked.
        VOkHttpUtils.postString().url(HYApi.URL_A1071_content_list).id(HYApi.ID_A1071).
                mediaType(MediaType.parse(mediaType)).content(paramjson).tag(this).build().execute(callBack);
    }

    /**
     * A1072 课程资源列表API
     */
    protected void c_A1072(Map<String, Object> map) {
        String paramjson = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1072_courseResourcesList).id(HYApi.ID_A1072).
                mediaType(MediaType.parse(mediaType)).content(paramjson).tag(this).build().execute(callBack);
    }

    /**
     * A1070 我的任务clss_course from
     */
    protected void c_A1070_from(String status, String classCourseId, String teacherId, String collegeId, String page, String index, String total ) {
        // Form post to the same URL and id as c_A1070. Its response therefore goes through the
        // same onResponse branch, where id 1070 skips the resultCode check.
        VOkHttpUtils.post()//
                .addParams("status", status)
                .addParams("classCourseId", classCourseId)
                .addParams("teacherId", teacherId)
                .addParams("collegeId", collegeId)
                .addParams("page",page)
                .addParams("index",index)
                .addParams("total",total)
                .url(HYApi.URL_A1070_task_list)
                .id(HYApi.ID_A1070)//
                .tag(this)
                .build()//
                .execute(callBack);
    }

    /**
     * A1071 我的试卷clss_course from
     */
    protected void c_A1071_from(String loginAccount, String courseId, String classCourseId, String teacherId, String collegeId ) {
        // Form-field variant of c_A1071; each argument is sent as a separate field, and the reply
        // skips the resultCode check exactly as the JSON variant's does.
        VOkHttpUtils.post()//
                .addParams("loginAccount", loginAccount)
                .addParams("courseId", courseId)
                .addParams("classCourseId", classCourseId)
                .addParams("teacherId", teacherId)
                .addParams("collegeId", collegeId)
                .url(HYApi.URL_A1071_content_list)
                .id(HYApi.ID_A1071)//
                .tag(this)
                .build()//
                .execute(callBack);
    }


    /**
     * A1072 课程资源列表API
     */
    protected void c_A1072_from(String loginAccount, String courseId, String teacherId, String collegeId, String page, String index ) {
        // Unlike the 1070 and 1071 variants, ID_A1072 is not in the pass-through list, so this
        // reply must carry resultCode "0" to reach successResponseMsg.
        VOkHttpUtils.post()//
                .addParams("loginAccount", loginAccount)
                .addParams("courseId", courseId)
                .addParams("teacherId", teacherId)
                .addParams("collegeId", collegeId)
                .addParams("page",page)
                .addParams("index",index)
                .url(HYApi.URL_A1072_courseResourcesList)
                .id(HYApi.ID_A1072)//
                .tag(this)
                .build()//
                .execute(callBack);
    }

    /**
     * B1063 添加公告信息
     */
    protected void c_A1063_from(String loginAccount,String classIds,String messageType,String collegeId,String studentIds,String title,String content,String classCourseId) {
        // Form variant of c_A1063 with the same URL and id; studentIds and classIds are passed as
        // plain strings, so any list must already be joined by the caller.
        VOkHttpUtils.post()//
                .addParams("loginAccount", loginAccount)
                .addParams("classIds", classIds)
                .addParams("messageType", messageType)
                .addParams("collegeId", collegeId)
                .addParams("studentIds", studentIds)
                .addParams("title", title)
                .addParams("content", content)
                .addParams("classCourseId", classCourseId)
                .url(HYApi.URL_A1063_createInformation)
                .id(HYApi.ID_A1063)//
                .tag(this)
                .build()//
                .execute(callBack);
    }

    /**
     * A10291 修改教师信息 from
     */
    protected void c_A10291(String sex,String introduce) {
        // The account is always the stored one, so a teacher can only update their own record
        // through this method.
        VOkHttpUtils.post()//
                .addParams("loginAccount", loginAccount())
                .addParams("sex", sex)
                .addParams("introduce", introduce)
                .url(HYApi.URL_A10291_updateTeacherBaseInfo)
                .id(HYApi.ID_A10291)//
                .tag(this)
                .build()//
                .execute(callBack);
    }

    /**
     * A10291 修改教师信息 from
     */
    protected void c_A10291(String sex,String introduce,String phone,String phoneCode) {
        // Same URL and id as the two-argument overload, adding phone and phoneCode fields; the
        // reply is checked on resultCode.
        VOkHttpUtils.post()//
                .addParams("loginAccount", loginAccount())
                .addParams("sex", sex)
                .addParams("introduce", introduce)
                .addParams("phone", phone)
                .addParams("phoneCode", phoneCode)
                .url(HYApi.URL_A10291_updateTeacherBaseInfo)
                .id(HYApi.ID_A10291)//
                .tag(this)
                .build()//
                .execute(callBack);
    }
    /**
     * B1063 添加公告信息
     */
    protected void c_A1063(Map<String, Object> map) {

        // JSON twin of c_A1063_from; since ID_A1063 is in the pass-through list, the subclass gets
        // the raw reply even when the server reports failure.
        String paramjson = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1063_createInformation).id(HYApi.ID_A1063).
                mediaType(MediaType.parse(mediaType)).content(paramjson).tag(this).build().execute(callBack);
    }

    /**
     * B1054 重新布置课程
     */
    protected void c_A1054(Map<String, Object> map) {
        String paramjson = ReqParamsUtil.param_common(map);
        // Same JSON pattern; a failing resultCode here leads to a toast or the login screen rather
        // than a subclass call.
        VOkHttpUtils.postString().url(HYApi.URL_A1054_addOrUdpate).id(HYApi.ID_A1054).
                mediaType(MediaType.parse(mediaType)).content(paramjson).tag(this).build().execute(callBack);
    }

    /**
     * A1075 试卷信息
     */
    protected void c_A1075_from(String paperId, String teacherId, String collegeId ) {
        // ID_A1075 is passed through unchecked, so the subclass must parse and validate the paper
        // reply itself.
        VOkHttpUtils.post()//
                .addParams("paperId", paperId)
                .addParams("teacherId", teacherId)
                .addParams("collegeId", collegeId)
                .url(HYApi.URL_A1075_view_paper)
                .id(HYApi.ID_A1075)//
                .tag(this)
                .build()//
                .execute(callBack);
    }

    /**
     * A10431 获取教师详情信息API
     */
    protected void c_A10431_from(String loginAccount ) {
        // Unlike c_A1043, which sends the stored account, this form call takes the account as an
        // argument, so it can query any teacher.
        VOkHttpUtils.post()//
                .addParams("loginAccount", loginAccount)
                .url(HYApi.URL_A10431_teacherInfo)
                .id(HYApi.ID_A10431)//
                .tag(this)
                .build()//
                .execute(callBack);
    }

    /**
     * userToken
     */
    protected String userToken() {
        // Like the accessors below, returns "" rather than null when nothing is stored, and needs
        // an attached fragment because it reads through getActivity().
        return SharedPrefsUtil.getValue(getActivity(), "token", "");
    }

    protected String teachingStaffId() {
        return SharedPrefsUtil.getValue(getActivity(), "teachingStaffId", "");
    }

    protected String teachingStaffPID() {
        // This stored value, not teachingStaffId, is what c_A10037 sends as teacherId.
        return SharedPrefsUtil.getValue(getActivity(), "teachingStaffPID", "");
    }

    protected String loginAccount() {
        return SharedPrefsUtil.getValue(getActivity(), "loginAccount", "");
    }

    protected String collegeid() {
        return SharedPrefsUtil.getValue(getActivity(), "collegeId", "");
    }

    /**
     * Receives the raw response string and the request id; the subclass parses it and must branch
     * on id, since every request of the fragment shares one callBack.
     */
    public abstract void successResponseMsg(String response, int id);

    @Override
    protected void onResponse(String response, int id) {
        // Logs the whole body with its id at debug level under the tag "van" before any parsing.
        VLogUtil.d("van", id + "------" + response);
        try {
            // these requests are passed through without checking the result code
            if (id == HYApi.ID_A1070 || id == HYApi.ID_A1071 || id == HYApi.ID_A1063 || id == HYApi.ID_A1075 ) {
                // The string is handed on unparsed, so for these four ids a non-JSON or failing
                // body reaches the subclass instead of the catch block.
                successResponseMsg(response, id);
            } else {
                // A body that is not a JSON object, or one without resultCode, throws
                // JSONException here and ends in the catch with nothing delivered to the subclass.
                JSONObject jsonObject = new JSONObject(response);
                String resultCode = jsonObject.getString(VConstants.RESULTCODE);
                if (resultCode.equals(VConstants.RESULT_SUCCESS_CODE)) {
                    successResponseMsg(response, id);
                } else {
                    // Only "-1" shows the server's result text; any other non-zero code gives no
                    // toast at this step.
                    if (resultCode.equals(VConstants.RESULT_FAIL_CODE)) {
                        String result = jsonObject.getString(VConstants.RESULT);
                        showToast(result);
                    }
                    // Reached for every non-success code, "-1" included, and getString throws when
                    // the key is absent, so a failure without resultNoLoginCode stops in the catch
                    // after any toast.
                    String resultNoLoginCode = jsonObject.getString(VConstants.RESULTNOLOGINCODE);
                    if (resultNoLoginCode != null) {
                        // Example: {"resultCode":"-1","result":"x","resultNoLoginCode":"-99"}
                        // shows "x", then the login toast, then opens VLoginAct; the stored token
                        // is not cleared on this path.
                        if (resultNoLoginCode.equals("-99")) {
                            showToast("登录");
                            loadNext(VLoginAct.class);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Parse errors are only printed, so the caller sees no callback, toast or navigation
            // for that reply.
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        // Cancels every request that set tag(this) before the fragment is torn down, so their
        // replies are not delivered to a destroyed fragment.
        VOkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }

    protected int getColor(int id) {
        // Reads through the fragment's resources, so it needs an attached fragment.
        return getResources().getColor(id);
    }

    protected void loadNextBundle4Result(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(bundle);
        // Started from the hosting activity, so the result goes to the activity's
        // onActivityResult, not this fragment's; getActivity() must be non-null.
        getActivity().startActivityForResult(intent, requestCode);
    }

    /**
     * Inner, not static, because displayImage reads the enclosing fragment's options, so an
     * instance must be created from a VCDFrg.
     */
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Every banner image gets the same options: centre crop, the same banner icon as
            // placeholder and error image, high priority and GlideRoundTransform(10).
            Glide.with(context).load(path).apply(options).into(imageView);
        }
    }

    protected void noUserClearInfo() {
        // Writes an empty token through VPreferenceUtils; loginAccount and the other stored values
        // are left as they are.
        VPreferenceUtils.put(getActivity(), "token", "");
    }

    protected void setCommLinerRecyclerView(VRecyclerView mRecyclerView) {

        // Vertical linear list; refresh and load-more below share the same style value and arrow
        // icon as the grid setup.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(22);
        mRecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
    }

    protected void setCommGridRecyclerView(VRecyclerView mRecyclerView) {
        // Two-column grid, otherwise set up exactly like setCommLinerRecyclerView.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 2));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(22);
        mRecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
    }

    protected int dp2px(Context context,float dp){
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest for positive values: 3 dp at density 1.5 is
        // 4.5, plus 0.5 gives 5.0, so 5 px.
        return (int)(dp*scale + 0.5);
    }

    public static String param_common(String paramkey) {
        return "";
    }

}
