/*
 * Drives the tasks tab of a class detail screen and the screens it opens. It assigns a resource
 * paper as a task to chosen students, enters a task score, reviews a subjective answer, and checks
 * the class pickers when no class is running. Screens started for a result are completed by hand
 * with receiveResult, because the test drives each activity directly. Outcomes are checked on
 * screen and in the stub database, where submission looks up one student's stored answer to a
 * task.
 */
package com.yxt.stu;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v2.vscreen.activity.BzTaskAct;
import com.v2.vscreen.activity.ClsSelStuAct;
import com.v2.vscreen.activity.ClsTaskCJAct;
import com.v2.vscreen.activity.ClsTaskZGTAct;
import com.v2.vscreen.activity.VClassDetailsAct;
import com.v2.vscreen.fragment.ClsDFrg1;

import org.junit.Test;

import schoolstub.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22: the tasks tab: tasks and resources; assign a paper to chosen students; enter scores; review subjective answers. */
public class ClassTasksTest extends ClassDetailTest {

    /**
     * Scans the stored submissions under the database lock. It returns a deep copy of the first
     * one matching both task id and student id, or null when none matches.
     */
    private static JsonObject submission(String taskId, String student) {
        synchronized (server.db()) {
            for (JsonElement e : server.db().seed.getAsJsonArray("submissions")) {
                JsonObject s = e.getAsJsonObject();
                if (Db.s(s, "taskId").equals(taskId) && Db.s(s, "studentId").equals(student)) {
                    return s.deepCopy();
                }
            }
        }
        return null;
    }

    @Test
    public void assignAPaperToChosenStudentsThenTheTaskLists() {
        VClassDetailsAct d = openClass("任务");
        ClsDFrg1 f = page(d, 1);
        waitFor("tasks", () -> screen(d).contains("第一章测验"));
        // Switching to resources keeps the same fragment and recycler view, which then lists
        // resources, so row below finds the paper in it.
        click(d, "资源");
        waitFor("resources", () -> screen(d).contains("Java 基础测验\n资源类型\n试卷"));
        assertTrue(screen(d).contains("开发环境安装\n资源类型\n视频"));
        tap(row(f.recyclerView, "Java 基础测验"));
        BzTaskAct bz = next(BzTaskAct.class);
        // The task name starts as the resource title and can be changed before assigning.
        assertEquals("Java 基础测验", bz.et_rwmc.getText().toString());
        bz.et_rwmc.setText("第二章测验");
        pickFirst(bz.et_xsfs);
        pickFirst(bz.et_kslx);
        assertEquals("不显示答案和成绩", bz.et_xsfs.getText().toString());
        click(bz, "布置");
        // Assigning with no students chosen is refused with a toast, and the screen stays open.
        assertEquals("请选择学生", toast());

        tap(bz.tv_sel_stu);
        ClsSelStuAct stu = next(ClsSelStuAct.class);
        waitFor("students", () -> screen(stu).contains("王芳"));
        tap(row(stu.recyclerView, "张伟").findViewById(R.id.tv_yq));
        assertTrue(screen(stu).contains("张伟\nS2019001\n已选中"));
        click(stu, "确定");
        // The picker's result is handed back to the assign screen by hand; nothing here delivers
        // it on its own.
        shadowOf(bz).receiveResult(stu.getIntent(), shadowOf(stu).getResultCode(), shadowOf(stu).getResultIntent());
        assertEquals("已选择1人", bz.tv_sel_num.getText().toString());
        tap(bz.tv_sel_stu); // a second pick replaces the first
        ClsSelStuAct again = next(ClsSelStuAct.class);
        waitFor("students", () -> screen(again).contains("王芳"));
        tap(row(again.recyclerView, "王芳").findViewById(R.id.tv_yq));
        click(again, "确定");
        shadowOf(bz).receiveResult(again.getIntent(), shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        // The count is still one after the second pick, and the stored task lists only the student
        // from that second pick.
        assertEquals("已选择1人", bz.tv_sel_num.getText().toString());
        click(bz, "布置");
        waitFor("assigned", bz::isFinishing);
        assertEquals("布置任务成功", toast());
        waitFor("new task listed", () -> screen(d).contains("第二章测验\n试卷类型\n普通任务\n试卷状态\n进行中"));
        JsonArray tasks = classCourse().getAsJsonArray("tasks");
        // The new task is the last entry in the class course's task array.
        JsonObject t = tasks.get(tasks.size() - 1).getAsJsonObject();
        assertEquals("第二章测验", t.get("taskName").getAsString());
        assertEquals("801", t.get("paperId").getAsString());
        assertEquals("[\"602\"]", t.get("students").toString());
    }

    @Test
    public void withNoRunningClassTheClassPickersPickNone() {
        VClassDetailsAct d = openClass("任务");
        // The score and review screens load their class lists while the class is flagged ended.
        // Clearing the flag before picking shows the pickers keep that empty list rather than
        // reloading it.
        classEnded(true);
        click(d, "任务成绩");
        ClsTaskCJAct c = next(ClsTaskCJAct.class);
        answered();
        click(d, "主观题点评");
        ClsTaskZGTAct z = next(ClsTaskZGTAct.class);
        answered();
        classEnded(false);
        pickFirst(c.edt_class_name);
        pickFirst(z.edt_class_name);
        // Both fields stay empty, because taking the first entry of an empty list picks nothing.
        assertEquals("", c.edt_class_name.getText() + "" + z.edt_class_name.getText());
    }

    @Test
    public void enterAScoreThenItShows() {
        VClassDetailsAct d = openClass("任务");
        click(d, "任务成绩");
        ClsTaskCJAct c = next(ClsTaskCJAct.class);
        answered();
        pickFirst(c.edt_class_name);
        pickFirst(c.edt_task_name);
        // The first class and the first task are picked; the search then lists each student's
        // grade for that task.
        assertEquals("Java程序设计-软件1901 第一章测验", c.edt_class_name.getText() + " " + c.edt_task_name.getText());
        tap(c.img_search);
        waitFor("grades", () -> screen(c).contains("王芳"));
        View zhang = row(c.recyclerView, "张伟");
        tap(zhang);
        tap(zhang.findViewById(R.id.img_more));
        tap(popup().findViewById(R.id.tv_ok));
        // Confirming an empty score is refused with a toast, and the popup stays open.
        assertEquals("请输入分数", toast());
        ((EditText) popup().findViewById(R.id.edt_title)).setText("88");
        tap(popup().findViewById(R.id.tv_ok));
        waitFor("saved", () -> "评分录入成功".equals(toast()));
        // The score is stored on the submission for that task and student.
        assertEquals("88", submission("701", "601").get("score").getAsString());
        waitFor("score shown", () -> screen(c).contains("张伟\n学号\nS2019001\n成绩\n88"));
    }

    @Test
    public void reviewASubjectiveAnswerStoresCommentAndScore() {
        VClassDetailsAct d = openClass("任务");
        click(d, "主观题点评");
        ClsTaskZGTAct z = next(ClsTaskZGTAct.class);
        answered();
        pickFirst(z.edt_class_name);
        tap(z.img_search);
        waitFor("answers", () -> screen(z).contains("面向对象简答作业"));
        View row = row(z.recyclerView, "面向对象简答作业");
        assertTrue(texts(row).contains("王芳"));
        tap(row);
        tap(row.findViewById(R.id.img_more));
        answered();
        View p = popup();
        // The review popup shows the question, the student's answer and the earlier score and
        // comment before they are overwritten.
        assertTrue(texts(p).containsAll(java.util.Arrays.asList("简述面向对象的三大特征。", "封装、继承和多态。", "90", "回答完整，要点清楚。")));
        ((EditText) p.findViewById(R.id.edt_pf)).setText("95");
        ((EditText) p.findViewById(R.id.edt_teacher_content)).setText("要点清楚，可再举例。");
        tap(p.findViewById(R.id.tv_ok));
        waitFor("stored", () -> "主观题点评成功".equals(toast()));
        JsonObject s = submission("702", "602");
        // The new score is stored as fraction and the comment as evaluation on the same
        // submission.
        assertEquals("95", s.get("fraction").getAsString());
        assertEquals("要点清楚，可再举例。", s.get("evaluation").getAsString());
    }
}
