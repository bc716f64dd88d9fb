package schoolstub;

import com.google.gson.JsonObject;

import java.util.Random;

/**
 * Password reset by SMS or email code, and the teacher's profile edits. A sent code is kept on the user:
 * resetCode (reset), smsCode + smsTel (new phone); "sending" it is keeping it there.
 */
class ProfileApi {

    private final Db db;
    private final Random random = new Random();

    ProfileApi(Db db) {
        this.db = db;
    }

    void register(SchoolServer s) {
        s.route("/service/sms/getUpdatePwdCode", this::resetCodeBySms);
        s.route("/service/user/sendVerificationCode/0", this::sendCode);
        s.route("/service/user/checkVerificationCode/0", this::checkCode);
        s.route("/service/sms/smsUpdatePwd", this::resetPassword);
        s.route("/service/sms/getPhoneCode", this::phoneCode);
        s.route("/teacher/indexInfo/updateTeacherBaseInfo/0", this::updateBaseInfo);
        s.route("/teacher/indexInfo/updateInfo/0", this::updateAvatar);
    }

    private String newCode(JsonObject u, String key) {
        String code = String.format("%06d", random.nextInt(1000000));
        u.addProperty(key, code);
        return code;
    }

    private static boolean resetCodeOk(JsonObject u, String code) {
        return u != null && !code.isEmpty() && code.equals(Db.s(u, "resetCode"));
    }

    /** 1039: {loginAccount, phone}; the phone must be the account's; result = the code sent to it. */
    Object resetCodeBySms(Req r) {
        JsonObject u = db.user(r.text("loginAccount"));
        if (u == null) {
            return Ans.fail("该账户不存在");
        }
        if (!r.text("phone").equals(Db.s(u, "tel"))) {
            return Ans.fail("手机号与账户绑定的手机号不一致");
        }
        return Ans.ok(newCode(u, "resetCode"));
    }

    /** 1030: {loginAccount, validateType 2001 phone / 2002 email}; result = the address the code went to. */
    Object sendCode(Req r) {
        JsonObject u = db.user(r.text("loginAccount"));
        if (u == null) {
            return Ans.fail("该账户不存在");
        }
        String to = Db.s(u, "2001".equals(r.text("validateType")) ? "tel" : "email");
        if (to.isEmpty()) {
            return Ans.fail("账户没有绑定手机号或邮箱");
        }
        newCode(u, "resetCode");
        return Ans.ok(to);
    }

    /** 1031: {loginAccount, verificationCode}. */
    Object checkCode(Req r) {
        if (!resetCodeOk(db.user(r.text("loginAccount")), r.text("verificationCode"))) {
            return Ans.fail("验证码不正确");
        }
        return Ans.ok("1");
    }

    /** 1038: {loginAccount, phone, phoneCode, newPwd (MD5)}; the code must be the last one sent for the account. */
    Object resetPassword(Req r) {
        JsonObject u = db.user(r.text("loginAccount"));
        if (!resetCodeOk(u, r.text("phoneCode"))) {
            return Ans.fail("验证码不正确");
        }
        if (r.has("phone") && !r.text("phone").equals(Db.s(u, "tel"))) {
            return Ans.fail("手机号与账户绑定的手机号不一致");
        }
        if (r.text("newPwd").isEmpty()) {
            return Ans.fail("新密码不能为空");
        }
        u.addProperty("password", r.text("newPwd"));
        u.remove("resetCode");
        return Ans.ok("1");
    }

    /** 1036: {userToken, loginAccount, tel}; result = the code sent to the new phone. */
    Object phoneCode(Req r) {
        if (r.user == null) {
            return Ans.fail("未登录");
        }
        r.user.addProperty("smsTel", r.text("tel"));
        return Ans.ok(newCode(r.user, "smsCode"));
    }

    /** 10291: form{loginAccount, sex "01"/"02", introduce[, phone, phoneCode]}. */
    Object updateBaseInfo(Req r) {
        JsonObject u = db.user(r.text("loginAccount"));
        if (u == null) {
            return Ans.fail("该账户不存在");
        }
        if (r.has("phone")) {
            if (!r.text("phone").equals(Db.s(u, "smsTel")) || !r.text("phoneCode").equals(Db.s(u, "smsCode"))) {
                return Ans.fail("验证码不正确");
            }
            u.addProperty("tel", r.text("phone"));
            u.remove("smsCode");
        }
        u.addProperty("sex", r.text("sex"));
        u.addProperty("introduction", r.text("introduce"));
        return Ans.ok("1");
    }

    /** 1037: multipart{userToken, loginAccount, teacherId, file}; the file becomes the teacher's picture. */
    Object updateAvatar(Req r) {
        Req.Part file = r.files.get("file");
        if (r.user == null || file == null) {
            return Ans.fail("上传失败");
        }
        String url = db.store(file.fileName, file.data);
        r.user.addProperty("headPortrait", url);
        return Ans.ok(url);
    }
}
