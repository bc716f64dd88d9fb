/*
 * Checks the student's task screens end to end against the local server's data: the task tab's
 * pending, finished and expired lists, a course's task and grade fragments hosted in a plain
 * FragmentActivity, and the graded-exam list. Tests that change the server's JSON do so while
 * holding the server.db() monitor and put the data back in a finally block, so later tests see the
 * seeded records. Each tap that should open a screen is checked by reading the next started intent
 * and comparing its target class and its "taskId" and "flag" extras.
 */
package com.yxt.stu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.gallalio.activities.LookCommonActivity;
import com.gallalio.activities.MainActivity;
import com.gallalio.activities.SubjectTestActivity;
import com.gallalio.activities.TaskGradeListActivity;
import com.gallalio.activities.TestActivity;
import com.gallalio.entity.Result_Task_List;
import com.gallalio.view.XListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pririlor.fragment.TaskFragment;
import com.pririlor.fragment.TotalFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import schoolstub.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J39 my tasks by status; a course's tasks and grades (fragments nothing hosts, put in a bare activity) to its graded exams. */
@Config(qualifiers = "w360dp-h3000dp")
public class StudentTaskTest extends AppTest {

    /**
     * Consumes the application's next started intent, so each call checks one launch in order.
     * Passing null as flag asserts that the intent carries no "flag" string extra, as for a
     * finished exam opened in LookCommonActivity.
     */
    private static void opened(Class<?> screen, String taskId, String flag) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        assertEquals(taskId, i.getStringExtra("taskId"));
        assertEquals(flag, i.getStringExtra("flag"));
    }

    /**
     * The course id goes into the arguments before the fragment is added. commitNow makes the
     * fragment's view exist when this returns, so callers can search the screen at once. The
     * controller is returned rather than the activity so a test can recreate it.
     */
    private static ActivityController<FragmentActivity> host(Fragment f, String courseId) {
        Bundle args = new Bundle();
        args.putString("courseId", courseId);
        f.setArguments(args);
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return c;
    }

    @Test
    public void myTasksArePendingFinishedOrExpiredAndOpenTheirScreens() {
        MainActivity main = studentLogin();
        tap(main.findViewById(R.id.rb_task));
        View pending = main.findViewById(R.id.lv_task);
        // The list loads from the server, so the test waits for one known title before checking
        // the rest together.
        waitFor("pending tasks", () -> texts(pending).contains("Unit 3 词汇练习"));
        assertTrue(texts(pending).containsAll(Arrays.asList("第一章测验", "面向对象简答作业", "HelloWorld 实训")));
        // "期中考试" belongs on the finished list, so its absence shows that the lists are split by
        // status.
        assertFalse(texts(pending).contains("期中考试"));
        clickRow(pending, "面向对象简答作业");
        // A pending subjective task opens SubjectTestActivity with taskId 702 and the flag
        // "noSend", with a capital S, unlike the "nosend" that objective tasks get below.
        opened(SubjectTestActivity.class, "702", "noSend");

        click(main, "已完成");
        View finished = main.findViewById(R.id.lv_end);
        waitFor("finished tasks", () -> texts(finished).containsAll(Arrays.asList("期中考试", "Unit 1 词汇练习")));
        assertFalse(texts(finished).contains("第一章测验"));
        clickRow(finished, "期中考试");
        // A finished task opens LookCommonActivity with no flag extra.
        opened(LookCommonActivity.class, "723", null);

        click(main, "已过期");
        // lv_lost is looked up again on each poll because the view can be absent until the expired
        // tab has been built, hence the null check.
        waitFor("expired tasks", () -> main.findViewById(R.id.lv_lost) != null
                && texts(main.findViewById(R.id.lv_lost)).containsAll(Arrays.asList("第一次阶段考试", "开发环境搭建实训")));
        assertFalse(texts(main.findViewById(R.id.lv_lost)).contains("第一章测验"));
    }

    @Test
    public void aFinishedTaskWithoutATypeOpensNothing() {
        // exam and type are declared outside the lock so that finally can put back the very
        // element that was removed.
        JsonObject exam;
        JsonElement type;
        synchronized (server.db()) {
            // Finds task 723 in course 321's task list.
            exam = Db.find(Db.list(Db.find(server.db().classCourses, "pid", "321"), "tasks"), "pid", "723");
            type = exam.remove("taskTypeId");
        }
        try {
            MainActivity main = studentLogin();
            tap(main.findViewById(R.id.rb_task));
            click(main, "已完成");
            View finished = main.findViewById(R.id.lv_end);
            waitFor("finished tasks", () -> texts(finished).contains("期中考试"));
            clickRow(finished, "期中考试");
            // With taskTypeId gone, a tap on the row must start no activity, so the next started
            // intent is null.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            synchronized (server.db()) {
                // Restores the removed type so later tests see task 723 as seeded.
                exam.add("taskTypeId", type);
            }
        }
    }

    @Test
    public void pendingTasksShowOnceWhenTheListComesBackAfterTheSecondPage() throws Exception {
        JsonArray tasks;
        synchronized (server.db()) {
            // tasks is the live array inside course 321, so adding to it changes what the server
            // returns.
            tasks = Db.find(server.db().classCourses, "pid", "321").getAsJsonArray("tasks");
            for (int i = 0; i < 20; i++) {
                // Each new task is a deep copy of task 721, sharing its fields but not its object.
                // i from 0 to 19 gives ids "740" to "7419", all distinct from one another.
                JsonObject t = Db.find(Db.list(Db.find(server.db().classCourses, "pid", "321"), "tasks"), "pid", "721").deepCopy();
                t.addProperty("pid", "74" + i);
                t.addProperty("taskName", "词汇练习 " + i);
                tasks.add(t);
            }
        }
        try {
            signedIn("student01");
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            tap(c.get().findViewById(R.id.rb_task));
            ListView pending = c.get().findViewById(R.id.lv_task);
            // The count minus 2 leaves out the adapter's first and last entries, which the check
            // loop below also skips. Twenty rows means the first page is full.
            waitFor("the first page", () -> pending.getAdapter().getCount() - 2 == 20);
            // Calls the XListView's load-more listener directly instead of scrolling, then gives
            // the request time to answer.
            listener((XListView) pending).onLoadMore();
            idle(2000);
            // The second page brings the pending rows to 24, four more than the first page of 20.
            waitFor("the second page", () -> pending.getAdapter().getCount() - 2 == 24);
            // Pausing and resuming reloads the list after the second page has arrived, which is
            // when rows could be listed twice.
            c.pause().resume();
            answeredOld();
            Set<Object> shown = new HashSet<>();
            // Positions 1 to count-2 are the task rows. HashSet.add returns false for a task id
            // seen before, so any repeated task fails the assertion.
            for (int i = 1; i < pending.getAdapter().getCount() - 1; i++) {
                assertTrue(shown.add(((Result_Task_List.TaskInfoList) pending.getAdapter().getItem(i)).getTaskId()));
            }
        } finally {
            synchronized (server.db()) {
                // Dropping entries from index 3 until three remain removes everything appended and
                // returns course 321's list to its first three tasks.
                while (tasks.size() > 3) {
                    tasks.remove(3);
                }
            }
        }
    }

    @Test
    public void aCoursesTasksAndGradesLeadToItsGradedExams() throws Exception {
        studentLogin();
        FragmentActivity tasks = host(new TaskFragment(), "4").get();
        waitFor("the course's tasks", () -> screen(tasks).contains("期中考试"));
        assertTrue(screen(tasks).contains("Unit 3 词汇练习"));
        // "第一章测验" must not show for course 4.
        assertFalse(screen(tasks).contains("第一章测验"));
        tap(withText(tasks.getWindow().getDecorView(), "Unit 3 词汇练习"));
        // An objective pending task opens TestActivity with id 721 and the lowercase flag
        // "nosend".
        opened(TestActivity.class, "721", "nosend");
        tap(withText(tasks.getWindow().getDecorView(), "期中考试"));
        opened(LookCommonActivity.class, "723", null);

        TotalFragment total = new TotalFragment();
        // The type is set before the fragment is hosted, just as the course id is.
        total.setType("end");
        ActivityController<FragmentActivity> graded = host(total, "4");
        FragmentActivity grades = graded.get();
        waitFor("the grades", () -> screen(grades).contains("总成绩"));
        answeredOld();
        assertEquals(3, ((ListView) grades.findViewById(R.id.lv)).getAdapter().getCount());
        // The expected text is one block of label and value lines joined by newlines. The total of
        // 15 is the mean of the averages 20 and 10. The screen text is the failure message, so a
        // mismatch shows what was displayed.
        assertTrue(screen(grades), screen(grades).contains("作业平均分\n20\n考试平均分\n10\n总成绩\n15"));
        click(grades, "考试成绩明细");
        TaskGradeListActivity exams = next(TaskGradeListActivity.class);
        waitFor("graded exams", () -> screen(exams).contains("期中考试"));
        // "Unit 1 词汇练习" is finished but is not an exam, so it must not be listed.
        assertFalse(screen(exams).contains("Unit 1 词汇练习"));
        tap(withText(exams.getWindow().getDecorView(), "期中考试"));
        opened(LookCommonActivity.class, "723", null);

        // recreate destroys and rebuilds the activity and its fragment. The grades must load again
        // with the same figures, so the fragment has to keep its type and course id across the
        // rebuild.
        graded.recreate(); // as after a rotation
        FragmentActivity rebuilt = graded.get();
        waitFor("the grades again", () -> screen(rebuilt).contains("总成绩"));
        assertTrue(screen(rebuilt), screen(rebuilt).contains("作业平均分\n20\n考试平均分\n10\n总成绩\n15"));
    }

    @Test
    public void aCourseWithoutGradedExamsShowsThePlaceholder() {
        studentLogin();
        // Course "1" has no graded exams in the seeded data. Here the id reaches the activity as
        // an intent extra, not as fragment arguments.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TaskGradeListActivity.class).putExtra("courseId", "1");
        TaskGradeListActivity exams = Robolectric.buildActivity(TaskGradeListActivity.class, i).setup().get();
        View empty = exams.findViewById(R.id.iv_remind_re);
        waitFor("the placeholder", () -> empty.getVisibility() == View.VISIBLE);
        // With nothing to list, the placeholder shows and the list itself is hidden.
        assertEquals(View.GONE, exams.findViewById(R.id.listView).getVisibility());
    }
}
