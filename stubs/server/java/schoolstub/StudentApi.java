package schoolstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The older student screens: home page, week timetable, finished courses, exams and grades of a course, messages.
 * Lessons come from classCourses[].schedule (day 1-7 from Monday, time "HH:mm-HH:mm", room); a term starts on the
 * first Monday from 1 March or 1 September.
 */
class StudentApi {

    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final Db db;
    private final TaskApi tasks;

    StudentApi(Db db) {
        this.db = db;
        tasks = new TaskApi(db);
    }

    void register(SchoolServer s) {
        s.route("/service/student/home/getHomePageInfo/0", this::home);
        s.route("/service/student/course/getCourseSchedule/0", this::schedule);
        s.route("/service/student/course/getCourseListInfo/0", this::courses);
        s.route("/service/student/task/getExamTaskListInfo/0", this::exams);
        s.route("/service/student/course/getCourseTotalGrade/1", this::grades);
        s.route("/service/message/getUserMessageInfo/0", this::messages);
        s.route("/service/information/informationListByType/0", this::information);
    }

    /** Class courses the user studies in or teaches, not deleted. */
    List<JsonObject> mine(JsonObject user) {
        List<JsonObject> l = new ArrayList<>();
        String pid = Db.s(user, "pid");
        for (JsonObject c : db.classCourses) {
            if (!"2".equals(ClassApi.status(c)) && (TaskApi.isMember(c, pid) || pid.equals(Db.s(c, "teacherId")))) {
                l.add(c);
            }
        }
        return l;
    }

    static LocalTime start(JsonObject slot) {
        return LocalTime.parse(Db.s(slot, "time").split("-")[0]);
    }

    static boolean on(JsonObject slot, LocalDate d) {
        return Db.s(slot, "day").equals(String.valueOf(d.getDayOfWeek().getValue()));
    }

    /** The number of the class course's lessons in the term up to the time. */
    static int courseNum(JsonObject c, LocalDateTime at) {
        LocalDate d = LocalDate.of(at.getYear(), at.getMonthValue() >= 9 ? 9 : 3, 1);
        d = (at.getMonthValue() < 3 ? d.minusMonths(6) : d).with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY));
        int n = 0;
        for (; !d.isAfter(at.toLocalDate()); d = d.plusDays(1)) {
            for (JsonObject s : Db.list(c, "schedule")) {
                n += on(s, d) && !d.atTime(start(s)).isAfter(at) ? 1 : 0;
            }
        }
        return n;
    }

    static int courseNum(JsonObject c, String time) {
        try {
            return courseNum(c, LocalDateTime.parse(time, MINUTE));
        } catch (DateTimeParseException e) {
            return 0;
        }
    }

    /** The user's lessons of running class courses on the days from the date, in time order. */
    List<JsonObject> lessons(JsonObject user, LocalDate from, int days) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : mine(user)) {
            JsonObject course = Db.find(db.courses, "courseId", Db.s(c, "courseId"));
            for (int i = 0; i < days && "0".equals(ClassApi.status(c)); i++) {
                LocalDate d = from.plusDays(i);
                for (JsonObject s : Db.list(c, "schedule")) {
                    if (on(s, d)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("courseId", Db.s(c, "courseId"));
                        o.addProperty("courseName", Db.s(course, "courseName"));
                        o.addProperty("teacherName", Db.s(Db.find(db.users, "pid", Db.s(c, "teacherId")), "name"));
                        o.addProperty("courseNum", String.valueOf(courseNum(c, d.atTime(start(s)))));
                        o.addProperty("courseTime", Db.s(s, "time"));
                        o.addProperty("courseAddress", Db.s(s, "room"));
                        o.addProperty("pic2", db.url(Db.s(course, "pic")));
                        o.addProperty("date", d.toString());
                        l.add(o);
                    }
                }
            }
        }
        l.sort(Comparator.comparing(o -> Db.s(o, "date") + Db.s(o, "courseTime")));
        return l;
    }

    /** TaskApi's rows of the user's tasks with the status ("0" all) and course, unpaged. */
    List<JsonObject> taskRows(Req r, String status, String courseId) {
        r.json.addProperty("taskStatus", status);
        r.json.addProperty("courseId", courseId);
        JsonObject all = new JsonObject();
        all.addProperty("pageSize", 0);
        r.json.add("page", all);
        return Db.list(((JsonObject) tasks.studentTasks(r)).getAsJsonObject("result"), "taskInfoList");
    }

    static JsonObject paged(List<JsonObject> hits, JsonObject page, String key) {
        int index = page.has("pageIndex") ? page.get("pageIndex").getAsInt() : 1;
        int size = page.has("pageSize") ? page.get("pageSize").getAsInt() : 20;
        JsonArray list = new JsonArray();
        for (JsonObject o : Db.page(hits, index, size)) {
            list.add(o);
        }
        JsonObject res = new JsonObject();
        res.add(key, list);
        res.add("page", Db.pageInfo(hits.size(), index, size));
        return res;
    }

    /** 1001: the user, the lesson on now or next and the one after it, the pending tasks, this week's Monday to Friday (HomeEntity). */
    Object home(Req r) {
        LocalDateTime now = LocalDateTime.now();
        JsonObject res = new JsonObject();
        for (JsonObject l : lessons(r.user, now.toLocalDate(), 14)) {
            String end = Db.s(l, "date") + " " + Db.s(l, "courseTime").split("-")[1];
            if (LocalDateTime.parse(end, MINUTE).isAfter(now) && !res.has("nextCourse")) {
                l.addProperty("courseTime", Db.s(l, "date") + " " + Db.s(l, "courseTime"));
                res.add(res.has("currentCourse") ? "nextCourse" : "currentCourse", l);
            }
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("name", Db.s(r.user, "name"));
        vo.addProperty("headPortrait", db.url(Db.s(r.user, "headPortrait")));
        res.add("studentVO", vo);
        JsonArray list = new JsonArray();
        for (JsonObject t : taskRows(r, "01", "")) {
            list.add(t);
        }
        res.add("taskList", list);
        res.add("weeksSchedule", week(r.user, LocalDate.now().with(DayOfWeek.MONDAY), 5, "classData", "courseScheduleVolist"));
        return Ans.ok(res);
    }

    /** 1002 weekState (1 this week, 2 the next...): a..g, Monday to Sunday, with the date and lessons (CourseSchedule). */
    Object schedule(Req r) {
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY).plusWeeks(r.num("weekState", 1) - 1);
        return Ans.ok(week(r.user, monday, 7, "date", "courseScheduleVOList"));
    }

    /** The user's days from the Monday as a, b, c..., each with its date and lessons under the given keys. */
    JsonObject week(JsonObject user, LocalDate monday, int days, String dateKey, String listKey) {
        List<JsonObject> week = lessons(user, monday, days);
        JsonObject res = new JsonObject();
        for (int i = 0; i < days; i++) {
            JsonObject day = new JsonObject();
            day.addProperty(dateKey, monday.plusDays(i).toString());
            JsonArray list = new JsonArray();
            for (JsonObject l : week) {
                if (Db.s(l, "date").equals(Db.s(day, dateKey))) {
                    list.add(l);
                }
            }
            day.add(listKey, list);
            res.add(String.valueOf((char) ('a' + i)), day);
        }
        return res;
    }

    /** courseStatus "DON" ended, else running; courseName (part of); paged (Course_List.courseInfoList). */
    Object courses(Req r) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : mine(r.user)) {
            JsonObject course = Db.find(db.courses, "courseId", Db.s(c, "courseId"));
            if ("DON".equals(r.text("courseStatus")) == "1".equals(ClassApi.status(c))
                    && Db.s(course, "courseName").contains(r.text("courseName"))) {
                JsonObject o = new HomeApi(db).courseItem(course);
                o.addProperty("teacherName", Db.s(Db.find(db.users, "pid", Db.s(c, "teacherId")), "name"));
                hits.add(o);
            }
        }
        return Ans.ok(paged(hits, r.obj("page"), "courseInfoList"));
    }

    /** courseId, taskStatus: the user's exam tasks of the course (Result_Task_List). */
    Object exams(Req r) {
        JsonObject page = r.obj("page");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject t : taskRows(r, r.text("taskStatus"), r.text("courseId"))) {
            if (!Db.s(t, "examType").isEmpty()) {
                hits.add(t);
            }
        }
        return Ans.ok(paged(hits, page, "taskInfoList"));
    }

    /** 1007 courseId: averages of the user's finished homework and exams of the course, and of all (CourseGrade). */
    Object grades(Req r) {
        String courseId = r.text("courseId");
        if (mine(r.user).stream().noneMatch(c -> Db.s(c, "courseId").equals(courseId))) {
            return Ans.fail("课程不存在");
        }
        double[] sum = new double[3];
        int[] n = new int[3];
        for (JsonObject t : taskRows(r, "03", courseId)) {
            double g = Db.s(t, "grades").isEmpty() ? 0 : Double.parseDouble(Db.s(t, "grades"));
            for (int k : new int[]{Db.s(t, "examType").isEmpty() ? 0 : 1, 2}) {
                sum[k] += g;
                n[k]++;
            }
        }
        String[] names = {"作业平均分", "考试平均分", "总成绩"};
        JsonArray res = new JsonArray();
        for (int k = 0; k < 3; k++) {
            if (n[k] > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("str1", names[k]);
                o.addProperty("str2", String.format(Locale.ROOT, "%.1f", sum[k] / n[k]).replace(".0", ""));
                res.add(o);
            }
        }
        return Ans.ok(res);
    }

    /** Messages of the user's class courses of the type ("" all), newest first. */
    List<JsonObject> messages(JsonObject user, String type) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : mine(user)) {
            for (JsonObject m : Db.list(c, "messages")) {
                if (type.isEmpty() || type.equals(Db.s(m, "messageType"))) {
                    JsonObject o = m.deepCopy();
                    o.addProperty("sendBy", Db.s(Db.find(db.users, "pid", Db.s(c, "teacherId")), "name"));
                    hits.add(o);
                }
            }
        }
        hits.sort(Comparator.comparing((JsonObject o) -> Db.s(o, "sendTime")).reversed());
        return hits;
    }

    /** messageType "1": the course messages, paged (Msg_List). */
    Object messages(Req r) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject m : messages(r.user, "")) {
            JsonObject o = new JsonObject();
            o.addProperty("title", Db.s(m, "title"));
            o.addProperty("content", Db.s(m, "content"));
            o.addProperty("time", Db.s(m, "sendTime"));
            hits.add(o);
        }
        return Ans.ok(paged(hits, r.obj("page"), "messageList"));
    }

    /** messageType, page: the messages of the type as a list (MsQeeBean). */
    Object information(Req r) {
        JsonArray res = paged(messages(r.user, r.text("messageType")), r.obj("page"), "list").getAsJsonArray("list");
        for (JsonElement e : res) {
            JsonObject m = e.getAsJsonObject();
            m.addProperty("pid", Integer.parseInt(Db.s(m, "pid")));
            m.addProperty("sendTimeDate", Db.s(m, "sendTime").split(" ")[0]);
            m.addProperty("sendTimeTime", Db.s(m, "sendTime").substring(Db.s(m, "sendTime").indexOf(' ') + 1));
        }
        return Ans.ok(res);
    }
}
