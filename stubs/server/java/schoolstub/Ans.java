package schoolstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The answer frame: resultCode "0" success or "-1" failure (resultMsg, and result for the screens that show it). */
public final class Ans {

    private Ans() {
    }

    public static JsonObject ok(JsonElement result) {
        JsonObject o = frame("0", "操作成功", "0");
        o.add("result", result);
        return o;
    }

    public static JsonObject ok(String result) {
        JsonObject o = frame("0", "操作成功", "0");
        o.addProperty("result", result);
        return o;
    }

    public static JsonObject fail(String msg) {
        JsonObject o = frame("-1", msg, "0");
        o.addProperty("result", msg);
        return o;
    }

    /** Unknown userToken: no result, which the screens read as an object or not at all on "-99". */
    public static JsonObject noLogin() {
        return frame("-99", "登录已失效，请重新登录", "-99");
    }

    private static JsonObject frame(String code, String msg, String noLogin) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("resultMsg", msg);
        o.addProperty("resultNoLoginCode", noLogin);
        return o;
    }
}
