package schoolstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Resources (Frg3): cloud question bank and resources, the teacher's coursewares, questions, papers, knowledge points. */
class ResourceApi {

    private static final String[] QUESTION_TYPES = {"单选题", "多选题", "是非题", "纠错题", "实训题", "问答题", "练习题"};
    private static final String[] COURSEWARE_TYPES = {"ppt", "视频", "pdf", "其他"};

    private final Db db;
    private final List<JsonObject> categories;
    private final List<JsonObject> knowledge;

    ResourceApi(Db db) {
        this.db = db;
        categories = Db.list(db.seed, "questionCategories");
        knowledge = Db.list(db.seed, "knowledge");
    }

    void register(SchoolServer s) {
        s.route("/service/teacher/Comment/getCategory/0", this::categories);
        s.route("/service/teacher/course/selectCloudCourseQuestionlist", this::cloudQuestions);
        s.route("/service/teacher/resource/getCoursewareList/0", r -> coursewares(r, false));
        s.route("/service/teacher/course/privateKnowledgeList", this::knowledge);
        s.route("/service/teacher/resource/privateResourcelist", r -> coursewares(r, true));
        s.route("/service/teacher/resource/selectPrivateQuestionList", this::myQuestions);
        s.route("/service/teacher/resource/getTextPaperList/0", this::myPapers);
        s.route("/service/teacher/resource/viewQuestion/0", this::question);
        s.route("/service/teacher/resource/getPaperQuestionDetail/0", this::paper);
    }

    /** 1044: the question categories under parentId, the first level without it (GetCategory). */
    Object categories(Req r) {
        JsonArray res = new JsonArray();
        for (JsonObject c : categories) {
            if (Db.s(c, "parentId").equals(r.text("parentId"))) {
                res.add(c);
            }
        }
        return Ans.ok(res);
    }

    /** 1045: questions of the cloud bank under category1..3 (those sent) whose code holds the code. */
    Object cloudQuestions(Req r) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject q : db.questions) {
            Set<String> line = new HashSet<>();
            for (JsonObject c = Db.find(categories, "pid", Db.s(q, "category")); c != null; c = Db.find(categories, "pid", Db.s(c, "parentId"))) {
                line.add(Db.s(c, "pid"));
            }
            if (!line.isEmpty() && Db.s(q, "code").contains(r.text("code"))
                    && in(line, r.text("category1")) && in(line, r.text("category2")) && in(line, r.text("category3"))) {
                hits.add(q);
            }
        }
        return questionPage(r, hits);
    }

    /** 1049: the user's questions by status, text (coursewareName) and knowledge codes. */
    Object myQuestions(Req r) {
        Set<String> codes = codes(r);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject q : db.questions) {
            if (mine(r, q) && in(Db.s(q, "status"), r.text("status"))
                    && Db.s(q, "questionContent").contains(r.text("coursewareName"))
                    && (codes.isEmpty() || codes.contains(Db.s(q, "knowledgeId")))) {
                hits.add(q);
            }
        }
        return questionPage(r, hits);
    }

    /** 1046 (all cloud coursewares, by type) and 1048 (the user's, by coursewareState): by name and knowledge codes (RsBean). */
    Object coursewares(Req r, boolean own) {
        Set<String> codes = codes(r);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject course : db.courses) {
            for (JsonObject cat : Db.list(course, "catalogues")) {
                for (JsonObject w : Db.list(cat, "coursewares")) {
                    if ((!own || mine(r, course)) && in(Db.s(w, "type"), r.text("type"))
                            && in(Db.s(w, "state"), r.text("coursewareState"))
                            && Db.s(w, "name").contains(r.text("coursewareName"))
                            && (codes.isEmpty() || codes.contains(Db.s(w, "knowledgeId")))) {
                        hits.add(w);
                    }
                }
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject w : page(r, hits)) {
            JsonObject o = new JsonObject();
            o.addProperty("pid", Db.s(w, "pid"));
            o.addProperty("coursewareName", Db.s(w, "name"));
            o.addProperty("coursewareType", Db.s(w, "type"));
            o.addProperty("coursewareTypeName", name(COURSEWARE_TYPES, Db.s(w, "type")));
            o.addProperty("coursewareState", Db.s(w, "state"));
            o.addProperty("knowledgeId", Db.s(w, "knowledgeId"));
            o.addProperty("isEncryption", "0");
            o.addProperty("url", db.url(Db.s(w, "file")));
            rows.add(o);
        }
        return listAnswer(r, own ? "coursewareBOList" : "coursewareList", rows, hits.size());
    }

    /** 1050: the user's papers by status and name. */
    Object myPapers(Req r) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : db.papers) {
            if (mine(r, p) && in(Db.s(p, "status"), r.text("status")) && Db.s(p, "paperName").contains(r.text("name"))) {
                hits.add(p);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject p : page(r, hits)) {
            Set<String> types = new LinkedHashSet<>();
            for (JsonObject q : questions(p)) {
                types.add(name(QUESTION_TYPES, Db.s(q, "questionType")));
            }
            JsonObject o = new JsonObject();
            o.addProperty("pid", Db.s(p, "pid"));
            o.addProperty("paperName", Db.s(p, "paperName"));
            o.addProperty("status", Db.s(p, "status"));
            o.addProperty("questionType", String.join("、", types));
            rows.add(o);
        }
        return listAnswer(r, "textPaperList", rows, hits.size());
    }

    /** 1047: the user's knowledge-point tree, every node with its list (ZsdBean). */
    Object knowledge(Req r) {
        JsonArray res = new JsonArray();
        for (JsonObject k : knowledge) {
            if (mine(r, k)) {
                res.add(node(k));
            }
        }
        return Ans.ok(res);
    }

    /** 1051: one question, its type by name (ViewQuestionBean). */
    Object question(Req r) {
        JsonObject q = Db.find(db.questions, "pid", r.text("pid"));
        if (q == null) {
            return Ans.fail("试题不存在");
        }
        JsonObject o = q.deepCopy();
        o.addProperty("questionType", name(QUESTION_TYPES, Db.s(q, "questionType")));
        o.addProperty("knowledgeCName", Db.s(q, "knowledgeName"));
        return Ans.ok(o);
    }

    /** 1052: the questions of a paper (PaperBean). */
    Object paper(Req r) {
        JsonObject p = Db.find(db.papers, "pid", r.text("pid"));
        if (p == null) {
            return Ans.fail("试卷不存在");
        }
        JsonArray res = new JsonArray();
        for (JsonObject q : questions(p)) {
            JsonObject o = q.deepCopy();
            o.remove("correctOption");
            res.add(o);
        }
        JsonObject a = Ans.ok(res);
        a.addProperty("paperName", Db.s(p, "paperName"));
        return a;
    }

    private List<JsonObject> questions(JsonObject paper) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement id : paper.getAsJsonArray("questions")) {
            l.add(Db.find(db.questions, "pid", id.getAsString()));
        }
        return l;
    }

    private JsonObject questionPage(Req r, List<JsonObject> hits) {
        JsonArray rows = new JsonArray();
        for (JsonObject q : page(r, hits)) {
            JsonObject o = new JsonObject();
            o.addProperty("pid", Db.s(q, "pid"));
            o.addProperty("questionId", Db.s(q, "pid"));
            o.addProperty("code", Db.s(q, "code"));
            o.addProperty("questionContent", Db.s(q, "questionContent"));
            o.addProperty("knowledgeId", Db.s(q, "knowledgeId"));
            o.addProperty("knowledgeCode", Db.s(q, "knowledgeId"));
            o.addProperty("knowledgeName", Db.s(q, "knowledgeName"));
            rows.add(o);
        }
        return listAnswer(r, "questionList", rows, hits.size());
    }

    private JsonObject listAnswer(Req r, String key, JsonArray rows, int total) {
        JsonObject res = new JsonObject();
        res.add(key, rows);
        res.add("page", Db.pageInfo(total, index(r), size(r)));
        return Ans.ok(res);
    }

    private static List<JsonObject> page(Req r, List<JsonObject> hits) {
        return Db.page(hits, index(r), size(r));
    }

    private static int index(Req r) {
        JsonObject p = r.obj("page");
        return p.has("pageIndex") ? p.get("pageIndex").getAsInt() : 1;
    }

    private static int size(Req r) {
        JsonObject p = r.obj("page");
        return p.has("pageSize") ? p.get("pageSize").getAsInt() : 20;
    }

    private JsonObject node(JsonObject k) {
        JsonObject o = new JsonObject();
        o.addProperty("nodeCode", Db.s(k, "nodeCode"));
        o.addProperty("nodeId", Db.s(k, "nodeCode"));
        o.addProperty("cname", Db.s(k, "cname"));
        o.addProperty("nodeName", Db.s(k, "cname"));
        JsonArray l = new JsonArray();
        for (JsonObject c : Db.list(k, "list")) {
            l.add(node(c));
        }
        o.add("list", l);
        return o;
    }

    private static boolean mine(Req r, JsonObject o) {
        return Db.s(o, "teacherId").equals(Db.s(r.user, "pid"));
    }

    /** An empty filter takes every value. */
    private static boolean in(String value, String filter) {
        return filter.isEmpty() || filter.equals(value);
    }

    private static boolean in(Set<String> values, String filter) {
        return filter.isEmpty() || values.contains(filter);
    }

    /** The knowledge codes sent as "c1,c2,"; taken as they come. */
    private static Set<String> codes(Req r) {
        Set<String> s = new HashSet<>(Arrays.asList(r.str("knowledgeId", "").split(",")));
        s.remove("");
        return s;
    }

    /** Name of a dictionary code ending in 1, 2, ... */
    private static String name(String[] names, String code) {
        int i = code.isEmpty() ? 0 : code.charAt(code.length() - 1) - '1';
        return i >= 0 && i < names.length ? names[i] : code;
    }
}
