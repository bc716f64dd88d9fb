/*
 * Answers three routes from Db's in-memory data: the request user's college with its logo turned
 * into a URL, a course's catalogue flattened into chapter nodes each followed by its courseware
 * and practice nodes, and a study record appended to studyRecords, answering how many records that
 * user now has for that courseware.
 */
package schoolstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The college's introduction, a cloud course's catalogue and the study of its coursewares. */
class CourseApi {

    private final Db db;

    CourseApi(Db db) {
        this.db = db;
    }

    void register(SchoolServer s) {
        s.route("/service/college/findById", this::college);
        s.route("/service/student/course/getCourseCatalogByCourseId/0", this::catalogue);
        s.route("/service/student/courseware/study/cloudCoursewareStudy/0", this::study);
    }

    /** 1006: the user's college (JianjieBean). */
    Object college(Req r) {
        if (!Db.s(r.user, "collegeId").equals(Db.s(db.college, "collegeId"))) {
            return Ans.fail("学院不存在");
        }
        JsonObject o = db.college.deepCopy();
        o.addProperty("collegeLogo", db.url(Db.s(db.college, "collegeLogo")));
        return Ans.ok(o);
    }

    private static JsonObject node(String level, String id, String parentId, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("level", level);
        o.addProperty("courseCatalog", id);
        o.addProperty("parentId", parentId);
        o.addProperty("name", name);
        return o;
    }

    /** 1021: the course's chapters (level 2), each followed by its coursewares and practices (level 3) (CourseCatalog). */
    Object catalogue(Req r) {
        JsonObject course = Db.find(db.courses, "courseId", r.text("courseId"));
        if (course == null) {
            return Ans.fail("课程不存在");
        }
        JsonArray res = new JsonArray();
        for (JsonObject cat : Db.list(course, "catalogues")) {
            String id = Db.s(cat, "pid");
            res.add(node("2", id, Db.s(course, "courseId"), Db.s(cat, "name")));
            for (JsonObject w : Db.list(cat, "coursewares")) {
                JsonObject o = node("3", Db.s(w, "pid"), id, Db.s(w, "name"));
                o.addProperty("coursewareId", Db.s(w, "pid"));
                o.addProperty("coursewareType", Db.s(w, "type"));
                o.addProperty("coursewareUrl", db.url(Db.s(w, "file")));
                o.addProperty("isEncryption", "0");
                res.add(o);
            }
            for (JsonObject p : Db.list(cat, "practices")) {
                JsonObject o = node("3", Db.s(p, "pid"), id, Db.s(p, "name"));
                o.addProperty("coursewareType", "10000");
                o.addProperty("practiceTextPaperId", Db.s(p, "paperId"));
                res.add(o);
            }
        }
        return Ans.ok(res);
    }

    /** 1041 (courseId) and 1042 (classCourseId): the user studied a courseware; kept in studyRecords, answers how often. */
    Object study(Req r) {
        if (r.text("coursewareId").isEmpty()) {
            return Ans.fail("课件不存在");
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("userId", Db.s(r.user, "pid"));
        rec.addProperty("courseId", r.text("courseId"));
        rec.addProperty("classCourseId", r.text("classCourseId"));
        rec.addProperty("coursewareId", r.text("coursewareId"));
        rec.addProperty("studyTime", TaskApi.now());
        JsonArray records = StudyApi.kept(db, "studyRecords");
        records.add(rec);
        int times = 0;
        for (JsonElement e : records) {
            JsonObject o = e.getAsJsonObject();
            times += Db.s(o, "userId").equals(Db.s(rec, "userId")) && Db.s(o, "coursewareId").equals(Db.s(rec, "coursewareId")) ? 1 : 0;
        }
        return Ans.ok(String.valueOf(times));
    }
}
