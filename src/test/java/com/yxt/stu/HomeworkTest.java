/*
 * Opens WorkMAct directly for a signed-in student. It checks which tasks each status tab lists and
 * which screen a row starts. It then submits a two-question test and checks that the pending tab
 * empties. tab finds a tab's FrgWork by the title's index in WorkMAct.TABS and waits for the
 * task's text; open taps that row and pops the started Intent. submission scans the Db's
 * submissions, and the caller must already hold the Db lock.
 */
package com.yxt.stu;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.gallalio.activities.SubjectTestActivity;
import com.gallalio.activities.TestActivity;
import com.gallalio.activities.TestVideoActivity;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.v2.vscreen.activity.WorkMAct;
import com.v2.vscreen.fragment.FrgWork;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import schoolstub.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26: the student's homework in four tabs by status; a row opens the task screen its status and type select. */
@Config(qualifiers = "h1200dp")
public class HomeworkTest extends AppTest {

    /** WorkMAct, which nothing in the app starts, opened for a logged-in student. */
    static WorkMAct homework(String account) {
        signedIn(account);
        return launch(WorkMAct.class);
    }

    /** The stand-in's record of the student's work on the task (hold the Db lock). */
    static JsonObject submission(String taskId, String studentPid) {
        // A record matches on both task id and student id; the first match is returned, or null if
        // none matches.
        for (JsonObject o : Db.list(server.db().seed, "submissions")) {
            if (Db.s(o, "taskId").equals(taskId) && Db.s(o, "studentId").equals(studentPid)) {
                return o;
            }
        }
        return null;
    }

    /** Taps the tab and returns its list once it shows the task. */
    static View tab(WorkMAct w, String title, String task) {
        click(w, title);
        FragmentPagerItemAdapter pages = (FragmentPagerItemAdapter) w.viewPager.getAdapter();
        // The page index is the title's position in WorkMAct.TABS, so the title must match
        // exactly; any other title gives -1.
        View list = ((FrgWork) pages.getPage(Arrays.asList(WorkMAct.TABS).indexOf(title))).recyclerView;
        waitFor(task + " in " + title, () -> texts(list).contains(task));
        return list;
    }

    /** Taps the row showing the task; returns what it started. */
    static Intent open(View list, String task, Class<?> screen) {
        tap(withText(list, task));
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void tabsListTheTasksByStatusAndRowsOpenTheirScreens() {
        WorkMAct w = homework("student01");
        View pending = tab(w, "未提交", "第一章测验");
        assertTrue(texts(pending).containsAll(Arrays.asList("面向对象简答作业", "HelloWorld 实训", "Java程序设计-软件1901", "3道题")));
        // An expired task must not be listed among the pending ones.
        assertFalse(texts(pending).contains("开发环境搭建实训"));

        Intent test = open(pending, "第一章测验", TestActivity.class);
        assertEquals("701", test.getStringExtra("taskId"));
        // The flag's spelling differs between screens: nosend for TestActivity, noSend for
        // SubjectTestActivity.
        assertEquals("nosend", test.getStringExtra("flag"));
        Intent subject = open(pending, "面向对象简答作业", SubjectTestActivity.class);
        assertEquals("noSend", subject.getStringExtra("flag"));
        assertEquals("703", open(pending, "HelloWorld 实训", TestVideoActivity.class).getStringExtra("taskId"));

        View expired = tab(w, "已过期", "开发环境搭建实训");
        assertTrue(texts(expired).containsAll(Arrays.asList("第一次阶段考试", "已过期")));
        assertFalse(texts(expired).contains("第一章测验"));
    }

    @Test
    public void submittingTheLastPendingTaskEmptiesTheTab() {
        WorkMAct w = homework("student02");
        View pending = tab(w, "未提交", "Unit 3 词汇练习");
        // Robolectric only records a started Intent, so the test screen is built from it here in
        // order to run it.
        TestActivity test = Robolectric.buildActivity(TestActivity.class, open(pending, "Unit 3 词汇练习", TestActivity.class)).setup().get();
        // pages and answer come from StudyTest; questions 0 and 1 get A and B.
        ViewPager vp = StudyTest.pages(test);
        StudyTest.answer(vp, 0, "A");
        StudyTest.answer(vp, 1, "B");
        tap(test.findViewById(R.id.tv_test_send));
        // The test screen finishing is taken to mean the submission went through.
        waitFor("the submission", test::isFinishing);
        // The same pending list view from before must drop the task.
        waitFor("no pending task", () -> !texts(pending).contains("Unit 3 词汇练习"));
    }
}
