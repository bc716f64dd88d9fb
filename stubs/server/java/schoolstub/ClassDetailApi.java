/*
 * Serves the class-course tabs of the school server from the in-memory Gson objects held by Db.
 * register maps each path to a handler, and each handler reads its fields from Req, finds the
 * class course by classCourseId and answers through Ans. Sign-ins, roll calls, tasks and messages
 * are arrays inside the class-course object, created on first write by kept, while submissions and
 * study records sit in db.seed. A grade or answer id "taskId-studentPid" is split on "-" to find,
 * or for saveGrade create, its submission. Members are stored as user pids and turned into user
 * objects by memberUsers before most answers are built.
 */
package schoolstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The tabs of a class course: contents and resources, sign-ins ("signIns": date, students), roll calls ("rollCalls":
 * student, date, creater), tasks assigned to students and their grades (in "submissions", id "taskId-studentPid"),
 * members, and the notices and messages. Members are user pids; "studentId" in answers is the student's number.
 */
class ClassDetailApi {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final Db db;

    ClassDetailApi(Db db) {
        this.db = db;
    }

    void register(SchoolServer s) {
        s.route("/course-teacher/courseContentList", this::contents);
        s.route("/cloudCourse/courseResourcesList", this::resources);
        s.route("/service/classCourseSignIn/listSignIn", this::signIn);
        s.route("/classCourseSignIn/listEverydaySignInSummary", this::signInSummary);
        s.route("/classCourseTeacherRollCall/list", this::rollCallList);
        s.route("/classCourseTeacherRollCall/addSignInToClassCourse", this::rollCall);
        s.route("/course-backup/getStudentList", this::taskStudents);
        s.route("/course-backup/taskAssignment", this::assign);
        s.route("/examination-result/gradelist", this::grades);
        s.route("/entering-grade/save", this::saveGrade);
        s.route("/practical-work/subjectList", this::subjective);
        s.route("/practical-work/findStudentsGradesDetail", this::answers);
        s.route("/practical-work/playevaluate/save", this::review);
        s.route("/classCourseMember/list", this::members);
        s.route("/classCourseMember/deleteMemberToClassCourse", this::removeMember);
        s.route("/classCourseMember/selectStudentByClassId", this::classStudents);
        s.route("/classCourseMember/addMemberToClassCourse", this::addMember);
        s.route("/information/informationListByType/0", this::messages);
        s.route("/information/createInformation/0", this::createMessage);
        s.route("/information/updatetoIsDelete/0", this::deleteMessage);
        s.route("/service/information/updatetoIsRead", this::readMessage);
        s.onStop(new ChatRelay(db)::stop);
    }

    // ---- state ----

    JsonObject classCourse(Req r) {
        return Db.find(db.classCourses, "pid", r.text("classCourseId"));
    }

    /** The list under key in o, made empty the first time. */
    static JsonArray kept(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    List<JsonObject> memberUsers(JsonObject c) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement m : ClassApi.members(c)) {
            l.add(Db.find(db.users, "pid", m.getAsString()));
        }
        return l;
    }

    static String week(String day) {
        return "星期" + "一二三四五六日".charAt(LocalDate.parse(day).getDayOfWeek().getValue() - 1);
    }

    /** "2019-9-5" or "2019-09-05" as "2019-09-05", null when it is no date. */
    static String day(String s) {
        String[] p = s.split("-");
        try {
            return p.length == 3 ? LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])).format(DAY) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String resourceType(String file) {
        String ext = file.substring(file.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "pdf": return "PDF";
            case "ppt": case "pptx": return "PPT";
            case "doc": case "docx": return "WORD";
            case "xls": case "xlsx": return "EXCEL";
            case "mp4": return "视频";
            case "png": return "PNG";
            case "jpg": case "jpeg": return "JPG";
            default: return "";
        }
    }

    /** The coursewares (with a file) and practice papers (with paperId) of a course, with their chapter's name. */
    List<JsonObject> coursewares(String courseId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject cat : Db.list(Db.find(db.courses, "courseId", courseId), "catalogues")) {
            List<JsonObject> items = Db.list(cat, "coursewares");
            items.addAll(Db.list(cat, "practices"));
            for (JsonObject w : items) {
                JsonObject o = w.deepCopy();
                o.addProperty("chapter", Db.s(cat, "name"));
                l.add(o);
            }
        }
        return l;
    }

    JsonObject content(JsonObject w, String courseId) {
        JsonObject o = new JsonObject();
        o.addProperty("pid", Db.s(w, "pid"));
        o.addProperty("courseId", courseId);
        o.addProperty("nodeName", Db.s(w, "name"));
        o.addProperty("chapterName", Db.s(w, "chapter"));
        o.addProperty("coursewareId", Db.s(w, "pid"));
        o.addProperty("coursewareName", Db.s(w, "name"));
        o.addProperty("paperId", Db.s(w, "paperId"));
        o.addProperty("resourceType", w.has("file") ? resourceType(Db.s(w, "file")) : "");
        o.addProperty("url", w.has("file") ? db.url(Db.s(w, "file")) : "");
        return o;
    }

    // ---- teaching ----

    /** 1071 form{courseId, classCourseId}: the course's chapters' coursewares and practice papers (CourseBean). */
    Object contents(Req r) {
        JsonArray res = new JsonArray();
        for (JsonObject w : coursewares(r.text("courseId"))) {
            res.add(content(w, r.text("courseId")));
        }
        return Ans.ok(res);
    }

    /** 1072 form{courseId, page, index}: the course's coursewares, then its papers (SkContentBean list). */
    Object resources(Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject w : coursewares(r.text("courseId"))) {
            if (w.has("file")) {
                all.add(content(w, r.text("courseId")));
            }
        }
        for (JsonObject p : db.papers) {
            if (Db.s(p, "courseId").equals(r.text("courseId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("pid", Db.s(p, "pid"));
                o.addProperty("courseId", r.text("courseId"));
                o.addProperty("paperId", Db.s(p, "pid"));
                o.addProperty("paperName", Db.s(p, "paperName"));
                o.addProperty("resourceType", "试卷");
                all.add(o);
            }
        }
        JsonArray res = new JsonArray();
        Db.page(all, r.num("index", 1), r.num("page", 20)).forEach(res::add);
        return Ans.ok(res);
    }

    /** 1007 json{classCourseId, startDate "y-M-d"}: opens the class's sign-in of that day; answers who signed (QdBean). */
    Object signIn(Req r) {
        JsonObject c = classCourse(r);
        String day = day(r.text("startDate"));
        if (c == null || day == null) {
            return Ans.fail(c == null ? "班课不存在" : "请选择正确的日期");
        }
        JsonArray all = kept(c, "signIns");
        JsonObject s = Db.find(Db.list(c, "signIns"), "date", day);
        if (s == null) {
            s = new JsonObject();
            s.addProperty("date", day);
            s.add("students", new JsonArray());
            all.add(s);
        }
        JsonArray res = new JsonArray();
        for (JsonElement id : s.getAsJsonArray("students")) {
            JsonObject u = Db.find(db.users, "pid", id.getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("studentId", Db.s(u, "studentId"));
            o.addProperty("studentName", Db.s(u, "name"));
            o.addProperty("createDate", day);
            o.addProperty("getWeek", week(day));
            res.add(o);
        }
        return Ans.ok(res);
    }

    /** 1090 json{classCourseId, page, index}: per sign-in day, newest first, how many members should and did sign (QdLsBean). */
    Object signInSummary(Req r) {
        JsonObject c = classCourse(r);
        if (c == null) {
            return Ans.fail("班课不存在");
        }
        List<JsonObject> days = Db.list(c, "signIns");
        days.sort(Comparator.comparing((JsonObject d) -> Db.s(d, "date")).reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject d : Db.page(days, r.num("index", 1), r.num("page", 20))) {
            JsonObject o = new JsonObject();
            o.addProperty("classCourseId", Db.s(c, "pid"));
            o.addProperty("classCourseName", Db.s(c, "name"));
            o.addProperty("signDate", Db.s(d, "date"));
            o.addProperty("getWeek", week(Db.s(d, "date")));
            o.addProperty("totalNumber", String.valueOf(ClassApi.members(c).size()));
            o.addProperty("signInNumber", String.valueOf(d.getAsJsonArray("students").size()));
            rows.add(o);
        }
        JsonObject res = new JsonObject();
        res.add("rows", rows);
        res.addProperty("total", days.size());
        return Ans.ok(res);
    }

    /** 1073 json{classCourseId, startDate, endDate}: the members, each with the last roll call between the dates (SkbxBean). */
    Object rollCallList(Req r) {
        JsonObject c = classCourse(r);
        if (c == null) {
            return Ans.fail("班课不存在");
        }
        JsonArray res = new JsonArray();
        for (JsonObject u : memberUsers(c)) {
            JsonObject last = null;
            for (JsonObject call : Db.list(c, "rollCalls")) {
                String d = Db.s(call, "date");
                if (Db.s(call, "student").equals(Db.s(u, "pid")) && d.compareTo(r.text("startDate")) >= 0
                        && d.compareTo(r.text("endDate")) <= 0 && (last == null || d.compareTo(Db.s(last, "date")) >= 0)) {
                    last = call;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("pid", Db.s(u, "pid"));
            o.addProperty("classCourseId", Db.s(c, "pid"));
            o.addProperty("studentId", Db.s(u, "studentId"));
            o.addProperty("studentName", Db.s(u, "name"));
            o.addProperty("className", Db.s(db.orgNode(Db.s(u, "classId")), "name"));
            o.addProperty("createDateStr", Db.s(last, "date"));
            o.addProperty("getWeek", last == null ? "" : week(Db.s(last, "date")));
            o.addProperty("creater", Db.s(last, "creater"));
            res.add(o);
        }
        return Ans.ok(res);
    }

    /** 1089 json{classCourseId, studentId}: records that the token's teacher called the member today. */
    Object rollCall(Req r) {
        JsonObject c = classCourse(r);
        JsonObject u = Db.find(db.users, "studentId", r.text("studentId"));
        if (c == null || u == null || !ClassApi.members(c).contains(new JsonPrimitive(Db.s(u, "pid")))) {
            return Ans.fail("该学员不在班课中");
        }
        JsonObject call = new JsonObject();
        call.addProperty("student", Db.s(u, "pid"));
        call.addProperty("date", LocalDate.now().format(DAY));
        call.addProperty("creater", Db.s(r.user, "name"));
        kept(c, "rollCalls").add(call);
        return Ans.ok("success");
    }

    // ---- tasks ----

    /** 1087 form{classCourseId}: the students of the class (MerberBean.rows at the top level). */
    Object taskStudents(Req r) {
        JsonObject c = classCourse(r);
        if (c == null) {
            return Ans.fail("班课不存在");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject u : memberUsers(c)) {
            JsonObject o = new JsonObject();
            o.addProperty("pid", Db.s(u, "pid"));
            o.addProperty("name", Db.s(u, "name"));
            o.addProperty("studentId", Db.s(u, "studentId"));
            o.addProperty("classCourseId", Db.s(c, "pid"));
            rows.add(o);
        }
        JsonObject res = Ans.ok(new JsonArray());
        res.add("rows", rows);
        return res;
    }

    /**
     * 1088 form{textPaperId, taskName, classCourseId, testType, isSend, examCode, studentArray "pid,pid,"}: a new open
     * task of the paper for those students; its type follows the paper's questions. Answers the text "success".
     */
    Object assign(Req r) {
        JsonObject c = classCourse(r);
        JsonObject paper = Db.find(db.papers, "pid", r.text("textPaperId"));
        JsonArray students = new JsonArray();
        for (String id : r.text("studentArray").split(",")) {
            if (!id.trim().isEmpty() && c != null && ClassApi.members(c).contains(new JsonPrimitive(id.trim()))) {
                students.add(id.trim());
            }
        }
        if (c == null || paper == null || r.text("taskName").isEmpty() || students.size() == 0) {
            return Ans.fail("请填写任务名称并选择试卷和学生");
        }
        Set<String> types = new HashSet<>();
        for (JsonElement q : paper.getAsJsonArray("questions")) {
            types.add(Db.s(Db.find(db.questions, "pid", q.getAsString()), "questionType"));
        }
        JsonObject t = new JsonObject();
        t.addProperty("pid", db.nextId());
        t.addProperty("paperId", Db.s(paper, "pid"));
        t.addProperty("taskName", r.text("taskName"));
        t.addProperty("taskTypeId", types.equals(Collections.singleton("10070006")) ? "10130002" : types.equals(Collections.singleton("10070005")) ? "10130003" : "10130001");
        t.addProperty("status", "10100002");
        t.addProperty("releaseTime", LocalDateTime.now().format(TIME));
        t.addProperty("testType", r.text("testType"));
        t.addProperty("examCode", r.text("examCode"));
        t.addProperty("isSend", r.text("isSend"));
        t.add("students", students);
        kept(c, "tasks").add(t);
        return "success";
    }

    /** The submission with id "taskId-studentPid"; made (status "01") when create is set. */
    JsonObject submission(String id, boolean create) {
        String[] p = id.split("-");
        JsonArray all = kept(db.seed, "submissions");
        for (JsonElement e : all) {
            JsonObject s = e.getAsJsonObject();
            if (p.length == 2 && Db.s(s, "taskId").equals(p[0]) && Db.s(s, "studentId").equals(p[1])) {
                return s;
            }
        }
        if (!create || p.length != 2) {
            return null;
        }
        JsonObject s = new JsonObject();
        s.addProperty("taskId", p[0]);
        s.addProperty("studentId", p[1]);
        s.addProperty("status", "01");
        all.add(s);
        return s;
    }

    JsonObject task(String pid) {
        for (JsonObject c : db.classCourses) {
            JsonObject t = Db.find(Db.list(c, "tasks"), "pid", pid);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The class's tasks, or only taskId when sent; none for an unknown class. */
    List<JsonObject> tasks(Req r) {
        List<JsonObject> l = new ArrayList<>();
        if (classCourse(r) != null) {
            for (JsonObject t : Db.list(classCourse(r), "tasks")) {
                if (r.text("taskId").isEmpty() || r.text("taskId").equals(Db.s(t, "pid"))) {
                    l.add(t);
                }
            }
        }
        return l;
    }

    /** 1080 form{classCourseId, taskId}: each member's score of the task (ClsTaskBean.rows; pid the grade id). */
    Object grades(Req r) {
        JsonArray rows = new JsonArray();
        for (JsonObject t : tasks(r)) {
            for (JsonObject u : memberUsers(classCourse(r))) {
                String id = Db.s(t, "pid") + "-" + Db.s(u, "pid");
                JsonObject sub = submission(id, false);
                JsonObject o = new JsonObject();
                o.addProperty("pid", id);
                o.addProperty("taskId", Db.s(t, "pid"));
                o.addProperty("taskName", Db.s(t, "taskName"));
                o.addProperty("name", Db.s(u, "name"));
                o.addProperty("studentId", Db.s(u, "studentId"));
                o.addProperty("score", sub != null && sub.has("score") ? Db.s(sub, "score") : Db.s(sub, "fraction"));
                rows.add(o);
            }
        }
        JsonObject res = Ans.ok("");
        res.add("rows", rows);
        return res;
    }

    /** 1082 form{studentGradeId, score}: keeps the score the teacher entered. */
    Object saveGrade(Req r) {
        String[] id = r.text("studentGradeId").split("-");
        JsonObject sub = id.length == 2 && task(id[0]) != null && Db.find(db.users, "pid", id[1]) != null
                ? submission(r.text("studentGradeId"), true) : null;
        if (sub == null) {
            return Ans.fail("成绩记录不存在");
        }
        sub.addProperty("score", r.text("score"));
        return Ans.ok("success");
    }

    /** 1083 form{classCourseId, taskId}: the sent answers of the class's subjective tasks (ClsTaskBean.rows). */
    Object subjective(Req r) {
        JsonObject c = classCourse(r);
        JsonObject course = Db.find(db.courses, "courseId", Db.s(c, "courseId"));
        JsonArray rows = new JsonArray();
        for (JsonObject t : tasks(r)) {
            for (JsonObject u : memberUsers(c)) {
                String id = Db.s(t, "pid") + "-" + Db.s(u, "pid");
                JsonObject sub = submission(id, false);
                if ("10130002".equals(Db.s(t, "taskTypeId")) && sub != null && sub.has("answers")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("pid", id);
                    o.addProperty("taskId", Db.s(t, "pid"));
                    o.addProperty("courseName", Db.s(course, "courseName"));
                    o.addProperty("taskName", Db.s(t, "taskName"));
                    o.addProperty("submitName", Db.s(u, "name"));
                    o.addProperty("score", Db.s(sub, "fraction"));
                    rows.add(o);
                }
            }
        }
        JsonObject res = Ans.ok("");
        res.add("rows", rows);
        return res;
    }

    /** 1084 form{pid}: the questions of the task with the student's answers and the review so far (ClsDpBean.rows). */
    Object answers(Req r) {
        JsonObject sub = submission(r.text("pid"), false);
        JsonArray rows = new JsonArray();
        if (sub != null && sub.has("answers")) {
            JsonObject paper = Db.find(db.papers, "pid", Db.s(task(Db.s(sub, "taskId")), "paperId"));
            for (JsonElement q : paper.getAsJsonArray("questions")) {
                JsonObject o = new JsonObject();
                o.addProperty("pid", r.text("pid"));
                o.addProperty("textPaperId", Db.s(paper, "pid"));
                o.addProperty("questionId", q.getAsString());
                o.addProperty("questionContent", Db.s(Db.find(db.questions, "pid", q.getAsString()), "questionContent"));
                o.addProperty("errorAnswers", Db.s(sub.getAsJsonObject("answers"), q.getAsString()));
                o.addProperty("fraction", Db.s(sub, "fraction"));
                o.addProperty("evaluateContent", Db.s(sub, "evaluation"));
                rows.add(o);
            }
        }
        JsonObject res = Ans.ok("");
        res.add("rows", rows);
        return res;
    }

    /** 1085 form{pid, content, fraction}: the teacher's comment and score; the task is then finished for the student. */
    Object review(Req r) {
        JsonObject sub = submission(r.text("pid"), false);
        if (sub == null || !sub.has("answers")) {
            return Ans.fail("学生未答题");
        }
        sub.addProperty("fraction", r.text("fraction"));
        sub.addProperty("evaluation", r.text("content"));
        sub.addProperty("status", "03");
        return Ans.ok("success");
    }

    // ---- members ----

    /** 1056 json{classCourseId}: the members with their study of the class's course (MerberBean.result). */
    Object members(Req r) {
        JsonObject c = classCourse(r);
        if (c == null) {
            return Ans.fail("班课不存在");
        }
        List<JsonObject> wares = coursewares(Db.s(c, "courseId"));
        wares.removeIf(w -> !w.has("file"));
        JsonArray res = new JsonArray();
        for (JsonObject u : memberUsers(c)) {
            int records = 0;
            int ofCourse = 0;
            Set<String> studied = new HashSet<>();
            int videos = 0;
            int docs = 0;
            for (JsonObject rec : Db.list(db.seed, "studyRecords")) {
                if (Db.s(rec, "userId").equals(Db.s(u, "pid"))) {
                    records++;
                    JsonObject w = Db.find(wares, "pid", Db.s(rec, "coursewareId"));
                    if (w != null) {
                        ofCourse++;
                        if (studied.add(Db.s(w, "pid"))) {
                            String type = resourceType(Db.s(w, "file"));
                            videos += "视频".equals(type) ? 1 : 0;
                            docs += Arrays.asList("PDF", "PPT", "WORD", "EXCEL").contains(type) ? 1 : 0;
                        }
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("pid", Db.s(u, "pid"));
            o.addProperty("classCourseId", Db.s(c, "pid"));
            o.addProperty("studentId", Db.s(u, "studentId"));
            o.addProperty("studentName", Db.s(u, "name"));
            o.addProperty("name", Db.s(u, "name"));
            o.addProperty("account", Db.s(u, "loginAccount"));
            o.addProperty("headPortrait", db.url(Db.s(u, "headPortrait")));
            o.addProperty("cloudCourseProgress", wares.isEmpty() ? 0 : Math.round(100f * studied.size() / wares.size()));
            o.addProperty("cloudCoursewareProgress", records == 0 ? 0 : Math.round(100f * ofCourse / records));
            o.addProperty("priateCoursewareProgress", records == 0 ? 0 : 100 - Math.round(100f * ofCourse / records));
            o.addProperty("privateVideoCount", videos);
            o.addProperty("privateDocCount", docs);
            o.addProperty("privateTotalScore", records);
            res.add(o);
        }
        return Ans.ok(res);
    }

    /** 1058 json{pid, classCourseId}: the member leaves the class course. */
    Object removeMember(Req r) {
        JsonObject c = classCourse(r);
        if (c == null || !ClassApi.members(c).remove(new JsonPrimitive(r.text("pid")))) {
            return Ans.fail("该成员不在班课中");
        }
        return Ans.ok("success");
    }

    /** 1057 json{college, classes}: the students of an organisation class (MerberBean.result). */
    Object classStudents(Req r) {
        JsonArray res = new JsonArray();
        for (JsonObject u : db.users) {
            if ("3".equals(Db.s(u, "type")) && Db.s(u, "collegeId").equals(r.text("college")) && Db.s(u, "classId").equals(r.text("classes"))) {
                JsonObject o = new JsonObject();
                o.addProperty("pid", Db.s(u, "pid"));
                o.addProperty("name", Db.s(u, "name"));
                o.addProperty("studentId", Db.s(u, "studentId"));
                res.add(o);
            }
        }
        return Ans.ok(res);
    }

    /** 1059 json{classCourseId, studentId}: the student joins the class course. */
    Object addMember(Req r) {
        JsonObject c = classCourse(r);
        JsonObject u = Db.find(db.users, "studentId", r.text("studentId"));
        if (c == null || u == null || r.text("studentId").isEmpty()) {
            return Ans.fail("学员不存在");
        }
        JsonPrimitive pid = new JsonPrimitive(Db.s(u, "pid"));
        if (ClassApi.members(c).contains(pid)) {
            return Ans.fail(Db.s(u, "name") + "已在班课中");
        }
        ClassApi.members(c).add(pid);
        return Ans.ok("success");
    }

    // ---- notices and messages ----

    /** The message pid with the class course holding it, or null. */
    JsonObject[] message(String pid) {
        for (JsonObject c : db.classCourses) {
            JsonObject m = Db.find(Db.list(c, "messages"), "pid", pid);
            if (m != null) {
                return new JsonObject[]{c, m};
            }
        }
        return null;
    }

    /** 1062 json{classCourseId, messageType}: the class's messages of that type, newest first (MsgBean.result.informationVOList). */
    Object messages(Req r) {
        JsonObject c = classCourse(r);
        if (c == null) {
            return Ans.fail("班课不存在");
        }
        String teacher = Db.s(Db.find(db.users, "pid", Db.s(c, "teacherId")), "name");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject m : Db.list(c, "messages")) {
            if (Db.s(m, "messageType").equals(r.text("messageType"))) {
                hits.add(m);
            }
        }
        hits.sort(Comparator.comparing((JsonObject m) -> Db.s(m, "sendTime")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject m : hits) {
            String[] at = Db.s(m, "sendTime").split(" ");
            JsonObject o = new JsonObject();
            o.addProperty("pid", Integer.parseInt(Db.s(m, "pid")));
            o.addProperty("messageType", Db.s(m, "messageType"));
            o.addProperty("title", Db.s(m, "title"));
            o.addProperty("content", Db.s(m, "content"));
            o.addProperty("sendDate", at[0]);
            o.addProperty("sendTime", at.length > 1 ? at[1] : "");
            o.addProperty("sendTimeDate", at[0]);
            o.addProperty("sendTimeTime", at.length > 1 ? at[1] : "");
            o.addProperty("sendBy", m.has("sendBy") ? Db.s(m, "sendBy") : teacher);
            o.addProperty("isRead", r.user != null && m.has("readBy") && m.getAsJsonArray("readBy").contains(new JsonPrimitive(Db.s(r.user, "pid"))) ? "1" : "0");
            list.add(o);
        }
        JsonObject res = new JsonObject();
        res.add("informationVOList", list);
        return Ans.ok(res);
    }

    /** 1063 json{loginAccount, classCourseId, messageType, title, content}: a new message of the class course, sent now. */
    Object createMessage(Req r) {
        JsonObject c = classCourse(r);
        JsonObject u = db.user(r.text("loginAccount"));
        if (c == null || u == null || r.text("title").isEmpty() || r.text("content").isEmpty()) {
            return Ans.fail("请输入标题和内容");
        }
        JsonObject m = new JsonObject();
        m.addProperty("pid", db.nextId());
        for (String k : new String[]{"messageType", "title", "content"}) {
            m.addProperty(k, r.text(k));
        }
        m.addProperty("sendTime", LocalDateTime.now().format(TIME));
        m.addProperty("sendBy", Db.s(u, "name"));
        kept(c, "messages").add(m);
        return Ans.ok("success");
    }

    /** 1061 json{pid}: removes the message. */
    Object deleteMessage(Req r) {
        JsonObject[] cm = message(r.text("pid"));
        if (cm == null) {
            return Ans.fail("消息不存在");
        }
        cm[0].getAsJsonArray("messages").remove(cm[1]);
        return Ans.ok("success");
    }

    /** 1025 json{pid}: the token's user has read the message. */
    Object readMessage(Req r) {
        JsonObject[] cm = message(r.text("pid"));
        if (cm == null || r.user == null) {
            return Ans.fail("消息不存在");
        }
        JsonPrimitive me = new JsonPrimitive(Db.s(r.user, "pid"));
        if (!kept(cm[1], "readBy").contains(me)) {
            kept(cm[1], "readBy").add(me);
        }
        return Ans.ok("success");
    }
}
