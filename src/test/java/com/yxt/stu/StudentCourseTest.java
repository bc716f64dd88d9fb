/*
 * Robolectric tests of the student's weekly timetable and finished-course list, run on a tall
 * screen so every row is laid out and appears in the screen text. Tests change the shared data
 * behind server.db() only while holding its lock, and undo each change in a finally block so later
 * tests see the original courses. The helpers rows, more, search and pull drive the XListView as a
 * user would. Assertions are made against the list's data rows or the screen text.
 */
package com.yxt.stu;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.gallalio.activities.CourseDetailsActivity;
import com.gallalio.activities.MainActivity;
import com.gallalio.view.XListView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import schoolstub.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J37 the week's timetable; J38 the finished courses, paged and searched (on a tall screen that shows every row). */
@Config(qualifiers = "w360dp-h3000dp")
public class StudentCourseTest extends AppTest {

    /**
     * The adapter count includes the header and footer views the list wraps around its data, so
     * both are subtracted; an adapter of 22 items with one header and one footer gives 20 rows.
     */
    private static int rows(XListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static void more(MainActivity main, XListView list) {
        // Scrolling to the last item first lays out the "查看更多" footer so click can find it; the
        // long idle afterwards gives the page load time to start before the caller waits on the
        // row count.
        list.setSelection(list.getCount() - 1);
        idle(100);
        click(main, "查看更多");
        idle(2000);
    }

    /**
     * Only types the name and clicks; the caller waits for whatever the search should show.
     */
    private static void search(MainActivity main, String name) {
        ((EditText) main.findViewById(R.id.edt_class_name)).setText(name);
        click(main, "搜索");
    }

    /** Pulls the list's header down and lets go, as a finger does; 2 s later the list is emptied and asked for again. */
    private static void pull(XListView list) {
        // All three events share the down time t and are 50 ms apart; the move drags from y=10 to
        // y=400, far enough down to release the header into a refresh.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        // Idling 1990 ms stops just short of the 2 s delay, then single tasks are run until the
        // list is empty, so the helper returns after the list is emptied and before the new answer
        // can refill it; idling freely would run straight past that moment.
        idle(1990);
        while (rows(list) > 0) { // up to the refresh, and not yet its answer
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void timetableListsTheWeeksLessonsUnderTheirDays() throws Exception {
        MainActivity main = studentLogin();
        tap(main.findViewById(R.id.rb_class));
        // with(MONDAY) stays inside the Monday-to-Sunday week, so on a Sunday this goes back six
        // days and on a Monday it returns the same day.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        waitFor("the week", () -> screen(main).contains(monday.toString()));
        String t = screen(main);
        String[] days = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        String[] lessons = {"Java程序设计\n李明\n08:00-09:40\n实训楼A101", "大学英语\n赵静\n10:00-11:40\n教学楼B203",
                "Java程序设计\n李明\n14:00-15:40\n机房302", "", "", "", ""};
        for (int i = 0; i < 7; i++) {
            // Each day's block runs from its own label to the next day's label, and Sunday's (i =
            // 6) to the end of the text; this relies on each label appearing once and in week
            // order.
            String day = t.substring(t.indexOf(days[i]), i < 6 ? t.indexOf(days[i + 1]) : t.length());
            // The added "\n" lets a day with no lessons still match "label\ndate\n" when its block
            // ends right after the date, as Sunday's does at the end of the text.
            assertTrue(day, (day + "\n").startsWith(days[i] + "\n" + monday.plusDays(i) + "\n" + lessons[i]));
            // Only the first three days have lessons, so "本学期第" must appear in exactly those
            // blocks and in none of days 3 to 6.
            assertEquals(day, lessons[i].isEmpty(), !day.contains("本学期第"));
            assertFalse(day, day.contains("课程名称")); // an empty day's row shows no lesson template
        }

        JsonElement english;
        synchronized (server.db()) {
            // Removing the schedule of course pid 321 takes away its Tuesday lesson; the removed
            // element is kept so the finally block can add it back.
            english = Db.find(server.db().classCourses, "pid", "321").remove("schedule");
        }
        try {
            View v = main.findViewById(R.id.list_monday);
            // Walks up the parents from the Monday list until it reaches the enclosing
            // SwipeRefreshLayout.
            while (!(v instanceof SwipeRefreshLayout)) {
                v = (View) v.getParent();
            }
            // The private mListener field is read by reflection so onRefresh can be called
            // directly, reloading the week without a swipe gesture; this depends on the support
            // library keeping that field name.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(v)).onRefresh();
            waitFor("Tuesday without its lesson", () -> !screen(main).contains("大学英语"));
            // Tuesday's date is now followed directly by Wednesday's label, so no lesson lines are
            // left under it.
            assertTrue(screen(main).contains("周二\n" + monday.plusDays(1) + "\n周三"));
        } finally {
            synchronized (server.db()) {
                Db.find(server.db().classCourses, "pid", "321").add("schedule", english);
            }
        }
    }

    @Test
    public void finishedCoursesArePagedAndOpenTheirDetail() {
        // Twenty deep copies of course 322 get pids "390" to "3919" and courseId "3"; together
        // with the existing finished courses they fill a first page of 20 and leave one row for
        // the next page.
        List<JsonObject> added = new ArrayList<>();
        synchronized (server.db()) {
            for (int i = 0; i < 20; i++) {
                JsonObject c = Db.find(server.db().classCourses, "pid", "322").deepCopy();
                c.addProperty("pid", "39" + i);
                c.addProperty("courseId", "3");
                added.add(c);
            }
            // The same objects are later passed to removeAll, so the finally block takes out
            // exactly these copies.
            server.db().classCourses.addAll(added);
        }
        try {
            MainActivity main = studentLogin();
            tap(main.findViewById(R.id.rb_courser));
            XListView list = main.findViewById(R.id.lv_fr_end);
            waitFor("the first page", () -> rows(list) == 20);
            assertTrue(screen(main).contains("计算机网络基础\n赵静\n市场营销"));
            clickRow(list, "计算机网络基础");
            Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(CourseDetailsActivity.class.getName(), detail.getComponent().getClassName());
            // courseId "2" shows the clicked row is the original course, not one of the copies,
            // which all carry "3".
            assertEquals("2", detail.getStringExtra("courseId"));
            assertEquals("计算机网络基础", detail.getStringExtra("courseName"));
            assertEquals("end", detail.getStringExtra("type"));

            more(main, list);
            waitFor("the next page", () -> rows(list) == 21);
            // Once the last page is in, the "查看更多" footer is gone.
            assertFalse(screen(main).contains("查看更多"));

            pull(list);
            // pull has just returned with the list emptied; the counts agreeing shows the list was
            // told of the change.
            assertEquals(list.getAdapter().getCount(), list.getCount()); // before the answer, else a scroll asks for rows that are gone
            waitFor("the first page again", () -> rows(list) == 20);
            more(main, list);
            waitFor("the next page again", () -> rows(list) == 21);
            search(main, "英语"); // a search after paging starts from the first page
            waitFor("no course", () -> list.getVisibility() == View.GONE);
            // An empty name lists everything again, starting from the first page of 20.
            search(main, "");
            waitFor("the first page", () -> list.getVisibility() == View.VISIBLE && rows(list) == 20);
            more(main, list);
            waitFor("the next page", () -> rows(list) == 21);
            search(main, "网络");
            waitFor("the course of the name", () -> rows(list) == 1);
        } finally {
            synchronized (server.db()) {
                server.db().classCourses.removeAll(added);
            }
        }
    }

    @Test
    public void searchKeepsTheCoursesOfTheName() {
        MainActivity main = studentLogin();
        tap(main.findViewById(R.id.rb_courser));
        View list = main.findViewById(R.id.lv_fr_end);
        waitFor("the list", () -> screen(main).contains("计算机网络基础"));
        EditText name = main.findViewById(R.id.edt_class_name);
        name.setText("营销");
        click(main, "搜索");
        waitFor("no course", () -> list.getVisibility() == View.GONE);
        // When nothing matches, iv_remind_re is shown in place of the hidden list.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_remind_re).getVisibility());
        name.setText("网络");
        click(main, "搜索");
        waitFor("the course", () -> screen(main).contains("计算机网络基础"));
    }
}
