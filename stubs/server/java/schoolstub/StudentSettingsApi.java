package schoolstub;

import com.google.gson.JsonObject;

/** The older student screens' own account: profile, avatar, email or phone, password, network access mode. */
class StudentSettingsApi {

    private final Db db;

    StudentSettingsApi(Db db) {
        this.db = db;
    }

    void register(SchoolServer s) {
        s.route("/service/student/info/getUserInfo/0", this::info);
        s.route("/service/student/info/update/0", this::avatar);
        s.route("/service/student/info/updateStudentInfo/0", this::update);
        s.route("/service/user/updatePwd/0", this::password);
        s.route("/service/user/queryUserAccessMode/0", this::accessMode);
        s.route("/service/user/setUserAccessMode/0", this::setAccessMode);
        s.route("/html/student/about.html", this::about);
    }

    /** AboutActivity's page: the school's name and introduction, as HTML. */
    Object about(Req r) {
        String name = Db.s(db.college, "collegeName");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>" + name + "</h1>"
                + Db.s(db.college, "collegeBriefintroduction") + "</body></html>";
    }

    /** 1027: the user (StudentUserInfo); college is the faculty above the class in the organisation tree. */
    Object info(Req r) {
        JsonObject u = r.user;
        JsonObject node = db.orgNode(Db.s(u, "classId"));
        JsonObject res = new JsonObject();
        res.addProperty("className", Db.s(node, "name"));
        while (node != null && !"1".equals(Db.s(node, "level"))) {
            node = db.orgNode(Db.s(node, "parentId"));
        }
        res.addProperty("college", Db.s(node, "name"));
        res.addProperty("name", Db.s(u, "name"));
        res.addProperty("sex", Db.sexName(Db.s(u, "sex")));
        res.addProperty("birthDate", Db.s(u, "birthDate"));
        res.addProperty("tel", Db.s(u, "tel"));
        res.addProperty("email", Db.s(u, "email"));
        res.addProperty("headPortrait", db.url(Db.s(u, "headPortrait")));
        return Ans.ok(res);
    }

    /** multipart{loginAccount, userToken, file}: the file becomes the user's picture (PersonEntity). */
    Object avatar(Req r) {
        Req.Part file = r.files.get("file");
        if (r.user == null || file == null) {
            return Ans.fail("上传失败");
        }
        r.user.addProperty("headPortrait", db.store(file.fileName, file.data));
        JsonObject res = new JsonObject();
        res.addProperty("headPortrait", Db.s(r.user, "headPortrait"));
        return Ans.ok(res);
    }

    /** 1029: email or phone, whichever is sent. */
    Object update(Req r) {
        if (r.has("email") && !r.text("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Ans.fail("邮箱格式不正确");
        }
        if (r.has("phone") && !r.text("phone").matches("1\\d{10}")) {
            return Ans.fail("手机号格式不正确");
        }
        for (String[] k : new String[][]{{"email", "email"}, {"phone", "tel"}}) {
            if (r.has(k[0])) {
                r.user.addProperty(k[1], r.text(k[0]));
            }
        }
        return Ans.ok("1");
    }

    /** 1026: theOldPwd and theNewPwd, MD5 hex. */
    Object password(Req r) {
        if (!Db.s(r.user, "password").equalsIgnoreCase(r.text("theOldPwd"))) {
            return Ans.fail("原密码错误");
        }
        r.user.addProperty("password", r.text("theNewPwd").toLowerCase());
        return Ans.ok("1");
    }

    /** accessMode "1" common (the default) or "2" quick. */
    Object accessMode(Req r) {
        JsonObject res = new JsonObject();
        res.addProperty("accessMode", Db.s(r.user, "accessMode").isEmpty() ? "1" : Db.s(r.user, "accessMode"));
        return Ans.ok(res);
    }

    Object setAccessMode(Req r) {
        if (!r.text("accessMode").matches("[12]")) {
            return Ans.fail("设置失败");
        }
        r.user.addProperty("accessMode", r.text("accessMode"));
        return Ans.ok("1");
    }
}
