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

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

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
        assertEquals("http://files.edu-service.example/files/jdk.png", picture.getIntent().getStringExtra("url"));
        assertTrue(HomeworkTest.open(lv, "jdk-install.mp4", UVvideoAct.class).getStringExtra("url").endsWith("/files/jdk-install.mp4"));

        tap(withText(HomeworkTest.tab(w, "未批阅", "HelloWorld 实训"), "HelloWorld 实训"));
        NoReadActivity n = next(NoReadActivity.class);
        waitFor("the question", () -> screen(n).contains("1,编写并运行 HelloWorld 程序，上传运行结果的截图或录屏。"));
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
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1102", detail.getStringExtra("questionId"));
        assertEquals("3", detail.getStringExtra("size"));

        tap(withText(done, "第一次阶段考试"));
        LookCommonActivity exam = next(LookCommonActivity.class);
        waitFor("the grade", () -> screen(exam).contains("考试名称:第一次阶段考试"));
        assertTrue(screen(exam).contains("20"));
        assertTrue(screen(exam).contains("开始时间:2019-09-20 08:00"));
        assertFalse(screen(exam).contains("ACD"));
    }
}
