/*
 * Answers the login, logout and teacher-info routes from the shared Db that SchoolServer passes
 * in. In this stub, the password check is a case-insensitive comparison with the stored text. A
 * login request with an empty type passes for an account of any type.
 */
package schoolstub;

import com.google.gson.JsonObject;

/** Login, logout and the teacher's own data. */
class AccountApi {

    private final Db db;

    AccountApi(Db db) {
        this.db = db;
    }

    void register(SchoolServer s) {
        s.route("/service/user/login/1", this::login);
        s.route("/service/user/logout/0", this::logout);
        s.route("/service/teacher/indexInfo/teacherInfo/0", this::teacherInfo);
        s.route("/teacher/indexInfo/teacherInfo/0", this::teacherInfoPc);
    }

    /** 1001: loginAccount + password (MD5 hex); type "4" teacher app, "3" student app. */
    Object login(Req r) {
        JsonObject u = db.user(r.text("loginAccount"));
        if (u == null) {
            return Ans.fail("账号不存在");
        }
        if (!Db.s(u, "password").equalsIgnoreCase(r.text("password"))) {
            return Ans.fail("密码错误");
        }
        String type = r.text("type");
        if (!type.isEmpty() && !type.equals(Db.s(u, "type"))) {
            return Ans.fail("该账号不能在此登录");
        }
        JsonObject res = new JsonObject();
        res.addProperty("accountName", Db.s(u, "loginAccount"));
        res.addProperty("accountSource", r.text("accountSource"));
        res.addProperty("userToken", db.newToken(u));
        res.addProperty("avatarUrl", db.url(Db.s(u, "headPortrait")));
        res.addProperty("type", Db.s(u, "type"));
        return Ans.ok(res);
    }

    /** 1028: forgets the token; LogOut.result "1". */
    Object logout(Req r) {
        if (r.user == null) {
            return Ans.fail("未登录");
        }
        db.tokens.remove(r.str("userToken"));
        return Ans.ok("1");
    }

    /** 1043: the logged-in teacher (StudentUserInfo shape). */
    Object teacherInfo(Req r) {
        JsonObject u = r.user != null ? r.user : db.user(r.text("loginAccount"));
        if (u == null || !Db.isTeacher(u)) {
            return Ans.fail("教师信息不存在");
        }
        JsonObject res = new JsonObject();
        res.addProperty("pid", Db.s(u, "pid"));
        res.addProperty("teachingStaffId", Db.s(u, "teachingStaffId"));
        res.addProperty("collegeId", Db.s(u, "collegeId"));
        res.addProperty("college", Db.s(db.college, "collegeName"));
        res.addProperty("name", Db.s(u, "name"));
        res.addProperty("sex", Db.sexName(Db.s(u, "sex")));
        res.addProperty("tel", Db.s(u, "tel"));
        res.addProperty("email", Db.s(u, "email"));
        res.addProperty("headPortrait", db.url(Db.s(u, "headPortrait")));
        res.addProperty("loginAccount", Db.s(u, "loginAccount"));
        return Ans.ok(res);
    }

    /** 10431: form{loginAccount} (TeacherInfoBean shape). */
    Object teacherInfoPc(Req r) {
        JsonObject u = db.user(r.text("loginAccount"));
        if (u == null || !Db.isTeacher(u)) {
            return Ans.fail("教师信息不存在");
        }
        JsonObject res = new JsonObject();
        res.addProperty("account", Db.s(u, "loginAccount"));
        res.addProperty("name", Db.s(u, "name"));
        res.addProperty("sex", Db.sexName(Db.s(u, "sex")));
        res.addProperty("tel", Db.s(u, "tel"));
        res.addProperty("introduce", Db.s(u, "introduction"));
        res.addProperty("professionalQualifications", Db.s(u, "professionalQualifications"));
        res.addProperty("headPortrait", db.url(Db.s(u, "headPortrait")));
        return Ans.ok(res);
    }
}
