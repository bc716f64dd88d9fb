/*
 * Checks the result screens a student opens for a task. These are the practical uploads with
 * teacher comments, an objective task's counts, chart and rows, an exam's grade, and the question
 * of a submitted task that is not yet marked. Screens are reached either through the homework tabs
 * or built directly with a taskId extra after signing in. The two tests that change server.db() do
 * so under its lock and undo the change in a finally block, so it is undone even when the test
 * fails.
 */
package com.yxt.stu;

import android.content.Intent;
import android.view.View;

import com.gallalio.activities.LookCommonActivity;
import com.gallalio.activities.LookPracticalActivity;
import com.gallalio.activities.LookPracticalPictureActivity;
import com.gallalio.activities.NoReadActivity;
import com.gallalio.activities.QuestionDetailActivity;
import com.gallalio.activities.UVvideoAct;
import com.v2.vscreen.activity.WorkMAct;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import schoolstub.Db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J29: finished tasks' results (practical, objective, exam) and a submitted, not yet marked task. */
@Config(qualifiers = "h1200dp")
public class TaskResultTest extends AppTest {

    @Test
    public void practicalResultShowsUploadsAndCommentsAndAnUnmarkedTaskItsQuestion() {
        WorkMAct w = HomeworkTest.homework("student02");
        tap(withText(HomeworkTest.tab(w, "已完成", "开发环境搭建实训"), "开发环境搭建实训"));
        LookPracticalActivity p = next(LookPracticalActivity.class);
        waitFor("the uploads", () -> screen(p).contains("jdk-install.mp4"));
        assertTrue(screen(p), texts(p.getWindow().getDecorView()).containsAll(Arrays.asList("安装 JDK 并配置环境变量，上传 java -version 的结果。",
                "jdk.png", "java -version 结果", "李明:环境配置正确。", "安装过程录屏", "李明:步骤完整。")));
        View lv = p.findViewById(R.id.lv_content);
        tap(withText(lv, "jdk.png"));
        LookPracticalPictureActivity picture = next(LookPracticalPictureActivity.class);
        // The picture screen gets the upload's full address, not its bare name jdk.png.
        assertEquals("http://files.edu-service.example/files/jdk.png", picture.getIntent().getStringExtra("url"));
        // A video upload opens UVvideoAct instead, and only the end of its address is checked.
        assertTrue(HomeworkTest.open(lv, "jdk-install.mp4", UVvideoAct.class).getStringExtra("url").endsWith("/files/jdk-install.mp4"));

        tap(withText(HomeworkTest.tab(w, "未批阅", "HelloWorld 实训"), "HelloWorld 实训"));
        NoReadActivity n = next(NoReadActivity.class);
        // The unmarked task opens NoReadActivity, whose question text is numbered with 1,.
        waitFor("the question", () -> screen(n).contains("1,编写并运行 HelloWorld 程序，上传运行结果的截图或录屏。"));
    }

    @Test
    public void aPracticalPaperWithoutQuestionsStillShowsTheUploads() {
        JsonObject paper;
        JsonArray questions;
        synchronized (server.db()) {
            // The original question array is kept and re-added in finally, so paper 813 gets its
            // questions back even if the wait fails.
            paper = Db.find(server.db().papers, "pid", "813");
            questions = paper.getAsJsonArray("questions");
            paper.add("questions", new JsonArray());
        }
        try {
            signedIn("student02");
            // The activity is built directly with taskId 704; seeing jdk-install.mp4 while the
            // paper has no questions is the whole check.
            Intent i = new Intent(RuntimeEnvironment.getApplication(), LookPracticalActivity.class).putExtra("taskId", "704");
            LookPracticalActivity p = Robolectric.buildActivity(LookPracticalActivity.class, i).setup().get();
            waitFor("the uploads", () -> screen(p).contains("jdk-install.mp4"));
        } finally {
            synchronized (server.db()) {
                paper.add("questions", questions);
            }
        }
    }

    @Test
    public void aScoreWithAFractionIsRounded() {
        JsonObject question;
        synchronized (server.db()) {
            question = Db.find(server.db().questions, "pid", "1101");
            // With the data unchanged, objectiveResultShowsTheChartAndRowsAndAnExamItsGrade
            // expects {30, 20, 3, 2}. A score of 2.5 on question 1101 turns the first two entries
            // of tit into 23 and 13.
            question.addProperty("score", 2.5);
        }
        try {
            signedIn("student02");
            Intent i = new Intent(RuntimeEnvironment.getApplication(), LookCommonActivity.class).putExtra("taskId", "701");
            LookCommonActivity c = Robolectric.buildActivity(LookCommonActivity.class, i).setup().get();
            waitFor("the rows", () -> screen(c).contains("ACD"));
            assertArrayEquals(new int[]{23, 13, 3, 2}, c.tit);
        } finally {
            synchronized (server.db()) {
                // Removing score leaves question 1101 with no score field at all.
                question.remove("score");
            }
        }
    }

    @Test
    public void objectiveResultShowsTheChartAndRowsAndAnExamItsGrade() {
        WorkMAct w = HomeworkTest.homework("student02");
        View done = HomeworkTest.tab(w, "已完成", "第一章测验");
        tap(withText(done, "第一章测验"));
        LookCommonActivity c = next(LookCommonActivity.class);
        waitFor("the rows", () -> screen(c).contains("ACD"));
        assertArrayEquals(new int[]{30, 20, 3, 2}, c.tit);
        assertEquals(1, ((android.view.ViewGroup) c.findViewById(R.id.ll_char)).getChildCount());
        clickRow(c.findViewById(R.id.lv_result), "AC");
        // Only the started Intent is checked, and QuestionDetailActivity is never built. Its
        // extras carry question 1102 for the AC row and a size of 3.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1102", detail.getStringExtra("questionId"));
        assertEquals("3", detail.getStringExtra("size"));

        // The same 已完成 list, kept in done, opens the exam. Its screen shows the exam's name, its
        // start time and 20, but not the ACD row.
        tap(withText(done, "第一次阶段考试"));
        LookCommonActivity exam = next(LookCommonActivity.class);
        waitFor("the grade", () -> screen(exam).contains("考试名称:第一次阶段考试"));
        assertTrue(screen(exam).contains("20"));
        assertTrue(screen(exam).contains("开始时间:2019-09-20 08:00"));
        assertFalse(screen(exam).contains("ACD"));
    }
}
