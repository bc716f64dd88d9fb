/*
 * Serves the class-course routes from the in-memory Db lists. Each handler reads request fields
 * through Req and filters or edits the JSON objects in db.classCourses directly. Results are
 * wrapped with Ans. Edits and joins change the shared seed objects in place, and nothing is
 * written back to the seed file. Deleting only sets isDelete to "1", so list still returns deleted
 * courses when no status filter is sent. A course with both isDelete and isFinish set to "1"
 * counts as deleted.
 */
package schoolstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/** The teacher's class courses: lists, detail, create and change, members joining by code, organisation, cover upload. */
class ClassApi {

    private final Db db;

    ClassApi(Db db) {
        this.db = db;
    }

    void register(SchoolServer s) {
        s.route("/classCourse/listClassCourseByParam", this::list);
        s.route("/service/classCourse/listClassCourseByParam", this::byCode);
        s.route("/service/classCourse/getClassCourseById", this::detail);
        s.route("/classCourse/addOrUdpate", this::save);
        s.route("/service/classCourseMember/addMemberToClassCourse", r -> member(r, true));
        s.route("/service/classCourseMember/deleteMemberToClassCourse", r -> member(r, false));
        s.route("/classCourse/selectCollegeOrganization.do", this::organization);
        s.route("/teacher/indexInfo/classCourse/upload/phtot/0", this::cover);
    }

    /** Status of a class course: "0" running, "1" ended, "2" deleted. */
    static String status(JsonObject c) {
        return "1".equals(Db.s(c, "isDelete")) ? "2" : "1".equals(Db.s(c, "isFinish")) ? "1" : "0";
    }

    static JsonArray members(JsonObject c) {
        if (!c.has("members")) {
            c.add("members", new JsonArray());
        }
        return c.getAsJsonArray("members");
    }

    /**
     * 1053 and 1077: filters status, name (part of), teachingStaffId (the teacher's pid: classes taught or joined);
     * paged by index/page (ClassBean).
     */
    Object list(Req r) {
        String status = r.text("status");
        String name = r.text("name");
        String teacher = r.text("teachingStaffId");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : db.classCourses) {
            if ((status.isEmpty() || status.equals(status(c)))
                    && Db.s(c, "name").contains(name)
                    && (teacher.isEmpty() || teacher.equals(Db.s(c, "teacherId")) || members(c).contains(new JsonPrimitive(teacher)))) {
                hits.add(c);
            }
        }
        return rows(r, hits);
    }

    /** 1012: the class course with this code, unless deleted. */
    Object byCode(Req r) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : db.classCourses) {
            if (Db.s(c, "code").equalsIgnoreCase(r.text("code")) && !"2".equals(status(c))) {
                hits.add(c);
            }
        }
        return hits.isEmpty() ? Ans.fail("未找到该班课") : rows(r, hits);
    }

    private Object rows(Req r, List<JsonObject> hits) {
        int index = r.num("index", 1);
        int size = r.num("page", 20);
        JsonArray rows = new JsonArray();
        for (JsonObject c : Db.page(hits, index, size)) {
            rows.add(row(c));
        }
        JsonObject res = new JsonObject();
        res.add("rows", rows);
        res.addProperty("total", hits.size());
        res.addProperty("index", index);
        res.addProperty("page", size);
        return Ans.ok(res);
    }

    /** 1023: one class course (ClassSigleBean). */
    Object detail(Req r) {
        JsonObject c = Db.find(db.classCourses, "pid", r.text("pid"));
        return c == null ? Ans.fail("班课不存在") : Ans.ok(row(c));
    }

    /**
     * 1054: without pid creates a class course (name, classId, courseId, teacherId...); with pid changes the fields
     * sent (progress, requirements, isFinish, isDelete), by its teacher when teacherId is sent.
     */
    Object save(Req r) {
        if (r.text("pid").isEmpty()) {
            return create(r);
        }
        JsonObject c = Db.find(db.classCourses, "pid", r.text("pid"));
        if (c == null) {
            return Ans.fail("班课不存在");
        }
        if (r.has("teacherId") && !r.text("teacherId").equals(Db.s(c, "teacherId"))) {
            return Ans.fail("只有授课教师可以修改班课");
        }
        for (String k : new String[]{"name", "img", "learningRequirements", "teachingProgress", "isFinish", "isDelete"}) {
            if (r.has(k)) {
                c.addProperty(k, r.text(k));
            }
        }
        return Ans.ok(Db.s(c, "pid"));
    }

    private Object create(Req r) {
        if (r.text("name").isEmpty() || db.orgNode(r.text("classId")) == null
                || Db.find(db.courses, "courseId", r.text("courseId")) == null) {
            return Ans.fail("请填写班课名称并选择班级和云课程");
        }
        if (Db.find(db.users, "pid", r.text("teacherId")) == null) {
            return Ans.fail("教师信息不存在");
        }
        JsonObject c = new JsonObject();
        String pid = db.nextId();
        c.addProperty("pid", pid);
        c.addProperty("code", "C" + pid);
        for (String k : new String[]{"name", "courseId", "classId", "teacherId", "img", "description", "learningRequirements", "teachingProgress"}) {
            c.addProperty(k, r.text(k));
        }
        c.addProperty("courseNature", "");
        c.addProperty("isFinish", "0");
        c.addProperty("isDelete", "0");
        c.add("members", new JsonArray());
        c.add("tasks", new JsonArray());
        c.add("messages", new JsonArray());
        db.classCourses.add(c);
        return Ans.ok(pid);
    }

    /** 1009 / 1010: the token's user joins or leaves the class course classCourseId. */
    Object member(Req r, boolean join) {
        JsonObject c = Db.find(db.classCourses, "pid", r.text("classCourseId"));
        if (c == null || r.user == null) {
            return Ans.fail("班课不存在");
        }
        JsonPrimitive me = new JsonPrimitive(Db.s(r.user, "pid"));
        if (me.getAsString().equals(Db.s(c, "teacherId"))) {
            return Ans.fail("您是该班课的授课教师");
        }
        JsonArray m = members(c);
        if (join == m.contains(me)) {
            return Ans.fail(join ? "已加入该班课" : "未加入该班课");
        }
        if (join) {
            m.add(me);
        } else {
            m.remove(me);
        }
        return Ans.ok("1");
    }

    /** 1086: form{loginAccount}: the organisation of the user's college, flat (ClassInfoBean). */
    Object organization(Req r) {
        JsonObject u = db.user(r.text("loginAccount"));
        if (u == null) {
            return Ans.fail("账号不存在");
        }
        JsonArray res = new JsonArray();
        for (JsonObject n : db.org) {
            JsonObject top = n;
            while (top != null && !"1".equals(Db.s(top, "level"))) {
                top = db.orgNode(Db.s(top, "parentId"));
            }
            if (Db.s(u, "collegeId").equals(Db.s(top, "parentId"))) {
                JsonObject o = n.deepCopy();
                o.addProperty("pId", Db.s(n, "parentId"));
                res.add(o);
            }
        }
        return Ans.ok(res);
    }

    /** 1091: multipart file: keeps the cover picture and answers its address. */
    Object cover(Req r) {
        Req.Part f = r.files.get("file");
        return f == null ? Ans.fail("请选择图片") : Ans.ok(db.store(f.fileName, f.data));
    }

    /** A class course with its organisation, course and teacher names (ClassBean.Rows, ClassSigleBean.Result). */
    JsonObject row(JsonObject c) {
        JsonObject cls = db.orgNode(Db.s(c, "classId"));
        JsonObject grade = db.orgNode(Db.s(cls, "parentId"));
        JsonObject major = db.orgNode(Db.s(grade, "parentId"));
        JsonObject faculty = db.orgNode(Db.s(major, "parentId"));
        JsonObject course = Db.find(db.courses, "courseId", Db.s(c, "courseId"));
        JsonObject teacher = Db.find(db.users, "pid", Db.s(c, "teacherId"));
        JsonObject o = new JsonObject();
        o.addProperty("pid", Db.s(c, "pid"));
        o.addProperty("name", Db.s(c, "name"));
        o.addProperty("code", Db.s(c, "code"));
        o.addProperty("img", db.url(Db.s(c, "img")));
        o.addProperty("collegeId", Db.s(db.college, "collegeId"));
        o.addProperty("facultyId", Db.s(faculty, "id"));
        o.addProperty("facultyName", Db.s(faculty, "name"));
        o.addProperty("categoryId", Db.s(major, "id"));
        o.addProperty("categoryName", Db.s(major, "name"));
        o.addProperty("majorName", Db.s(major, "name"));
        o.addProperty("gradeId", Db.s(grade, "id"));
        o.addProperty("gradeName", Db.s(grade, "name"));
        o.addProperty("classId", Db.s(cls, "id"));
        o.addProperty("classesName", Db.s(cls, "name"));
        o.addProperty("className", Db.s(cls, "name"));
        o.addProperty("courseId", Db.s(c, "courseId"));
        o.addProperty("courseName", Db.s(course, "courseName"));
        o.addProperty("courseDescription", Db.s(c, "description"));
        o.addProperty("learningRequirements", Db.s(c, "learningRequirements"));
        o.addProperty("teachingProgress", Db.s(c, "teachingProgress"));
        o.addProperty("courseNature", Db.s(c, "courseNature"));
        o.addProperty("teacherId", Db.s(c, "teacherId"));
        o.addProperty("teacherName", Db.s(teacher, "name"));
        o.addProperty("isFinish", Db.s(c, "isFinish"));
        o.addProperty("isDelete", Db.s(c, "isDelete"));
        JsonObject vo = new JsonObject();
        vo.addProperty("courseId", Db.s(c, "courseId"));
        vo.addProperty("courseName", Db.s(course, "courseName"));
        vo.addProperty("courseTypeStr", Db.s(Db.find(db.categories, "id", Db.s(course, "categoryId")), "text"));
        vo.addProperty("pic3", db.url(Db.s(course, "pic")));
        vo.addProperty("teacherName", Db.s(teacher, "name"));
        o.add("courseInfoVO", vo);
        o.add("courseBO", vo);
        return o;
    }
}
