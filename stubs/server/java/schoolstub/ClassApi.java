package schoolstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The teacher's class courses. */
class ClassApi {

    private final Db db;

    ClassApi(Db db) {
        this.db = db;
    }

    void register(SchoolServer s) {
        s.route("/classCourse/listClassCourseByParam", this::list);
    }

    /** Status of a class course: "0" running, "1" ended, "2" deleted. */
    static String status(JsonObject c) {
        return "1".equals(Db.s(c, "isDelete")) ? "2" : "1".equals(Db.s(c, "isFinish")) ? "1" : "0";
    }

    /** 1053 and 1077: filters status, name (part of), teachingStaffId (the teacher's pid); paged by index/page (ClassBean). */
    Object list(Req r) {
        String status = r.text("status");
        String name = r.text("name");
        String teacher = r.text("teachingStaffId");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : db.classCourses) {
            if ((status.isEmpty() || status.equals(status(c)))
                    && Db.s(c, "name").contains(name)
                    && (teacher.isEmpty() || teacher.equals(Db.s(c, "teacherId")))) {
                hits.add(c);
            }
        }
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

    /** A class course with its organisation, course and teacher names (ClassBean.Rows). */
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
        vo.addProperty("pic3", db.url(Db.s(course, "pic")));
        vo.addProperty("teacherName", Db.s(teacher, "name"));
        o.add("courseInfoVO", vo);
        o.add("courseBO", vo);
        return o;
    }
}
