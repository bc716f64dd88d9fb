/*
 * Answers the home-page routes from Db. Banners are filtered by the token user's college, and
 * every banner is returned when no user or no collegeId is known. The category list comes back
 * unfiltered. Cloud courses are filtered, then paged with Db.page and described with Db.pageInfo.
 */
package schoolstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Home page: banner, course types, cloud course lists. */
class HomeApi {

    private final Db db;

    HomeApi(Db db) {
        this.db = db;
    }

    void register(SchoolServer s) {
        s.route("/service/collegeRotationImg/list", this::banners);
        s.route("/service/student/course/courseTypeList", this::courseTypes);
        s.route("/service/student/course/getCourseListInfo/1", this::courses);
    }

    /** 1005: the pictures of the user's college (BannerBean). */
    Object banners(Req r) {
        String collegeId = r.user != null ? Db.s(r.user, "collegeId") : "";
        JsonArray res = new JsonArray();
        for (JsonObject b : db.banners) {
            if (collegeId.isEmpty() || collegeId.equals(Db.s(b, "collegeId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("pid", Db.s(b, "pid"));
                o.addProperty("collegeId", Db.s(b, "collegeId"));
                o.addProperty("collegeName", Db.s(db.college, "collegeName"));
                o.addProperty("url", db.url(Db.s(b, "file")));
                res.add(o);
            }
        }
        return Ans.ok(res);
    }

    /** 1002: course categories (CourseTitleBean). */
    Object courseTypes(Req r) {
        JsonArray res = new JsonArray();
        for (JsonObject c : db.categories) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Db.s(c, "id"));
            o.addProperty("dicCode", Db.s(c, "dicCode"));
            o.addProperty("text", Db.s(c, "text"));
            res.add(o);
        }
        return Ans.ok(res);
    }

    /** 1003: cloud courses filtered by isRecommend and categoryId, paged by pageIndex/pageSize (Course_List). */
    Object courses(Req r) {
        String recommend = r.text("isRecommend");
        String category = r.text("categoryId");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : db.courses) {
            if ((recommend.isEmpty() || recommend.equals(Db.s(c, "isRecommend")))
                    && (category.isEmpty() || category.equals(Db.s(c, "categoryId")))) {
                hits.add(c);
            }
        }
        int index = r.num("pageIndex", 1);
        int size = r.num("pageSize", 20);
        JsonArray list = new JsonArray();
        for (JsonObject c : Db.page(hits, index, size)) {
            list.add(courseItem(c));
        }
        JsonObject res = new JsonObject();
        res.add("cloudCourseList", list);
        res.add("page", Db.pageInfo(hits.size(), index, size));
        return Ans.ok(res);
    }

    JsonObject courseItem(JsonObject c) {
        JsonObject category = Db.find(db.categories, "id", Db.s(c, "categoryId"));
        JsonObject teacher = Db.find(db.users, "pid", Db.s(c, "teacherId"));
        JsonObject o = new JsonObject();
        o.addProperty("courseId", Long.parseLong(Db.s(c, "courseId")));
        o.addProperty("courseName", Db.s(c, "courseName"));
        o.addProperty("courseDesc", Db.s(c, "courseDesc"));
        o.addProperty("categoryId", Db.s(c, "categoryId"));
        o.addProperty("courseTypeStr", Db.s(category, "text"));
        o.addProperty("creater", Db.s(c, "creater"));
        o.addProperty("teacherName", Db.s(teacher, "name"));
        o.addProperty("isRecommend", Db.s(c, "isRecommend"));
        o.addProperty("pic1", db.url(Db.s(c, "pic")));
        o.addProperty("pic3", db.url(Db.s(c, "pic")));
        return o;
    }
}
