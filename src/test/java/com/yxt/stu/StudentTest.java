/*
 * Checks the student's way into the app and the home tab. This covers login with its remembered
 * fields and its error toasts, the five bottom tabs, the double back press that leaves the app,
 * and the tabs without a token. It also covers the home page's lessons, week timetable and pending
 * tasks. Screens that a tap opens are read from the application's started intents in launch order.
 * Changes to the server's JSON happen while holding the server.db() monitor, and they are reverted
 * in a finally block where later steps or tests need the seeded data.
 */
package com.yxt.stu;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.gallalio.activities.CourseDetailsActivity;
import com.gallalio.activities.LoginActivity;
import com.gallalio.activities.MainActivity;
import com.gallalio.activities.SettingActivity;
import com.gallalio.activities.TestActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pririlor.utils.SharedPrefsUtil;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.IdentityHashMap;
import java.util.Map;

import schoolstub.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J35 the student's login to the five tabs; J36 the home page. */
public class StudentTest extends AppTest {

    /**
     * Reads a TextView's text by id; a view of another type throws ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Each call consumes one started intent, so consecutive calls see launches in the order they
     * happened, and it returns null when none is left.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Sends only the key-down event of back; the two presses in the login test show that the
     * activity acts on it.
     */
    private static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void loginRemembersThePasswordOpensTheFiveTabsAndTwoBacksLeave() {
        LoginActivity a = studentLoginScreen("student01", "111111");
        // Ticking remember before logging in is what brings the relaunched login screen back
        // filled in.
        tap(a.findViewById(R.id.cb_remember));
        tap(a.findViewById(R.id.bn_login));
        // The login activity finishes once the server accepts the credentials, so its finishing
        // signals that the answer arrived.
        waitFor("login", a::isFinishing);
        MainActivity main = next(MainActivity.class);
        synchronized (server.db()) {
            // The token saved in shared preferences must be one the server issued to student01. A
            // missing token reads as "" and maps to no user.
            assertEquals("student01", server.db().tokens.get(SharedPrefsUtil.getValue(main, "token", "")));
        }
        // tabs and shows are parallel arrays: tapping tabs[i] must put shows[i] somewhere on the
        // screen; for example, the task tab shows "未提交".
        int[] tabs = {R.id.rb_class, R.id.rb_courser, R.id.rb_task, R.id.rb_msg, R.id.rb_function};
        String[] shows = {"本周课表", "已结束课程", "未提交", "课程消息", "当前课程"};
        for (int i = 0; i < tabs.length; i++) {
            tap(main.findViewById(tabs[i]));
            assertTrue(shows[i], texts(main.getWindow().getDecorView()).contains(shows[i]));
        }
        back(main);
        // The first back press only shows the exit toast and leaves the activity running.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
        // The second press finishes the activity and kills the app's process, which Robolectric
        // records instead of performing.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // A fresh login screen reads back the saved name, password and checkbox state.
        LoginActivity again = launch(LoginActivity.class);
        assertEquals("student01", ((EditText) again.findViewById(R.id.user_name)).getText().toString());
        assertEquals("111111", ((EditText) again.findViewById(R.id.pwd)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_remember)).isChecked());
    }

    @Test
    public void withoutATokenTheTabsOpenTheLogin() {
        MainActivity main = launch(MainActivity.class);
        // The function tab is left out. Each of the other four must start LoginActivity when no
        // token is saved.
        for (int tab : new int[]{R.id.rb_class, R.id.rb_courser, R.id.rb_task, R.id.rb_msg}) {
            tap(main.findViewById(tab));
            assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        }
        // No timetable appears, so no tab content loaded behind the login request.
        assertFalse(screen(main).contains("本周课表"));
    }

    @Test
    public void emptyPasswordIsAskedFor() {
        LoginActivity a = studentLoginScreen("student01", "");
        tap(a.findViewById(R.id.bn_login));
        // An empty password is rejected before any request, so the toast is checked at once,
        // without waiting.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity a = studentLoginScreen("student01", "222222");
        tap(a.findViewById(R.id.bn_login));
        // The server refuses the wrong password, so the test waits until the server's message is
        // the latest toast.
        waitFor("the answer", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void refusedPhonePermissionStopsTheLogin() {
        LoginActivity a = studentLoginScreen("student01", "111111");
        // With READ_PHONE_STATE denied, the login tap starts the library's PermissionActivity,
        // which the test builds from that started intent.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        tap(a.findViewById(R.id.bn_login));
        PermissionActivity ask = Robolectric.buildActivity(PermissionActivity.class, started()).setup().get();
        // Hands the activity a denial as the system would after its dialog; the login then stops
        // with a toast and the screen stays open.
        ask.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        waitFor("the refusal", () -> "请允许权限".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void homeShowsTheNextLessonsAndPendingTasksAndOpensThem() {
        MainActivity main = studentLogin();
        waitFor("pending tasks", () -> screen(main).contains("Unit 3 词汇练习"));
        int[][] lessons = {{R.id.tv_nameOfCuorse, R.id.tv_teacher, R.id.tv_time}, {R.id.tv2_nameOfCuorse, R.id.tv2_teacher, R.id.tv2_time}};
        for (int[] ids : lessons) {
            String name = text(main, ids[0]);
            // Each slot's course name decides which teacher is expected. A name outside the seeded
            // courses expects "?", which fails with the name as the message.
            assertEquals(name, "Java程序设计".equals(name) ? "李明" : "大学英语".equals(name) ? "赵静" : "?", text(main, ids[1]));
            // The first 10 characters of the time text are an ISO date, and it must be today or
            // later, so only coming lessons show.
            assertFalse(LocalDate.parse(text(main, ids[2]).substring(0, 10)).isBefore(LocalDate.now()));
        }
        String screen = screen(main);
        for (String task : new String[]{"第一章测验", "面向对象简答作业", "HelloWorld 实训"}) {
            assertTrue(task, screen.contains(task));
        }
        assertFalse(screen.contains("期中考试"));
        // with(DayOfWeek.MONDAY) gives the Monday of the current Monday-to-Sunday week; on a
        // Sunday, for example, that is the Monday six days before.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        String week = String.join("\n", texts(main.findViewById(R.id.lv_course)));
        // The week list starts with Monday's date in yyyy-MM-dd form, as LocalDate prints it,
        // followed by the lesson's name, teacher, hours and room.
        assertTrue(week, week.startsWith(monday + "\nJava程序设计\n李明\n08:00-09:40\n实训楼A101\n本学期第"));
        assertTrue(week, week.contains(monday.plusDays(1) + "\n大学英语\n赵静\n10:00-11:40\n教学楼B203"));
        // The text ends with Thursday's date directly followed by Friday's, so no lesson is listed
        // on either day and nothing follows Friday.
        assertTrue(week, week.endsWith(monday.plusDays(3) + "\n" + monday.plusDays(4)));

        tap(main.findViewById(R.id.rl_current_class));
        Intent course = started();
        assertEquals(CourseDetailsActivity.class.getName(), course.getComponent().getClassName());
        // The current-lesson panel passes course "1" when it shows the Java course and "4"
        // otherwise.
        assertEquals("Java程序设计".equals(text(main, R.id.tv_nameOfCuorse)) ? "1" : "4", course.getStringExtra("courseId"));
        tap(withText(main.getWindow().getDecorView(), "Unit 3 词汇练习"));
        Intent task = started();
        assertEquals(TestActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("721", task.getStringExtra("taskId"));
        // A pending objective task on the home page opens TestActivity with task 721 and the flag
        // "nosend".
        assertEquals("nosend", task.getStringExtra("flag"));
        tap(main.findViewById(R.id.iv_settings));
        SettingActivity settings = next(SettingActivity.class);
        assertTrue(screen(settings).contains("修改密码"));
    }

    @Test
    public void pullToRefreshShowsTheTasksPendingNow() throws Exception {
        MainActivity main = studentLogin();
        waitFor("pending tasks", () -> screen(main).contains("Unit 3 词汇练习"));
        synchronized (server.db()) {
            // A new pending task is added to course 321 after the list has loaded, so it must stay
            // hidden until a refresh.
            JsonObject t = new JsonObject();
            t.addProperty("pid", "729");
            t.addProperty("paperId", "821");
            t.addProperty("taskName", "Unit 4 听力练习");
            t.addProperty("taskTypeId", "10130001");
            t.addProperty("status", "10100002");
            t.addProperty("releaseTime", "2019-10-29 08:00");
            Db.find(server.db().classCourses, "pid", "321").getAsJsonArray("tasks").add(t);
        }
        assertFalse(screen(main).contains("Unit 4 听力练习"));
        // The refresh listener lives in SwipeRefreshLayout's private mListener field, so it is
        // read by reflection and called directly instead of simulating a pull.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener refresh = (SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.sw_1));
        refresh.onRefresh();
        waitFor("the new task", () -> screen(main).contains("Unit 4 听力练习"));

        // Identity keys keep each course object paired with its own tasks, even when two courses
        // hold equal JSON.
        Map<JsonObject, JsonElement> tasks = new IdentityHashMap<>();
        synchronized (server.db()) {
            // Every course loses its "tasks" entry. A course without one is paired with an empty
            // array, so after the restore it carries an empty "tasks" list.
            server.db().classCourses.forEach(c -> tasks.put(c, c.has("tasks") ? c.remove("tasks") : new JsonArray()));
        }
        try {
            refresh.onRefresh();
            // With no tasks anywhere, a refresh must clear the old rows instead of keeping them.
            waitFor("no pending task", () -> !screen(main).contains("Unit 4 听力练习"));
            assertFalse(screen(main).contains("Unit 3 词汇练习"));
        } finally {
            synchronized (server.db()) {
                // Puts each removed array back on its own course.
                tasks.forEach((c, t) -> c.add("tasks", t));
            }
        }
    }
}
