/*
 * Turns screen actions into HTTP POST requests and sends every reply through one response filter
 * before subclasses see it. Most request methods pass a parameter map through
 * ReqParamsUtil.param_common and post the result as a JSON string body. A smaller group posts form
 * fields directly, and one attaches a file to a form post. Each request runs with the inherited
 * callBack and a numeric id. Replies reach onResponse, which either passes them straight to the
 * subclass's successResponseMsg or first checks their resultCode. Requests tagged with this
 * activity are cancelled in onDestroy. Session values such as token, login account and college id
 * come from shared preferences, with an empty string as the default.
 */
package com.v2.vbase;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.common.library.view.vrecylerview.VRecyclerView;
import com.pririlor.utils.SharedPrefsUtil;
import com.frame.library.VCToolBarPage;
import com.v2.vscreen.VLoginAct;
import com.v2.vutils.ReqParamsUtil;
import com.xy.network.okhttp.VOkHttpUtils;
import com.xy.util.VLogUtil;
import com.xy.util.VPreferenceUtils;
import com.yxt.stu.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses implement successResponseMsg. They receive only replies that passed the resultCode
 * filter in onResponse, or replies whose id is on its bypass list.
 */
public abstract class VTitleDataPage extends VCToolBarPage implements ParamKey, View.OnClickListener {
    /**
     * Content type for every postString request here. It is parsed into a MediaType on each call,
     * not once. The field is not final, so assigning it elsewhere would change all later JSON
     * requests.
     */
    private static String mediaType = "application/json; charset=utf-8";

    /**
     * 登录A100001
     */
    protected void login_A100001(Map<String, Object> map) {
        // Pattern shared by every map-taking JSON method: ReqParamsUtil.param_common turns the
        // caller's map into the body string. The id set on the request is the value onResponse and
        // successResponseMsg later receive.
        String paramString = ReqParamsUtil.param_common(map);
        // tag(this) links the call to this activity so the cancelTag in onDestroy can drop it. The
        // id is fixed per endpoint, so a subclass tells replies apart only by that id.
        VOkHttpUtils.postString().url(HYApi.URL_A100001_LOGIN).id(HYApi.ID_A100001).mediaType(MediaType.parse(mediaType)).content(paramString).tag(this).build().execute(callBack);
    }

    /**
     * A10003教学空间查询课程信息
     */
    protected void c_A10003(Map<String, Object> map) {
        String paramString = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1003_GETCOURSELISTINFO).id(HYApi.ID_A1003).mediaType(MediaType.parse(mediaType)).content(paramString).tag(this).build().execute(callBack);
    }

    /**
     * 任务详情
     * <p>
     * A1014
     */
    protected void c_A1014(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1014_GETTASKDETAIL).id(HYApi.ID_A1014)
                .mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    protected void c_A10006() {
        // Takes no caller map; the body carries only the stored userToken and loginAccount built
        // by fu_common. With no saved login, both are sent as empty strings rather than raising an
        // error.
        String param = ReqParamsUtil.param_common(fu_common());
        VOkHttpUtils.postString().url(HYApi.URL_A1006_findById)
                .id(HYApi.ID_A1006).mediaType(MediaType.parse(mediaType))
                .content(param).tag(this).build().execute(callBack);
    }

    /**
     * 功能：签到管理--	签到情况列表
     */
    protected void c_A10007(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1007_listSignIn).id(HYApi.ID_A1007).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 功能：教学空间--	班级下班课列表
     */
    protected void c_A10008(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1008_classCourseTeacherRollCall).id(HYApi.ID_A1008).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 功能：添加自己班级名单
     */
    protected void c_A10009(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1009_addMemberToClassCourse).id(HYApi.ID_A1009).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 功能：教学空间--	删除成员
     */
    protected void c_A10010(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1010_deleteMemberToClassCourse).id(HYApi.ID_A1010).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 作用：学生端根据参数获取最近班课列表
     */
    protected void c_A10011(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1011_listMyClassCourseByParam).id(HYApi.ID_A1011).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 功能：教学空间--	查询班课
     */
    protected void c_A10012(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1012_listClassCourseByParam).id(HYApi.ID_A1012).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }  /**
     * 功能：学校科目列表
     */
    protected void c_A1016(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1016_subjectList).id(HYApi.ID_A1016).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 功能：查询主观题任务列表
     */
    protected void c_A1017(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1017_querySubjectiveTask).id(HYApi.ID_A1017).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 功能：任务中心-已完成-培训
     */
    protected void c_A1018(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1018_queryCompletedTrainTask).id(HYApi.ID_A1018).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 功能：任务中心-已完成-公共
     */
    protected void c_A1019(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1019_queryCompletedCommonTask).id(HYApi.ID_A1019).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * A100002 课程类型
     */
    protected void c_A100002() {
        // Uses the same parameters as c_A10006 and c_A1027: only the saved token and account go to
        // the server.
        String data = ReqParamsUtil.param_common(fu_common());
        VOkHttpUtils.postString().url(HYApi.URL_A100002_COURSETYPELIST).id(HYApi.ID_A100002).
                mediaType(MediaType.parse(mediaType)).content(data).tag(this).
                build().execute(callBack);
    }

    /**
     * 功能：消息中心列表
     */
    protected void c_A1024(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1024_informationListByTypeWeb).id(HYApi.ID_A1024).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 功能：修改
     */
    protected void c_A10025(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1025_updatetoIsRead).id(HYApi.ID_A1025).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 功能：修改
     */
    protected void c_A1026(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1026_updatePwd).id(HYApi.ID_A1026).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 功能：等到用户信息
     */
    protected void c_A1027() {
        String param = ReqParamsUtil.param_common(fu_common());
        VOkHttpUtils.postString().url(HYApi.URL_A1027_getUserInfo).id(HYApi.ID_A1027).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 功能：登出
     */
    protected void c_A1028() {
        String param = ReqParamsUtil.param_common(fu_common());
        // Sends the stored session pair. Nothing in this method blanks the local token; clearData
        // does that separately.
        VOkHttpUtils.postString().url(HYApi.URL_A1028_logout).id(HYApi.ID_A1028).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 功能：我的修改信息
     */
    protected void c_A1029(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1029_updateStudentInfo).id(HYApi.ID_A1029).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 功能：发送短信
     */
    protected void c_A1030(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1030_sendVerificationCode).id(HYApi.ID_A1030).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 功能：检查短信
     */
    protected void c_A1031(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1031_checkVerificationCode).id(HYApi.ID_A1031).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 功能：重置密码
     */
    protected void c_A1032(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1032_resetPwd).id(HYApi.ID_A1032).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 功能：练习填空题
     */
    protected void c_A1033(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1033_submitPracticeTextPaper).id(HYApi.ID_A1033).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 功能：普通填空题
     */
    protected void c_A1034(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1034_submitTextPaper).id(HYApi.ID_A1034).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 功能：主观题提交
     */
    protected void c_A1035(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1035_submitSubjectiveTextPaper).id(HYApi.ID_A1035).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }


    /**
     * 上传头像图片
     */
    protected void c_A10091(File file) {
        // The stamp makes upload names differ from second to second. A call at 14:05:09 gives a
        // 14-digit stamp ending in 140509, so the part is named head plus that stamp plus .png.
        // Two uploads within the same second get the same name. SimpleDateFormat uses the device's
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String timeStamp = sdf.format(new Date());
        // Form fields rather than JSON: the session values come from userToken(), loginAccount()
        // and teachingStaffPID(), and the file goes under field name "file". This builder sets no
        // tag(this).
        VOkHttpUtils.post().addParams("userToken", userToken())
                .addParams("loginAccount", loginAccount())
                .addParams("teacherId", teachingStaffPID())
                .url(HYApi.URL_A1091_upload_phtot).id(HYApi.ID_A1091).addFile("file", "head" + timeStamp + ".png", file)
                .build().execute(callBack);
    }

    /**
     * 功能：修改密码
     */
    protected void c_A1038(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1038_smsUpdatePwd).id(HYApi.ID_A1038).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    protected void c_A1039(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1039_getUpdatePwdCode).id(HYApi.ID_A1039).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 学生端微课预习列表
     */
    protected void c_A1041(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1041_cloudCoursewareStudy).id(HYApi.ID_A1041).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 教师端和学生端微课学习列表
     */
    protected void c_A1042(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1042_cloudCoursewareStudy).id(HYApi.ID_A1042).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /*
   * A1044获取微课分类，请求id由调用方指定 */
    protected void c_A1044(Map<String, Object> map, int requestId) {
        // The caller picks the id, so one screen can request categories several times and tell the
        // replies apart in successResponseMsg. That id still goes through the resultCode check in
        // onResponse unless it equals one of the bypassed ids.
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1044_getCategory).id(requestId).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * A1045获取微课问答列表
     */
    protected void c_A1045(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1045_selectCloudCourseQuestionlist).id(HYApi.ID_A1045).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * A1046微课课件预览
     */
    protected void c_A1046(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1046_getCoursewareList).id(HYApi.ID_A1046).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 新增课件资源分页列表
     */
    protected void c_A1047(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1047_privateKnowledgeList).id(HYApi.ID_A1047).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 作用：课件资源列表-新增专属资料分页列表
     */
    protected void c_A1048(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1048_privateResourcelist).id(HYApi.ID_A1048).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 作用：查询问卷项列表
     */
    protected void c_A1049(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1049_selectPrivateQuestionList).id(HYApi.ID_A1049).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 作用：考卷列表
     */
    protected void c_A1050(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1050_getTextPaperList).id(HYApi.ID_A1050).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 作用：问卷项预览
     */
    protected void c_A1051(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1051_viewQuestion).id(HYApi.ID_A1051).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 作用：问卷详情
     */
    protected void c_A1052(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1052_getPaperQuestionDetail).id(HYApi.ID_A1052).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 基本参数userToken和loginAccount
     */
    private Map<String, Object> fu_common() {
        // A fresh map is built on each call, so keys from an earlier request never carry over.
        Map<String, Object> map = new HashMap<>();
        // Same preference keys that userToken() and loginAccount() read. An absent value becomes
        // "" and is still sent.
        String userToken = SharedPrefsUtil.getValue(VTitleDataPage.this, "token", "");
        String loginAccount = SharedPrefsUtil.getValue(VTitleDataPage.this, "loginAccount", "");
        map.put("userToken", userToken);
        map.put("loginAccount", loginAccount);
        return map;
    }

    /**
     * 教师空间获取班课列表
     */
    protected void c_A1053(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1053_listClassCourseByParam).id(HYApi.ID_A1053).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 教学空间--	班级下班课列表
     */
    protected void c_A1073(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1073_classCourseTeacherRollCall).id(HYApi.ID_A1073).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 签到情况列表
     */
    protected void c_A1074(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1074_listSignIn).id(HYApi.ID_A1074).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 查看任务 1070
     */
    protected void c_A1070_from(String status, String classCourseId, String taskName, String teacherId, String collegeId, String page, String index, String total) {
        // Form-encoded post carrying no session token; identity comes from the teacherId and
        // collegeId arguments. isTaskList is always "1", and the paging values are sent as strings
        // exactly as given. ID_A1070 is on the bypass list in onResponse, so the reply reaches the
        // subclass without a resultCode check.
        VOkHttpUtils.post()
                .addParams("status", status)
                .addParams("classCourseId", classCourseId)
                .addParams("taskName", taskName)
                .addParams("teacherId", teacherId)
                .addParams("collegeId", collegeId)
                .addParams("isTaskList", "1")
                .addParams("page", page)
                .addParams("index", index)
                .addParams("total", total)
                .url(HYApi.URL_A1070_task_list).id(HYApi.ID_A1070)
                .tag(this)
                .build().execute(callBack);
    }


    /**
     * 获得班课名字 1070
     */
    protected void c_A1070_2_from(String status, String classCourseId, String taskId, String flag, String teacherId, String collegeId) {
        // Shares URL and id with c_A1070_from, so successResponseMsg gets the same id for both. A
        // screen that issues both must tell the replies apart by content or by its own state. Here
        // taskId and flag replace the name and paging fields.
        VOkHttpUtils.post()
                .addParams("status", status)
                .addParams("classCourseId", classCourseId)
                .addParams("taskId", taskId)
                .addParams("flag", flag)
                .addParams("teacherId", teacherId)
                .addParams("collegeId", collegeId)
                .addParams("isTaskList", "1")
                .url(HYApi.URL_A1070_task_list).id(HYApi.ID_A1070)
                .tag(this)
                .build().execute(callBack);
    }

    /**
     * 查看题卷 1075
     */
    protected void c_A1075_from(String paperId, String teacherId, String collegeId) {
        // Its id is on the bypass list, so the body reaches successResponseMsg even when it is not
        // JSON.
        VOkHttpUtils.post()
                .addParams("paperId", paperId)
                .addParams("teacherId", teacherId)
                .addParams("collegeId", collegeId)
                .url(HYApi.URL_A1075_view_paper).id(HYApi.ID_A1075)
                .tag(this)
                .build().execute(callBack);
    }

    /**
     * 查看结果 1076
     */
    protected void c_A1076_from(String taskId, String teacherId, String collegeId) {
        VOkHttpUtils.post().addParams("taskId", taskId)
                .addParams("teacherId", teacherId)
                .addParams("collegeId", collegeId)
                .url(HYApi.URL_A1076_result_paper).id(HYApi.ID_A1076)
                .tag(this)
                .build().execute(callBack);
    }

    /**
     * 删除任务 1078
     */
    protected void c_A1078_from(String taskId, String teacherId, String collegeId) {
        VOkHttpUtils.post().addParams("taskId", taskId)
                .addParams("teacherId", teacherId)
                .addParams("collegeId", collegeId)
                .url(HYApi.URL_A1078_deleteTask).id(HYApi.ID_A1078)
                .tag(this)
                .build().execute(callBack);
    }

    /**
     * 1079 未提交任务
     */
    protected void c_A1079_from(String taskId, String teacherId, String collegeId) {
        VOkHttpUtils.post().addParams("taskId", taskId)
                .addParams("teacherId", teacherId)
                .addParams("collegeId", collegeId)
                .url(HYApi.URL_A1079_uncommitted).id(HYApi.ID_A1079)
                .tag(this)
                .build().execute(callBack);
    }

    /**
     * 1080 获得答案列表
     */
    protected void c_A1080_from(String classCourseId, String taskId, String teacherId, String collegeId, String page, String index, String total) {
        // Takes the same seven arguments as c_A1083_from, in the same order; only the URL and id
        // differ.
        VOkHttpUtils.post().addParams("classCourseId", classCourseId)
                .addParams("taskId", taskId)
                .addParams("teacherId", teacherId)
                .addParams("collegeId", collegeId)
                .addParams("page", page)
                .addParams("index", index)
                .addParams("total", total).url(HYApi.URL_A1080_gradelist).id(HYApi.ID_A1080)
                .tag(this)
                .build().execute(callBack);
    }

    /**
     * 1083 主观题列表
     */
    protected void c_A1083_from(String classCourseId, String taskId, String teacherId, String collegeId, String page, String index, String total) {
        VOkHttpUtils.post().addParams("classCourseId", classCourseId)
                .addParams("taskId", taskId)
                .addParams("teacherId", teacherId)
                .addParams("collegeId", collegeId)
                .addParams("page", page)
                .addParams("index", index)
                .addParams("total", total).url(HYApi.URL_A1083_subjectList).id(HYApi.ID_A1083)
                .tag(this)
                .build().execute(callBack);
    }

    /**
     * 保存分数 1082
     */
    protected void c_A1082_from(String studentGradeId, String score,
                                String teacherId,
                                String collegeId) {
        // score is sent as a string with no numeric check here, so the caller decides its format
        // and range.
        VOkHttpUtils.post()
                .addParams("studentGradeId", studentGradeId)
                .addParams("score", score)
                .addParams("teacherId", teacherId)
                .addParams("collegeId", collegeId)
                .url(HYApi.URL_A1082_gradesave).id(HYApi.ID_A1082)
                .tag(this)
                .build().execute(callBack);
    }

    /**
     * 1084 查看成绩
     */
    protected void c_A1084_from(String pid, String taskId,
                                String teacherId,
                                String collegeId) {
        // pid is sent together with taskId and the caller's teacher and college ids.
        VOkHttpUtils.post().addParams("pid", pid)
                .addParams("taskId", taskId)
                .addParams("teacherId", teacherId)
                .addParams("collegeId", collegeId)
                .url(HYApi.URL_A1084_findStudentsGradesDetail).id(HYApi.ID_A1084)
                .tag(this)
                .build().execute(callBack);
    }

    /**
     * 回评 1085
     */
    protected void c_A1085_from(String pid, String content, String standardEvaluate, String fraction,

                                String teacherName,
                                String teacherId,
                                String collegeId) {
        // content, standardEvaluate and fraction pass through unchanged. teacherName comes from
        // the caller, for instance from teacherName().
        VOkHttpUtils.post().addParams("pid", pid)
                .addParams("content", content)
                .addParams("standardEvaluate", standardEvaluate)
                .addParams("fraction", fraction)
                .addParams("teacherName", teacherName)
                .addParams("teacherId", teacherId)
                .addParams("collegeId", collegeId)
                .url(HYApi.URL_A1085_playevaluate_save).id(HYApi.ID_A1085)
                .tag(this)
                .build().execute(callBack);
    }

    /**
     * 获得组织部 1086
     */
    protected void c_A1086_from(String loginAccount) {
        // Not on the bypass list in onResponse, so its reply must carry resultCode "0" to reach
        // successResponseMsg.
        VOkHttpUtils.post()
                .addParams("loginAccount", loginAccount)
                .url(HYApi.URL_A1086_selectCollegeOrganization).id(HYApi.ID_A1086)
                .tag(this)
                .build().execute(callBack);
    }

    /**
     * 参与讨论的成员 1087
     */
    protected void c_A1087_from(String classCourseId, String collegeId) {
        VOkHttpUtils.post().addParams("classCourseId", classCourseId)
                .addParams("collegeId", collegeId)
                .url(HYApi.URL_A1087_getStudentList).id(HYApi.ID_A1087)
                .tag(this)
                .build().execute(callBack);
    }

    /**
     * 发布任务 1088
     */
    protected void c_A1088_from(String textPaperName, String textPaperId, String taskName,
                                String classCourseId, String collegeId, String testType, String isSend,
                                String examCode, String studentArray
    ) {
        // Sends no teacherId. studentArray is a single string field, so any list must be
        // serialised by the caller before this call.
        VOkHttpUtils.post().addParams("textPaperName", textPaperName)
                .addParams("textPaperId", textPaperId)
                .addParams("taskName", taskName)
                .addParams("classCourseId", classCourseId)
                .addParams("collegeId", collegeId)
                .addParams("testType", testType)
                .addParams("isSend", isSend)
                .addParams("examCode", examCode)
                .addParams("studentArray", studentArray).url(HYApi.URL_A1088_taskAssignment).id(HYApi.ID_A1088)
                .tag(this)
                .build().execute(callBack);
    }


    /**
     * 班课考试1077
     */
    protected void c_A1077(Map<String, Object> map) {
        // Although it sits among the form posts, this goes through the JSON path and its reply
        // through the resultCode check.
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1077_listClassCourseByParam).id(HYApi.ID_A1077).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 添加打卡 1089
     */
    protected void c_A1089(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1089_addSignInToClassCourse).id(HYApi.ID_A1089).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }


    /**
     * 1054微课上传
     */
    protected void c_A1054(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1054_addOrUdpate).id(HYApi.ID_A1054).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    protected void c_A1057(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1057_selectStudentByClassId).id(HYApi.ID_A1057).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 添加学员
     */
    protected void c_A1059(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1059_addMemberToClassCourse).id(HYApi.ID_A1059).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 获得考勤列表
     */
    protected void c_A1090(Map<String, Object> map) {
        String param = ReqParamsUtil.param_common(map);
        VOkHttpUtils.postString().url(HYApi.URL_A1090_listEverydaySignInSummary).id(HYApi.ID_A1090).mediaType(MediaType.parse(mediaType)).content(param).tag(this).build().execute(callBack);
    }

    /**
     * 获得token
     */
    protected String userToken() {
        // Reads the same "token" key that clearData overwrites with "". The third argument is the
        // value returned when nothing was saved.
        return SharedPrefsUtil.getValue(this, "token", "");
    }

    /**
     * 获得教师ID
     */
    protected String teachingStaffPID() {
        // Sent as the teacherId field of the avatar upload in c_A10091.
        return SharedPrefsUtil.getValue(this, "teachingStaffPID", "");
    }

    /**
     * 获得账号
     */
    protected String loginAccount() {
        return SharedPrefsUtil.getValue(this, "loginAccount", "");
    }


    /**
     * 作用：返回中组织部ID
     */
    protected String collegeid() {
        // Returns the saved college id, or "" when none was stored.
        return SharedPrefsUtil.getValue(this, "collegeId", "");
    }

    /**
     * 返回姓名
     */
    protected String teacherName() {
        return SharedPrefsUtil.getValue(this, "teacherName", "");
    }

    /**
     * Overrides the inherited handler that receives each reply body with its request id.
     */
    @Override
    protected void onResponse(String data, int id) {
        // Logs every raw reply with its id before any parsing, including replies that later fail
        // to parse.
        VLogUtil.d("van", id + "------" + data);
        // A JSONException from a non-JSON body or a missing key ends in the catch. The subclass
        // then receives nothing for that reply.
        try {
            // 这些接口不检查resultCode，直接回调
            if (id == HYApi.ID_A1070 || id == HYApi.ID_A1075 || id == HYApi.ID_A1076 || id == HYApi.ID_A1078 || id == HYApi.ID_A1079 || id == HYApi.ID_A1080 || id == HYApi.ID_A1081 || id == HYApi.ID_A1082 || id == HYApi.ID_A1083 || id == HYApi.ID_A1084 || id == HYApi.ID_A1085 || id == HYApi.ID_A1087 || id == HYApi.ID_A1088) {
                // These ids skip JSON parsing entirely, so even a body that is not JSON reaches
                // the subclass.
                successResponseMsg(data, id);
                return;
            }
            JSONObject jsonObject = new JSONObject(data);
            // getString throws when resultCode is absent, so such a reply is dropped in the catch.
            // A numeric value comes back as its text, so a JSON 0 still compares equal to "0".
            String retCode = jsonObject.getString("resultCode");
            // Only the exact string "0" counts as success. For example "00" or " 0" falls through
            // to the error branch.
            if (retCode.equals("0")) {
                successResponseMsg(data, id);
            } else {
                // Only "-1" shows the server's resultMsg; other non-zero codes show no message
                // here.
                if (retCode.equals("-1")) {
                    showToast(jsonObject.getString("resultMsg"));
                }
                // 登陆检测
                String islogin = jsonObject.getString("resultNoLoginCode");
                // resultNoLoginCode is also read with getString. A failure reply lacking that key
                // throws into the catch after any -1 toast has already appeared. With "-99", the
                // user is sent to VLoginAct.
                if (islogin != null && islogin.equals("-99")) {
                    // 跳到登陆界面
                    loadNext(VLoginAct.class);
                    // 提示一个异常用户信息
                    showToast("登录");
                }
            }
        } catch (JSONException e) {
            // Parse errors are only printed; no toast, retry or callback follows.
            e.printStackTrace();
        }
    }


    /**
     * Called on success for checked ids and unconditionally for bypassed ones. data is the raw
     * reply string, so the subclass parses it again itself.
     */
    public abstract void successResponseMsg(String data, int id);

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops tagged requests from delivering replies into an
        // activity being destroyed. Only requests built with tag(this) match.
        VOkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }

    protected void setCommRecyclerView(VRecyclerView view) {
        // mContext is inherited. Items are laid out in one vertical column, one per row.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        view.setLayoutManager(mLayoutManager);
        // setCommGridRecyclerView sets the same progress styles and arrow icon, so both list kinds
        // show the same pull-to-refresh feedback.
        view.setRefreshProgressStyle(22);
        view.setLoadingMoreProgressStyle(22);
        view.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
    }

    protected void setCommGridRecyclerView(VRecyclerView view) {
        // Two columns in GridLayoutManager's default vertical orientation; otherwise configured
        // exactly like setCommRecyclerView.
        GridLayoutManager layoutManage = new GridLayoutManager(mContext, 2);
        view.setLayoutManager(layoutManage);
        view.setRefreshProgressStyle(22);
        view.setLoadingMoreProgressStyle(22);
        view.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
    }

    /**
     * Opens the system screen with this app's details, where settings such as its permissions can
     * be changed.
     */
    protected void getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API level 9 the string is the application-details settings action, and the package
        // URI selects this app. Below 9 the older settings screen is opened by explicit class
        // name, with the package passed as an extra. The two conditions cover every SDK level, so
        // one branch always runs.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        // If no activity handles the intent, startActivity throws ActivityNotFoundException, which
        // is not caught here.
        startActivity(localIntent);
    }

    /**
     * 清空用户数据
     */
    protected void clearData() {
        // Only the token is blanked; loginAccount, teachingStaffPID, collegeId and teacherName
        // stay stored.
        VPreferenceUtils.put(this, "token", "");
    }

    protected String getDeviceId_2() {
        String deviceId = "";
        try {
            // getDeviceId needs the READ_PHONE_STATE permission and throws SecurityException
            // without it. That case lands in the catch and falls back to ANDROID_ID.
            TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
            // getDeviceId returns null when the device has no telephony id to give.
            if (deviceId == null) {
                deviceId = Settings.Secure.getString(this.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            // Same fallback as the null case, so callers get ANDROID_ID whether the telephony id
            // is missing or refused.
            deviceId = Settings.Secure.getString(this.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            e.printStackTrace();
        }
        Log.d("van", "------" + deviceId);
        // Settings.Secure.getString returns null when the setting is absent, so callers may
        // receive null from either fallback.
        return deviceId;
    }
}
