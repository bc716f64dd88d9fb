package schoolstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Objective papers (their questions: TaskApi's 1014): submitting a practice or a task, marking it, one question's analysis. */
class StudyApi {

    private final Db db;
    private final TaskApi tasks;

    StudyApi(Db db) {
        this.db = db;
        tasks = new TaskApi(db);
    }

    void register(SchoolServer s) {
        s.route("/service/student/task/submitPracticeTextPaper/0", this::submitPractice);
        s.route("/service/student/task/submitTextPaper/0", this::submitTask);
        s.route("/service/student/task/queryQuestionDetail/0", this::question);
    }

    /** A list kept in the state under key, made empty the first time. */
    static JsonArray kept(Db db, String key) {
        if (!db.seed.has(key)) {
            db.seed.add(key, new JsonArray());
        }
        return db.seed.getAsJsonArray(key);
    }

    /** questionDetailList [{questionId, serialNumber, answer}] as {questionId: answer}. */
    private static JsonObject answers(Req r) {
        JsonObject a = new JsonObject();
        JsonElement list = r.json.get("questionDetailList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                a.addProperty(Db.s(e.getAsJsonObject(), "questionId"), Db.s(e.getAsJsonObject(), "answer"));
            }
        }
        return a;
    }

    /** 1033 json{textPaperId, questionDetailList}: kept in practiceRecords and marked (TestResultBean). */
    Object submitPractice(Req r) {
        if (Db.find(db.papers, "pid", r.text("textPaperId")) == null) {
            return Ans.fail("试卷不存在");
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("paperId", r.text("textPaperId"));
        rec.addProperty("userId", Db.s(r.user, "pid"));
        rec.addProperty("status", "03");
        rec.addProperty("submitTime", TaskApi.now());
        rec.add("answers", answers(r));
        kept(db, "practiceRecords").add(rec);
        return tasks.completedCommon(rec, rec);
    }

    /** 1034 json{taskId, questionDetailList}: the user's submission of an objective task, finished at once and marked. */
    Object submitTask(Req r) {
        JsonObject t = tasks.studentTask(r);
        if (t == null) {
            return Ans.fail("任务不存在");
        }
        String pid = Db.s(r.user, "pid");
        if (!"01".equals(tasks.status(t, pid))) {
            return "04".equals(tasks.status(t, pid)) ? TaskApi.closed() : Ans.fail("任务已提交");
        }
        JsonObject sub = TaskApi.submission(db, Db.s(t, "pid"), pid, true);
        sub.add("answers", answers(r));
        sub.addProperty("status", "03");
        sub.addProperty("submitTime", TaskApi.now());
        return tasks.completedCommon(t, sub);
    }

    /** json{questionId, serialNumber}: the question with its options, correct option and analysis (QuestionDetail). */
    Object question(Req r) {
        JsonObject q = Db.find(db.questions, "pid", r.text("questionId"));
        if (q == null) {
            return Ans.fail("试题不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("type", Db.s(q, "questionType"));
        o.addProperty("serialNumber", r.text("serialNumber"));
        o.addProperty("content", Db.s(q, "questionContent"));
        for (char c = 'A'; c <= 'H'; c++) {
            if (!Db.s(q, "option" + c).isEmpty()) {
                o.addProperty("option" + c, Db.s(q, "option" + c));
            }
        }
        o.addProperty("correctOption", Db.s(q, "correctOption"));
        o.addProperty("questionAnalyze", Db.s(q, "questionAnalyze"));
        return Ans.ok(o);
    }
}
