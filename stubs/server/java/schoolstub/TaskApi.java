package schoolstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tasks: classCourses[].tasks (status "10100002" open, "10100003" collected; taskTypeId 10130001 objective,
 * 10130002 subjective, 10130003 practical) and the students' "submissions" (status "01" uploads only, "02"
 * submitted, "03" finished; answers by question pid, uploads, fraction, evaluation). A student's task status:
 * that of the submission once sent, else "04" when collected, else "01".
 */
class TaskApi {

    static final String COLLECTED = "10100003";
    private static final String CLOSED = "任务已结束，不能再提交";

    private final Db db;
    /** Files sent to the local file server, by their new name, until callbackUploadInfo binds them. */
    private final Map<String, String> localFiles = new HashMap<>();

    TaskApi(Db db) {
        this.db = db;
    }

    void register(SchoolServer s) {
        s.route("/course-backup/layout-task/taskList", this::taskList);
        s.route("/course-backup/view-paper", this::viewPaper);
        s.route("/course-backup/result-task", this::collect);
        s.route("/course-backup/deleteTask", this::delete);
        s.route("/gradeReport/uncommitted", this::uncommitted);
        s.route("/service/student/task/getTaskListInfo/0", this::studentTasks);
        s.route("/service/student/task/getTaskDetail/0", this::taskDetail);
        s.route("/service/student/task/getSubjectiveTaskDetail/0", this::taskDetail);
        s.route("/service/student/task/querySubjectiveTask/0", this::subjectiveAnswers);
        s.route("/service/student/task/submitSubjectiveTextPaper/0", this::submitSubjective);
        s.route("/service/student/task/submitFileRequest/0", this::fileRequest);
        s.route("/service/student/task/uploadVideo/0", this::uploadVideo);
        s.route("/service/localfile/upload/0", this::localUpload);
        s.route("/service/student/task/callbackUploadInfo/0", this::callbackUpload);
        s.route("/service/student/task/submitTrainTask/0", this::submitTrain);
        s.route("/service/student/task/queryCompletedTrainTask/0", this::completedTrain);
        s.route("/service/student/task/queryCompletedCommonTask/0", this::completedCommon);
    }

    // ---- state ----

    static JsonArray tasks(JsonObject classCourse) {
        JsonArray a = classCourse.getAsJsonArray("tasks");
        if (a == null) {
            a = new JsonArray();
            classCourse.add("tasks", a);
        }
        return a;
    }

    /** The class course holding the task, or null. */
    JsonObject classOf(String taskId) {
        for (JsonObject c : db.classCourses) {
            if (Db.find(Db.list(c, "tasks"), "pid", taskId) != null) {
                return c;
            }
        }
        return null;
    }

    JsonObject task(String taskId) {
        JsonObject c = classOf(taskId);
        return c == null ? null : Db.find(Db.list(c, "tasks"), "pid", taskId);
    }

    /** The student's submission of the task; made (as status "01") when create is set. */
    static JsonObject submission(Db db, String taskId, String studentPid, boolean create) {
        JsonArray all = db.seed.getAsJsonArray("submissions");
        if (all == null) {
            all = new JsonArray();
            db.seed.add("submissions", all);
        }
        for (JsonElement e : all) {
            JsonObject s = e.getAsJsonObject();
            if (Db.s(s, "taskId").equals(taskId) && Db.s(s, "studentId").equals(studentPid)) {
                return s;
            }
        }
        if (!create) {
            return null;
        }
        JsonObject s = new JsonObject();
        s.addProperty("taskId", taskId);
        s.addProperty("studentId", studentPid);
        s.addProperty("status", "01");
        all.add(s);
        return s;
    }

    String status(JsonObject task, String studentPid) {
        JsonObject sub = submission(db, Db.s(task, "pid"), studentPid, false);
        if (sub != null && !"01".equals(Db.s(sub, "status"))) {
            return Db.s(sub, "status");
        }
        return COLLECTED.equals(Db.s(task, "status")) ? "04" : "01";
    }

    static boolean isMember(JsonObject classCourse, String pid) {
        return classCourse.getAsJsonArray("members").contains(new JsonPrimitive(pid));
    }

    /** Who the task is for: the students it was assigned to (BzTaskAct), else the class's members. */
    static JsonArray students(JsonObject classCourse, JsonObject task) {
        return task.has("students") ? task.getAsJsonArray("students") : classCourse.getAsJsonArray("members");
    }

    static boolean isFor(JsonObject classCourse, JsonObject task, String pid) {
        return students(classCourse, task).contains(new JsonPrimitive(pid));
    }

    List<JsonObject> questions(JsonObject paper) {
        List<JsonObject> l = new ArrayList<>();
        if (paper != null) {
            for (JsonElement id : paper.getAsJsonArray("questions")) {
                l.add(Db.find(db.questions, "pid", id.getAsString()));
            }
        }
        return l;
    }

    JsonObject paper(JsonObject task) {
        return Db.find(db.papers, "pid", Db.s(task, "paperId"));
    }

    static String typeName(String taskTypeId) {
        return "10130002".equals(taskTypeId) ? "主观题任务" : "10130003".equals(taskTypeId) ? "实训任务" : "普通任务";
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** The request's task when the user is a student of its class, else null. */
    JsonObject studentTask(Req r) {
        JsonObject c = classOf(r.text("taskId"));
        return c == null || r.user == null || !isFor(c, task(r.text("taskId")), Db.s(r.user, "pid")) ? null : task(r.text("taskId"));
    }

    static JsonObject closed() {
        JsonObject o = Ans.fail(CLOSED);
        o.addProperty("resultCode", "-88");
        return o;
    }

    // ---- teacher ----

    /** 1070 form{classCourseId, status "a,b", taskName (part of)}: ClsDetTaskBean at the top level. */
    Object taskList(Req r) {
        List<String> states = Arrays.asList(r.text("status").split(","));
        JsonArray rows = new JsonArray();
        for (JsonObject c : db.classCourses) {
            if (!r.text("classCourseId").equals(Db.s(c, "pid"))) {
                continue;
            }
            for (JsonObject t : Db.list(c, "tasks")) {
                if ((r.text("status").isEmpty() || states.contains(Db.s(t, "status")))
                        && Db.s(t, "taskName").contains(r.text("taskName"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("pid", Db.s(t, "pid"));
                    o.addProperty("textPaperId", Db.s(t, "paperId"));
                    o.addProperty("paperName", Db.s(t, "taskName"));
                    o.addProperty("paperState", COLLECTED.equals(Db.s(t, "status")) ? "已收取" : "进行中");
                    o.addProperty("paperType", Db.s(t, "examType"));
                    o.addProperty("questionType", Db.s(t, "taskTypeId"));
                    o.addProperty("questionTypeName", typeName(Db.s(t, "taskTypeId")));
                    rows.add(o);
                }
            }
        }
        JsonObject res = Ans.ok("");
        res.add("rows", rows);
        res.addProperty("total", rows.size());
        return res;
    }

    /** 1075 form{paperId}: PaperBean, the questions grouped by type in g10070001..g10070006. */
    Object viewPaper(Req r) {
        JsonObject paper = Db.find(db.papers, "pid", r.text("paperId"));
        if (paper == null) {
            return Ans.fail("试卷不存在");
        }
        JsonObject res = Ans.ok(new JsonArray());
        res.addProperty("paperName", Db.s(paper, "paperName"));
        for (JsonObject q : questions(paper)) {
            String g = "g" + Db.s(q, "questionType");
            if (!res.has(g)) {
                res.add(g, new JsonArray());
            }
            JsonObject o = new JsonObject();
            for (String k : new String[]{"pid", "code", "questionType", "questionContent", "optionA", "optionB", "optionC",
                    "optionD", "optionE", "optionF", "optionG", "optionH"}) {
                if (q.has(k)) {
                    o.add(k, q.get(k));
                }
            }
            res.getAsJsonArray(g).add(o);
        }
        return res;
    }

    /** 1076 form{taskId}: collects the task; students who have not submitted it can no longer. */
    Object collect(Req r) {
        JsonObject t = task(r.text("taskId"));
        if (t == null) {
            return Ans.fail("任务不存在");
        }
        t.addProperty("status", COLLECTED);
        return Ans.ok("success");
    }

    /** 1078 form{taskId}. */
    Object delete(Req r) {
        JsonObject c = classOf(r.text("taskId"));
        if (c == null) {
            return Ans.fail("任务不存在");
        }
        tasks(c).remove(task(r.text("taskId")));
        return Ans.ok("success");
    }

    /** 1079 form{taskId}: TCommitNumBean at the top level, the task's students who sent it and who did not. */
    Object uncommitted(Req r) {
        JsonObject c = classOf(r.text("taskId"));
        if (c == null) {
            return Ans.fail("任务不存在");
        }
        List<String> yes = new ArrayList<>();
        List<String> no = new ArrayList<>();
        for (JsonElement m : students(c, task(r.text("taskId")))) {
            JsonObject u = Db.find(db.users, "pid", m.getAsString());
            String st = status(task(r.text("taskId")), m.getAsString());
            ("02".equals(st) || "03".equals(st) ? yes : no).add(Db.s(u, "name"));
        }
        JsonObject res = Ans.ok("");
        res.addProperty("yesNo", String.valueOf(yes.size()));
        res.addProperty("noNo", String.valueOf(no.size()));
        res.addProperty("yesName", String.join("、", yes));
        res.addProperty("noName", String.join("、", no));
        return res;
    }

    // ---- student ----

    /** 1004 json{taskStatus "01".."04" ("0" or none: all), courseId, page}: Result_Task_List of the user's tasks. */
    Object studentTasks(Req r) {
        String want = r.text("taskStatus");
        String pid = Db.s(r.user, "pid");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : db.classCourses) {
            if (!isMember(c, pid) || (!r.text("courseId").isEmpty() && !r.text("courseId").equals(Db.s(c, "courseId")))) {
                continue;
            }
            JsonObject course = Db.find(db.courses, "courseId", Db.s(c, "courseId"));
            for (JsonObject t : Db.list(c, "tasks")) {
                String st = status(t, pid);
                if (!isFor(c, t, pid) || !want.isEmpty() && !"0".equals(want) && !want.equals(st)) {
                    continue;
                }
                JsonObject sub = submission(db, Db.s(t, "pid"), pid, false);
                JsonObject o = new JsonObject();
                o.addProperty("taskId", Db.s(t, "pid"));
                o.addProperty("taskName", Db.s(t, "taskName"));
                o.addProperty("taskTypeId", t.has("taskTypeId") ? Db.s(t, "taskTypeId") : null);
                o.addProperty("taskTypeName", typeName(Db.s(t, "taskTypeId")));
                o.addProperty("status", st);
                o.addProperty("examType", Db.s(t, "examType"));
                o.addProperty("examStatus", Db.s(t, "examType").isEmpty() ? "" : COLLECTED.equals(Db.s(t, "status")) ? "END" : "START");
                o.addProperty("examStartTime", Db.s(t, "releaseTime"));
                o.addProperty("examEndTime", Db.s(t, "endTime"));
                o.addProperty("releaseTime", Db.s(t, "releaseTime"));
                o.addProperty("endTime", Db.s(t, "endTime"));
                o.addProperty("courseName", Db.s(course, "courseName"));
                o.addProperty("classCourseName", Db.s(c, "name"));
                o.addProperty("courseNum", String.valueOf(StudentApi.courseNum(c, Db.s(t, "releaseTime"))));
                o.addProperty("textPaperNum", String.valueOf(questions(paper(t)).size()));
                o.addProperty("grades", "03".equals(st) ? grade(t, sub) : "");
                hits.add(o);
            }
        }
        return Ans.ok(StudentApi.paged(hits, r.obj("page"), "taskInfoList"));
    }

    /**
     * 1014 (taskId, or textPaperId for a practice paper) and 1016: the paper's questions (TestBean / SubjectList).
     * A task that is collected before the user sent it answers -88.
     */
    Object taskDetail(Req r) {
        JsonObject paper;
        JsonObject t = null;
        if (!r.text("textPaperId").isEmpty()) {
            paper = Db.find(db.papers, "pid", r.text("textPaperId"));
        } else {
            t = studentTask(r);
            if (t == null) {
                return Ans.fail("任务不存在");
            }
            if ("04".equals(status(t, Db.s(r.user, "pid")))) {
                return closed();
            }
            paper = paper(t);
        }
        if (paper == null) {
            return Ans.fail("试卷不存在");
        }
        JsonArray list = new JsonArray();
        int n = 0;
        for (JsonObject q : questions(paper)) {
            JsonObject o = new JsonObject();
            o.addProperty("questionId", Integer.parseInt(Db.s(q, "pid")));
            o.addProperty("serialNumber", ++n);
            o.addProperty("content", Db.s(q, "questionContent"));
            o.addProperty("type", Db.s(q, "questionType"));
            o.addProperty("category", Db.s(q, "category"));
            for (String k : new String[]{"optionA", "optionB", "optionC", "optionD", "optionE", "optionF", "optionG", "optionH", "correctOption"}) {
                if (q.has(k)) {
                    o.add(k, q.get(k));
                }
            }
            list.add(o);
        }
        JsonObject res = new JsonObject();
        res.addProperty("paperName", Db.s(paper, "paperName"));
        res.addProperty("textPaperId", Db.s(paper, "pid"));
        res.addProperty("questionNum", n);
        res.addProperty("remainTime", String.valueOf(remain(t)));
        res.add("questionVOList", list);
        return Ans.ok(res);
    }

    /** 1017: the user's answers with the teacher's evaluation (SubjectList.subjectiveQuestionDetailVOList). */
    Object subjectiveAnswers(Req r) {
        JsonObject t = studentTask(r);
        if (t == null) {
            return Ans.fail("任务不存在");
        }
        JsonObject sub = submission(db, Db.s(t, "pid"), Db.s(r.user, "pid"), false);
        JsonObject answers = sub != null && sub.has("answers") ? sub.getAsJsonObject("answers") : new JsonObject();
        boolean marked = sub != null && "03".equals(Db.s(sub, "status"));
        JsonObject teacher = Db.find(db.users, "pid", Db.s(classOf(Db.s(t, "pid")), "teacherId"));
        JsonArray list = new JsonArray();
        int n = 0;
        for (JsonObject q : questions(paper(t))) {
            JsonObject o = new JsonObject();
            o.addProperty("questionId", Db.s(q, "pid"));
            o.addProperty("serialNumber", ++n);
            o.addProperty("content", Db.s(q, "questionContent"));
            o.addProperty("answer", Db.s(answers, Db.s(q, "pid")));
            if (marked) {
                o.addProperty("teacherName", Db.s(teacher, "name"));
                o.addProperty("fraction", Db.s(sub, "fraction"));
                o.addProperty("evaluateContent", Db.s(sub, "evaluation"));
            }
            list.add(o);
        }
        JsonObject res = new JsonObject();
        res.addProperty("paperName", Db.s(paper(t), "paperName"));
        res.addProperty("textPaperId", Db.s(t, "paperId"));
        res.addProperty("grades", Db.s(sub, "fraction"));
        res.add("subjectiveQuestionDetailVOList", list);
        return Ans.ok(res);
    }

    /** 1035 json{taskId, questionDetailList[{questionId, serialNumber, answer}]}: stores the answers, the task waits for review. */
    Object submitSubjective(Req r) {
        JsonObject t = studentTask(r);
        if (t == null) {
            return Ans.fail("任务不存在");
        }
        String pid = Db.s(r.user, "pid");
        if (!"01".equals(status(t, pid))) {
            return "04".equals(status(t, pid)) ? closed() : Ans.fail("任务已提交");
        }
        JsonObject answers = new JsonObject();
        JsonElement details = r.json.get("questionDetailList");
        if (details != null && details.isJsonArray()) {
            for (JsonElement e : details.getAsJsonArray()) {
                JsonObject d = e.getAsJsonObject();
                if (Db.s(d, "answer").trim().isEmpty()) {
                    return Ans.fail("第" + Db.s(d, "serialNumber") + "题未作答");
                }
                answers.addProperty(Db.s(d, "questionId"), Db.s(d, "answer").trim());
            }
        }
        if (answers.size() < questions(paper(t)).size()) {
            return Ans.fail("还有题目未作答");
        }
        JsonObject sub = submission(db, Db.s(t, "pid"), pid, true);
        sub.add("answers", answers);
        sub.addProperty("status", "02");
        sub.addProperty("submitTime", now());
        return Ans.ok("提交成功");
    }

    /** submitFileRequest json{fileName}: videos go to the local file server (the seed's localServerUrl) under a new name (type 2), the rest to uploadVideo (type 1). */
    Object fileRequest(Req r) {
        String name = r.text("fileName");
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : "";
        JsonObject res = new JsonObject();
        if (Arrays.asList(".mp4", ".avi", ".mov", ".3gp").contains(ext)) {
            res.addProperty("uploadType", "2");
            res.addProperty("newFileName", "train" + db.nextId() + ext);
            res.addProperty("relativePath", "train/" + Db.s(r.user, "loginAccount"));
            res.add("localServerUrl", db.seed.get("localServerUrl"));
        } else {
            res.addProperty("uploadType", "1");
        }
        return Ans.ok(res);
    }

    /** uploadVideo multipart{taskId, fileContent, uploadfile}: keeps the file with its description. */
    Object uploadVideo(Req r) {
        Req.Part f = r.files.get("uploadfile");
        return attach(r, f == null ? null : db.store(f.fileName, f.data), f == null ? "" : f.fileName);
    }

    /** The local file server: multipart{fileName, relativePath, uploadfile}. */
    Object localUpload(Req r) {
        Req.Part f = r.files.get("uploadfile");
        if (f == null || r.text("fileName").isEmpty()) {
            return Ans.fail("没有文件");
        }
        localFiles.put(r.text("fileName"), db.store(r.text("fileName"), f.data));
        return Ans.ok("上传成功");
    }

    /** callbackUploadInfo json{taskId, fileContent, newFileName, oldFileName}: binds a file of the local server to the task. */
    Object callbackUpload(Req r) {
        String old = r.text("oldFileName");
        return attach(r, localFiles.get(r.text("newFileName")), old.substring(old.lastIndexOf('/') + 1));
    }

    private Object attach(Req r, String url, String name) {
        JsonObject t = studentTask(r);
        if (t == null) {
            return Ans.fail("任务不存在");
        }
        String pid = Db.s(r.user, "pid");
        if (!"01".equals(status(t, pid))) {
            return "04".equals(status(t, pid)) ? closed() : Ans.fail("任务已提交");
        }
        if (url == null) {
            return Ans.fail("文件未上传");
        }
        JsonObject sub = submission(db, Db.s(t, "pid"), pid, true);
        if (!sub.has("uploads")) {
            sub.add("uploads", new JsonArray());
        }
        JsonObject u = new JsonObject();
        u.addProperty("file", url);
        u.addProperty("name", name);
        u.addProperty("content", r.text("fileContent"));
        sub.getAsJsonArray("uploads").add(u);
        return Ans.ok("上传成功");
    }

    /** submitTrainTask json{taskId}: sends the uploaded files; the task waits for review. */
    Object submitTrain(Req r) {
        JsonObject t = studentTask(r);
        if (t == null) {
            return Ans.fail("任务不存在");
        }
        String pid = Db.s(r.user, "pid");
        if (!"01".equals(status(t, pid))) {
            return "04".equals(status(t, pid)) ? closed() : Ans.fail("任务已提交");
        }
        JsonObject sub = submission(db, Db.s(t, "pid"), pid, false);
        if (sub == null || !sub.has("uploads")) {
            return Ans.fail("请先上传文件");
        }
        sub.addProperty("status", "02");
        sub.addProperty("submitTime", now());
        return Ans.ok("提交成功");
    }

    /** 1018: the question, the uploads and the teacher's comments (CompletedTrainTask). */
    Object completedTrain(Req r) {
        JsonObject t = studentTask(r);
        if (t == null) {
            return Ans.fail("任务不存在");
        }
        JsonObject sub = submission(db, Db.s(t, "pid"), Db.s(r.user, "pid"), false);
        JsonObject teacher = Db.find(db.users, "pid", Db.s(classOf(Db.s(t, "pid")), "teacherId"));
        JsonArray qs = new JsonArray();
        for (JsonObject q : questions(paper(t))) {
            JsonObject o = new JsonObject();
            o.addProperty("content", Db.s(q, "questionContent"));
            qs.add(o);
        }
        JsonArray ups = new JsonArray();
        for (JsonObject u : sub == null ? new ArrayList<JsonObject>() : Db.list(sub, "uploads")) {
            JsonObject o = new JsonObject();
            o.addProperty("videoName", u.has("name") ? Db.s(u, "name") : Db.s(u, "file"));
            o.addProperty("videoContent", Db.s(u, "content"));
            o.addProperty("videoUrl", db.url(Db.s(u, "file")));
            if (!Db.s(u, "evaluation").isEmpty()) {
                o.addProperty("evaluateTeacher", Db.s(teacher, "name"));
                o.addProperty("evaluateContent", Db.s(u, "evaluation"));
            }
            ups.add(o);
        }
        JsonObject res = new JsonObject();
        res.addProperty("paperName", Db.s(paper(t), "paperName"));
        res.add("questionDetailList", qs);
        res.add("uploadVideoList", ups);
        return Ans.ok(res);
    }

    /** 1019: the score and each question's answer against the correct one (CompletedCommonTask). */
    Object completedCommon(Req r) {
        JsonObject t = studentTask(r);
        return completedCommon(t, t == null ? null : submission(db, Db.s(t, "pid"), Db.s(r.user, "pid"), false));
    }

    Object completedCommon(JsonObject t, JsonObject sub) {
        if (sub == null || !"03".equals(Db.s(sub, "status"))) {
            return Ans.fail("任务尚未完成");
        }
        JsonObject answers = sub.has("answers") ? sub.getAsJsonObject("answers") : new JsonObject();
        JsonArray rows = new JsonArray();
        int n = 0;
        int right = 0;
        double total = 0;
        double scored = 0;
        for (JsonObject q : questions(paper(t))) {
            String mine = Db.s(answers, Db.s(q, "pid"));
            boolean ok = mine.equals(Db.s(q, "correctOption"));
            right += ok ? 1 : 0;
            double points = q.has("score") ? q.get("score").getAsDouble() : 10;
            total += points;
            scored += ok ? points : 0;
            JsonObject o = new JsonObject();
            o.addProperty("questionId", Db.s(q, "pid"));
            o.addProperty("serialNumber", String.valueOf(++n));
            o.addProperty("choosedAnswer", mine);
            o.addProperty("correctAnswer", Db.s(q, "correctOption"));
            o.addProperty("questionResult", ok ? "对" : "错");
            rows.add(o);
        }
        JsonObject res = new JsonObject();
        res.addProperty("textPaperName", Db.s(t, "taskName"));
        res.addProperty("totalScore", points(total));
        res.addProperty("textPaperScore", points(scored));
        res.addProperty("totalNum", n);
        res.addProperty("correctNum", right);
        res.addProperty("startTime", Db.s(t, "releaseTime"));
        res.addProperty("endTime", Db.s(t, "endTime"));
        res.add("questionResultList", rows);
        return Ans.ok(res);
    }

    /** A score as the server writes it: whole numbers without a fractional part (a question is worth its score, else 10). */
    static String points(double p) {
        return p == Math.rint(p) ? String.valueOf((long) p) : String.valueOf(p);
    }

    /** A finished task's grade: the objective score, else the teacher's fraction. */
    String grade(JsonObject task, JsonObject sub) {
        if (!"10130001".equals(Db.s(task, "taskTypeId"))) {
            return Db.s(sub, "fraction");
        }
        return Db.s(((JsonObject) completedCommon(task, sub)).getAsJsonObject("result"), "textPaperScore");
    }

    /** Milliseconds left of an exam task until its end time, 0 for other papers. */
    static long remain(JsonObject task) {
        try {
            long end = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(Db.s(task, "endTime")).getTime();
            return Db.s(task, "examType").isEmpty() ? 0 : Math.max(0, end - System.currentTimeMillis());
        } catch (java.text.ParseException e) {
            return 0;
        }
    }
}
