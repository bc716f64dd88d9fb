/*
 * Collects the app's HTTP endpoint addresses as string constants, each built by joining a base
 * address inherited from LocalIP with a fixed path, and follows each address with an int ID. Every
 * path joined to HTTPURL starts with /service, while HTTPURL_PC carries every address from
 * URL_A1053 on plus a few earlier ones. All operands are constants, so Java folds each
 * concatenation at compile time and inlines the result into every class that reads it. A change to
 * a base here or in LocalIP therefore reaches those classes only when they are recompiled.
 */
package com.v2.vbase;

/**
 * 项目网络请求地址工具类
 */

public class HYApi implements LocalIP {
    /**
     * Private, so other classes reach only the finished addresses; it is bound to the release
     * student entry of LocalIP, and no QA entry of LocalIP is referenced anywhere in this class.
     */
    private static final String HTTPURL = ENV_RELEASE_STU_URL;

    /**
     * Second private base. Which base an address uses depends only on the constant named in its
     * declaration, not on its ID: URL_A1037 (ID 1037) uses this one, while its neighbours
     * URL_A1036 and URL_A1038 use HTTPURL.
     */
    private static final String HTTPURL_PC = ENV_RELEASE_PC_URL;
    /**
     * Re-exported from LocalIP; no path in this class is joined to it.
     */
    public static final String HTTPURL_WEB = LOCALHTTPURL_WEB;
    /**
     * WebSocket address taken from the release chat entry; unlike the two HTTP bases it is public,
     * and no path here is appended to it.
     */
    public static final String HTTPURL_CHAT = EV_RELEASE_CHAT_URL;

    /**
     * 登录
     */
    public static final String URL_A100001_LOGIN = HTTPURL + "/service/user/login/1";
    /**
     * IDs follow the number in the constant name, so A100001 gives 1001 and A1029 gives 1029. No
     * two IDs in this class repeat, although a few addresses do, so for those pairs the ID rather
     * than the string is what tells them apart.
     */
    public static final int ID_A100001 = 1001;

    /**
     * 学生学习模块课程类型列表
     */
    public static final String URL_A100002_COURSETYPELIST = HTTPURL + "/service/student/course/courseTypeList";
    public static final int ID_A100002 = 1002;

    /**
     * 课程列表
     */
    public static final String URL_A1003_GETCOURSELISTINFO = HTTPURL + "/service/student/course/getCourseListInfo/1";
    /**
     * Like the login path, this one ends in /1, while most student paths end in /0; the digit is
     * part of the fixed path string.
     */
    public static final int ID_A1003 = 1003;

    /**
     * 任务列表
     */
    public static final String URL_A1004_TaskListInfo = HTTPURL + "/service/student/task/getTaskListInfo/0";
    public static final int ID_A1004 = 1004;

    /**
     * 学院轮播图列表
     */
    public static final String URL_A1005_collegeRotationImg = HTTPURL + "/service/collegeRotationImg/list";
    public static final int ID_A1005 = 1005;

    /**
     * 学院信息
     */
    public static final String URL_A1006_findById = HTTPURL + "/service/college/findById";
    public static final int ID_A1006 = 1006;

    /**
     * 学生学习模块签到列表
     */
    public static final String URL_A1007_listSignIn = HTTPURL + "/service/classCourseSignIn/listSignIn";
    public static final int ID_A1007 = 1007;
    /**
     * 签到名单
     */
    public static final String URL_A1008_classCourseTeacherRollCall = HTTPURL + "/service/classCourseTeacherRollCall/list";
    /**
     * URL_A1073 (ID 1073) is the HTTPURL_PC form of this route, with the /service prefix dropped.
     */
    public static final int ID_A1008 = 1008;

    /**
     * 班级、管理员和学生添加成员
     */
    public static final String URL_A1009_addMemberToClassCourse = HTTPURL + "/service/classCourseMember/addMemberToClassCourse";
    public static final int ID_A1009 = 1009;

    /**
     * 班级、管理员和学生删除成员
     */
    public static final String URL_A1010_deleteMemberToClassCourse = HTTPURL + "/service/classCourseMember/deleteMemberToClassCourse";
    /**
     * The add and delete routes here have HTTPURL_PC twins in URL_A1059 and URL_A1058, which use
     * the same path without the /service prefix.
     */
    public static final int ID_A1010 = 1010;

    /**
     * 学生群聊列表
     */

    public static final String URL_A1011_listMyClassCourseByParam = HTTPURL + "/service/classCourse/listMyClassCourseByParam";
    public static final int ID_A1011 = 1011;

    /**
     * 班级统计
     */
    public static final String URL_A1012_listClassCourseByParam = HTTPURL + "/service/classCourse/listClassCourseByParam";
    /**
     * URL_A1053 and URL_A1077 both build the HTTPURL_PC form of this route, without the /service
     * prefix.
     */
    public static final int ID_A1012 = 1012;


    /**
     * 微课堂成员与群头像
     */
    public static final String URL_A1013_classCourseMember = HTTPURL + "/service/classCourseMember/list";
    /**
     * Its HTTPURL_PC form, without /service, is URL_A1056 with ID 1056.
     */
    public static final int ID_A1013 = 1013;

    /**
     * 任务详情
     */
    public static final String URL_A1014_GETTASKDETAIL = HTTPURL + "/service/student/task/getTaskDetail/0";
    public static final int ID_A1014 = 1014;

    /**
     * 学生掌上学院和个人中心消息列表
     */
    public static final String URL_A1015_informationListByType = HTTPURL + "/service/information/informationListByType/0";
    public static final int ID_A1015 = 1015;

    /**
     * 主观作业详情
     */
    public static final String URL_A1016_subjectList = HTTPURL + "/service/student/task/getSubjectiveTaskDetail/0";
    /**
     * Named subjectList, but the path is getSubjectiveTaskDetail; URL_A1083_subjectList on
     * HTTPURL_PC is a different route.
     */
    public static final int ID_A1016 = 1016;

    /**
     * 查询主观题任务
     */
    public static final String URL_A1017_querySubjectiveTask = HTTPURL + "/service/student/task/querySubjectiveTask/0";
    public static final int ID_A1017 = 1017;

    /**
     * 查询所有已完成的训练测试任务
     */
    public static final String URL_A1018_queryCompletedTrainTask = HTTPURL + "/service/student/task/queryCompletedTrainTask/0";
    public static final int ID_A1018 = 1018;

    /**
     * 查询所有已完成的考试测试任务
     */
    public static final String URL_A1019_queryCompletedCommonTask = HTTPURL + "/service/student/task/queryCompletedCommonTask/0";
    public static final int ID_A1019 = 1019;

    /**
     * 课程详情
     */
    public static final String URL_A1020_courseDetail = HTTPURL + "/service/student/course/getCourseDetail/0";
    public static final int ID_A1020 = 1020;

    /**
     * 课程目录详情
     */
    public static final String URL_A1021_courseCatalog = HTTPURL + "/service/student/course/getCourseCatalogByCourseId/0";
    public static final int ID_A1021 = 1021;

    /**
     * 班级内容列表
     */
    public static final String URL_A1022_courseContentList = HTTPURL + "/service/classCourse/courseContentList";
    public static final int ID_A1022 = 1022;

    /**
     * 群信息
     */
    public static final String URL_A1023_getClassCourseById = HTTPURL + "/service/classCourse/getClassCourseById";
    /**
     * The HTTPURL_PC form of this lookup, without /service, is URL_A1055.
     */
    public static final int ID_A1023 = 1023;

    /**
     * H5
     */
    public static final String URL_A1024_informationListByTypeWeb = HTTPURL + "/service/information/informationListByTypeWeb/0";
    /**
     * URL_A1040 below builds exactly this string from the same base and path, so only the IDs 1024
     * and 1040 differ.
     */
    public static final int ID_A1024 = 1024;

    /**
     * 点击h5消息列表 进来 修改已读状态
     */
    public static final String URL_A1025_updatetoIsRead = HTTPURL + "/service/information/updatetoIsRead";
    public static final int ID_A1025 = 1025;

    /**
     * 修改密码
     */
    public static final String URL_A1026_updatePwd = HTTPURL + "/service/user/updatePwd/0";
    public static final int ID_A1026 = 1026;

    /**
     * 用户信息
     */
    public static final String URL_A1027_getUserInfo = HTTPURL + "/service/student/info/getUserInfo/0";
    public static final int ID_A1027 = 1027;

    /**
     * 退出登录
     */
    public static final String URL_A1028_logout = HTTPURL + "/service/user/logout/0";
    public static final int ID_A1028 = 1028;

    /**
     * 修改学生信息
     */
    public static final String URL_A1029_updateStudentInfo = HTTPURL + "/service/student/info/updateStudentInfo/0";
    public static final int ID_A1029 = 1029;
    /**
     * Joined to HTTPURL_PC, whose paths in this class mostly omit the /service prefix that every
     * HTTPURL path carries.
     */
    public static final String URL_A10291_updateTeacherBaseInfo = HTTPURL_PC + "/teacher/indexInfo/updateTeacherBaseInfo/0";
    /**
     * Formed by appending 1 to 1029, which gives a five-digit ID outside the four-digit run 1001
     * to 1091 used elsewhere; ID_A10431 follows the same rule.
     */
    public static final int ID_A10291 = 10291;
    /**
     * 发送找回密码验证码
     */
    public static final String URL_A1030_sendVerificationCode = HTTPURL + "/service/user/sendVerificationCode/0";
    public static final int ID_A1030 = 1030;

    /**
     * 校验验证码
     */
    public static final String URL_A1031_checkVerificationCode = HTTPURL + "/service/user/checkVerificationCode/0";
    public static final int ID_A1031 = 1031;

    /**
     * 重置密码
     */
    public static final String URL_A1032_resetPwd = HTTPURL + "/service/user/resetPwd/0";
    public static final int ID_A1032 = 1032;

    /**
     * 训练测试 提交答案
     */
    public static final String URL_A1033_submitPracticeTextPaper = HTTPURL + "/service/student/task/submitPracticeTextPaper/0";
    public static final int ID_A1033 = 1033;

    /**
     * 章节考试测试题提交答案
     */
    public static final String URL_A1034_submitTextPaper = HTTPURL + "/service/student/task/submitTextPaper/0";
    public static final int ID_A1034 = 1034;

    /**
     * 主观作业提交答案
     */
    public static final String URL_A1035_submitSubjectiveTextPaper = HTTPURL + "/service/student/task/submitSubjectiveTextPaper/0";
    public static final int ID_A1035 = 1035;

    /**
     * 发送验证码
     */
    public static final String URL_A1036_getPhoneCode = HTTPURL + "/service/sms/getPhoneCode";
    public static final int ID_A1036 = 1036;

    /**
     * 修改老师个人信息
     */
    public static final String URL_A1037_updateInfo = HTTPURL_PC + "/teacher/indexInfo/updateInfo/0";
    /**
     * This pair uses HTTPURL_PC although the pairs around it use HTTPURL, so moving a declaration
     * never moves its address to another base.
     */
    public static final int ID_A1037 = 1037;

    /**
     * 根据手机号修改密码
     */
    public static final String URL_A1038_smsUpdatePwd = HTTPURL + "/service/sms/smsUpdatePwd";
    public static final int ID_A1038 = 1038;

    /**
     * 修改原始密码获取验证码
     */
    public static final String URL_A1039_getUpdatePwdCode = HTTPURL + "/service/sms/getUpdatePwdCode";
    public static final int ID_A1039 = 1039;

    /**
     * 消息列表 新
     */
    public static final String URL_A1040_informationListByType = HTTPURL + "/service/information/informationListByTypeWeb/0";
    /**
     * The name carries A1040 but the path is informationListByTypeWeb, which gives the same
     * address as URL_A1024; URL_A1015 is the one ending in informationListByType/0.
     */
    public static final int ID_A1040 = 1040;

    /**
     * 云课件
     */
    public static final String URL_A1041_cloudCoursewareStudy = HTTPURL_PC + "/service/student/courseware/study/cloudCoursewareStudy/0";
    /**
     * One of only two addresses that join a /service/student path to HTTPURL_PC instead of
     * HTTPURL.
     */
    public static final int ID_A1041 = 1041;

    /**
     * 云课件添加评论
     */
    public static final String URL_A1042_cloudCoursewareStudy = HTTPURL_PC + "/service/student/courseware/study/cloudCoursewareStudy/0";
    /**
     * Same base and same path as URL_A1041, so both constants hold an identical address and only
     * the IDs 1041 and 1042 differ.
     */
    public static final int ID_A1042 = 1042;

    /**
     * 任务提醒
     */
    public static final String URL_A1043_teacherInfo = HTTPURL + "/service/teacher/indexInfo/teacherInfo/0";
    public static final int ID_A1043 = 1043;
    /**
     * Counterpart of URL_A1043 on HTTPURL_PC; here the path starts at /teacher rather than
     * /service/teacher.
     */
    public static final String URL_A10431_teacherInfo = HTTPURL_PC + "/teacher/indexInfo/teacherInfo/0";
    public static final int ID_A10431 = 10431;


    /**
     * 云课件评论类型
     */
    public static final String URL_A1044_getCategory = HTTPURL + "/service/teacher/Comment/getCategory/0";
    /**
     * From URL_A1044 through URL_A1052 the paths sit under /service/teacher yet use HTTPURL. The
     * only /service paths on HTTPURL_PC are URL_A1041 and URL_A1042.
     */
    public static final int ID_A1044 = 1044;

    /**
     * 查询云课程题库列表
     */
    public static final String URL_A1045_selectCloudCourseQuestionlist = HTTPURL + "/service/teacher/course/selectCloudCourseQuestionlist";
    public static final int ID_A1045 = 1045;

    /**
     * 查询云课程题库文件夹内题目
     */
    public static final String URL_A1046_getCoursewareList = HTTPURL + "/service/teacher/resource/getCoursewareList/0";
    public static final int ID_A1046 = 1046;

    /**
     * 查询私有资源专业世界ID
     */
    public static final String URL_A1047_privateKnowledgeList = HTTPURL + "/service/teacher/course/privateKnowledgeList";
    public static final int ID_A1047 = 1047;

    /**
     * 查询私有资源文件夹列表
     */
    public static final String URL_A1048_privateResourcelist = HTTPURL + "/service/teacher/resource/privateResourcelist";
    public static final int ID_A1048 = 1048;

    /**
     * 查询私有资源文件夹内所有题目
     */
    public static final String URL_A1049_selectPrivateQuestionList = HTTPURL + "/service/teacher/resource/selectPrivateQuestionList";
    public static final int ID_A1049 = 1049;

    /**
     * 查询文档试卷列表
     */
    public static final String URL_A1050_getTextPaperList = HTTPURL + "/service/teacher/resource/getTextPaperList/0";
    public static final int ID_A1050 = 1050;

    /**
     * 题目详情
     */
    public static final String URL_A1051_viewQuestion = HTTPURL + "/service/teacher/resource/viewQuestion/0";
    public static final int ID_A1051 = 1051;

    /**
     * 查询云课程文档试卷下面所有试题
     */
    public static final String URL_A1052_getPaperQuestionDetail = HTTPURL + "/service/teacher/resource/getPaperQuestionDetail/0";
    public static final int ID_A1052 = 1052;

    /**
     * 查询教师微课堂列表
     */
    public static final String URL_A1053_listClassCourseByParam = HTTPURL_PC + "/classCourse/listClassCourseByParam";
    /**
     * From this pair to the end of the class, every address is joined to HTTPURL_PC.
     */
    public static final int ID_A1053 = 1053;

    /**
     * 修改微课堂信息
     */
    public static final String URL_A1054_addOrUdpate = HTTPURL_PC + "/classCourse/addOrUdpate";
    public static final int ID_A1054 = 1054;

    /**
     * 查询微课堂 app , pc 获取详细信息通用
     */
    public static final String URL_A1055_getClassCourseById = HTTPURL_PC + "/classCourse/getClassCourseById";
    public static final int ID_A1055 = 1055;

    /**
     * 获取name和head
     */
    public static final String URL_A1056_classCourseMember = HTTPURL_PC + "/classCourseMember/list";
    public static final int ID_A1056 = 1056;

    /**
     * @ 列表
     */
    public static final String URL_A1057_selectStudentByClassId = HTTPURL_PC + "/classCourseMember/selectStudentByClassId";
    public static final int ID_A1057 = 1057;

    /**
     * 网页得删除成员
     */
    public static final String URL_A1058_deleteMemberToClassCourse = HTTPURL_PC + "/classCourseMember/deleteMemberToClassCourse";
    public static final int ID_A1058 = 1058;


    /**
     * 网页得添加成员
     */
    public static final String URL_A1059_addMemberToClassCourse = HTTPURL_PC + "/classCourseMember/addMemberToClassCourse";
    public static final int ID_A1059 = 1059;

    /**
     * 老师网页发布消息
     */
    public static final String URL_A1060_createInformation = HTTPURL_PC + "/information/createInformation/0";
    public static final int ID_A1060 = 1060;

    /**
     * 老师网页删除消息
     */
    public static final String URL_A1061_updatetoIsDelete = HTTPURL_PC + "/information/updatetoIsDelete/0";
    public static final int ID_A1061 = 1061;

    /**
     * 老师全部推送 新
     */
    public static final String URL_A1062_informationListByType = HTTPURL_PC + "/information/informationListByType/0";
    public static final int ID_A1062 = 1062;

    /**
     * 老师网页发布消息 备份
     */
    public static final String URL_A1063_createInformation = HTTPURL_PC + "/information/createInformation/0";
    /**
     * URL_A1063 repeats the base and path of URL_A1060, so both hold one address under IDs 1060
     * and 1063.
     */
    public static final int ID_A1063 = 1063;
    //##布置作业任务相关##start##
    /**
     * 查询所有布置作业相关信息
     */
    public static final String URL_A1070_task_list = HTTPURL_PC + "/course-backup/layout-task/taskList";
    /**
     * IDs for this group start at 1070 and rise by one per pair up to 1091, leaving 1064 to 1069
     * unassigned.
     */
    public static final int ID_A1070 = 1070;
    /**
     * 班级内容树形列表
     */
    public static final String URL_A1071_content_list = HTTPURL_PC + "/course-teacher/courseContentList";
    public static final int ID_A1071 = 1071;
    /**
     * 云课程文档试卷列表查询
     */
    public static final String URL_A1072_courseResourcesList = HTTPURL_PC + "/cloudCourse/courseResourcesList";
    public static final int ID_A1072 = 1072;
    /**
     * 任务提交详情 - 学生
     */
    public static final String URL_A1073_classCourseTeacherRollCall = HTTPURL_PC + "/classCourseTeacherRollCall/list";
    /**
     * HTTPURL_PC form of the route in URL_A1008, minus the /service prefix.
     */
    public static final int ID_A1073 = 1073;
    /**
     * 查询键查询签到按钮有实时签到显示列表
     */
    public static final String URL_A1074_listSignIn = HTTPURL_PC + "/classCourseSignIn/listSignIn";
    /**
     * HTTPURL_PC form of URL_A1007's route, minus the /service prefix.
     */
    public static final int ID_A1074 = 1074;
    /**
     * 在线考试试卷浏览
     */
    public static final String URL_A1075_view_paper = HTTPURL_PC + "/course-backup/view-paper";
    public static final int ID_A1075 = 1075;
    /**
     * 在线考试学生成绩报告
     */
    public static final String URL_A1076_result_paper = HTTPURL_PC + "/course-backup/result-task";
    public static final int ID_A1076 = 1076;
    /**
     * 获取云课堂状态
     */
    public static final String URL_A1077_listClassCourseByParam = HTTPURL_PC + "/classCourse/listClassCourseByParam";
    /**
     * Holds the same address as URL_A1053, base and path alike; only the IDs 1053 and 1077 differ.
     */
    public static final int ID_A1077 = 1077;
    /**
     * 删除任务
     */
    public static final String URL_A1078_deleteTask = HTTPURL_PC + "/course-backup/deleteTask";
    public static final int ID_A1078 = 1078;
    /**
     * 成绩权限
     */
    public static final String URL_A1079_uncommitted = HTTPURL_PC + "/gradeReport/uncommitted";
    public static final int ID_A1079 = 1079;
    /**
     * 成绩列表
     */
    public static final String URL_A1080_gradelist = HTTPURL_PC + "/examination-result/gradelist";
    public static final int ID_A1080 = 1080;
    /**
     * 进入录入成绩
     */
    public static final String URL_A1081_gradeedt = HTTPURL_PC + "/entering-grade/init";
    public static final int ID_A1081 = 1081;
    /**
     * 保存成绩
     */
    public static final String URL_A1082_gradesave = HTTPURL_PC + "/entering-grade/save";
    public static final int ID_A1082 = 1082;
    /**
     * 实践考试考核项
     */
    public static final String URL_A1083_subjectList = HTTPURL_PC + "/practical-work/subjectList";
    public static final int ID_A1083 = 1083;
    /**
     * 实践考试进入批作页面查询
     */
    public static final String URL_A1084_findStudentsGradesDetail = HTTPURL_PC + "/practical-work/findStudentsGradesDetail";
    public static final int ID_A1084 = 1084;
    /**
     * 实践考试批改提交
     */
    public static final String URL_A1085_playevaluate_save = HTTPURL_PC + "/practical-work/playevaluate/save";
    public static final int ID_A1085 = 1085;
    /**
     * 获取学期
     */
    public static final String URL_A1086_selectCollegeOrganization = HTTPURL_PC + "/classCourse/selectCollegeOrganization.do";
    /**
     * The only path here that ends in .do; the suffix is part of the literal string.
     */
    public static final int ID_A1086 = 1086;
    /**
     * 老师端，学生列表与统计
     */
    public static final String URL_A1087_getStudentList = HTTPURL_PC + "/course-backup/getStudentList";
    public static final int ID_A1087 = 1087;
    /**
     * 下发布置任务
     */
    public static final String URL_A1088_taskAssignment = HTTPURL_PC + "/course-backup/taskAssignment";
    public static final int ID_A1088 = 1088;
    /**
     * 老师开启签到
     */
    public static final String URL_A1089_addSignInToClassCourse = HTTPURL_PC + "/classCourseTeacherRollCall/addSignInToClassCourse";
    public static final int ID_A1089 = 1089;
    /**
     * 每日签到
     */
    public static final String URL_A1090_listEverydaySignInSummary = HTTPURL_PC + "/classCourseSignIn/listEverydaySignInSummary";
    public static final int ID_A1090 = 1090;
    /**
     * 老师端经营状况图片上传
     */
    public static final String URL_A1091_upload_phtot = HTTPURL_PC + "/teacher/indexInfo/classCourse/upload/phtot/0";
    /**
     * Last pair before the group's end marker. Pairs added to this group belong above that marker,
     * and the next ID in the run would be 1092.
     */
    public static final int ID_A1091 = 1091;
    //##布置作业任务相关##end##
}
