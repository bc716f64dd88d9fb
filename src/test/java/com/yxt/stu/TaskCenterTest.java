/*
 * Drives TaskCenterAct under Robolectric against the test server. Each test logs in, opens the
 * task centre, fills the class field through its picker popup and searches, then works on rows
 * through their popup menus. A row is found as the direct child of recyclerView that holds a given
 * text, and an entry in its img_more menu is clicked by its label. Results are checked both on
 * screen and in server.db(), which is read or changed only inside a block synchronized on it.
 */
package com.yxt.stu;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.v2.vscreen.VMainNewAct;
import com.v2.vscreen.activity.RsParerAct;
import com.v2.vscreen.activity.TaskCenterAct;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import schoolstub.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25: the task centre lists a class's tasks; a row's menu previews the paper, shows who sent it, collects and deletes. */
@Config(qualifiers = "h1200dp")
public class TaskCenterTest extends AppTest {

    static void loaded() {
        // Loading counts as done once the most recently shown dialog is no longer showing.
        waitFor("the answer", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    static PopupWindow popup() {
        // Returns whichever popup opened last, so the class picker, a row's menu and the status
        // panel must each be read right after they open.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void clickIn(View root, String text) {
        View v = withText(root, text);
        // The message carries texts(root), so a missing label reports what the view did hold.
        assertNotNull("no view shows " + text + ":\n" + texts(root), v);
        tap(v);
    }

    private TaskCenterAct taskCentre() {
        VMainNewAct main = login();
        click(main, "任务中心");
        TaskCenterAct a = next(TaskCenterAct.class);
        loaded();
        return a;
    }

    private static View row(TaskCenterAct a, String task) {
        View v = withText(a.recyclerView, task);
        // Climbs to the ancestor whose parent is recyclerView, which is the row item itself, so
        // findViewById on the result searches that row only.
        while (v.getParent() != a.recyclerView) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Opens the menu of the row showing the task and picks the item. */
    private void menu(TaskCenterAct a, String task, String item) {
        View more = row(a, task).findViewById(R.id.img_more);
        if (!more.hasOnClickListeners()) {
            tap(more); // a row's first tap only gives its icon the listener (TaskCenterAct's own comment)
        }
        tap(more);
        // An entry is clicked when its adapter item equals item; if no entry matches, nothing is
        // clicked.
        ListView list = (ListView) popup().getContentView();
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
            }
        }
        idle(0);
    }

    @Test
    public void pickAClassThenPreviewStatusCollectAndDelete() {
        TaskCenterAct a = taskCentre();
        // Confirming the picker without changing it must fill in the class checked below.
        tap(a.edt_class_name);
        clickIn(popup().getContentView(), "确定");
        assertEquals("Java程序设计-软件1901", a.edt_class_name.getText().toString());
        tap(a.img_search);
        waitFor("the class's tasks", () -> screen(a).contains("第一章测验") && screen(a).contains("HelloWorld 实训"));

        menu(a, "第一章测验", "预览");
        RsParerAct paper = next(RsParerAct.class);
        assertTrue(screen(paper), screen(paper).contains("Java 源文件的扩展名是？") && screen(paper).contains("1/3"));

        menu(a, "第一章测验", "查看状态");
        // The 查看状态 panel is its own popup, so it is read through popup() until the submitted count
        // shows.
        waitFor("the submissions", () -> texts(popup().getContentView()).contains("已提交1人"));
        assertTrue(texts(popup().getContentView()).containsAll(java.util.Arrays.asList("王芳", "未提交1人", "张伟")));
        tap(popup().getContentView().findViewById(R.id.img_del));

        menu(a, "第一章测验", "收任务");
        // 收任务 first asks in a dialog, which must be confirmed with 确定.
        Dialog d = ShadowDialog.getLatestDialog();
        clickIn(d.getWindow().getDecorView(), "确定");
        waitFor("the collected row", () -> texts(row(a, "第一章测验")).contains("已收取"));
        assertEquals("任务收成功", ShadowToast.getTextOfLatestToast());

        menu(a, "HelloWorld 实训", "删除");
        clickIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor("the list without it", () -> !screen(a).contains("HelloWorld 实训"));
        // The read happens under the lock on server.db(), the object the server code also
        // synchronizes on, so it cannot overlap the server's writes.
        synchronized (server.db()) {
            JsonObject cls = Db.find(server.db().classCourses, "pid", "301");
            assertEquals("10100003", Db.s(Db.find(Db.list(cls, "tasks"), "pid", "701"), "status"));
            assertEquals(null, Db.find(Db.list(cls, "tasks"), "pid", "703"));
        }

        a.edt_task_name.setText("实训");
        tap(a.img_search);
        waitFor("the tasks by that name", () -> !screen(a).contains("第一章测验") && screen(a).contains("开发环境搭建实训"));

        synchronized (server.db()) {
            // Removing paper 813 is not undone, so this is the test's last step.
            server.db().papers.remove(Db.find(server.db().papers, "pid", "813"));
        }
        menu(a, "开发环境搭建实训", "预览"); // its paper is gone: the reply is a failure
        assertEquals(null, next(RsParerAct.class).vp_test.getAdapter()); // no pages
    }

    /**
     * At h300dp, scrolling reuses the first row's view for a later task; deleting through that
     * view must remove the task it now shows.
     */
    @Test
    @Config(qualifiers = "h300dp")
    public void aRowScrolledIntoAnotherTaskDeletesThatTask() {
        synchronized (server.db()) { // enough tasks that scrolling reuses the first row's view
            JsonArray tasks = Db.find(server.db().classCourses, "pid", "301").getAsJsonArray("tasks");
            // deepCopy gives the added task its own object, so setting pid and taskName leaves the
            // first task unchanged.
            JsonObject t = tasks.get(0).getAsJsonObject().deepCopy();
            t.addProperty("pid", "706");
            t.addProperty("taskName", "第二章测验");
            tasks.add(t);
        }
        TaskCenterAct a = taskCentre();
        tap(a.edt_class_name);
        clickIn(popup().getContentView(), "确定");
        tap(a.img_search);
        waitFor("the class's tasks", () -> screen(a).contains("第一章测验"));
        View first = row(a, "第一章测验");
        TextView name = first.findViewById(R.id.tv_stbh);
        tap(first);
        // Scrolls at most 60 steps of 40 px (2400 px in all). It stops once the kept view is back
        // on the list, with a null parent counting as not back, and shows another task.
        for (int i = 0; i < 60 && (first.getParent() == null || name.getText().toString().equals("第一章测验")); i++) {
            a.recyclerView.scrollBy(0, 40);
            idle(20);
        }
        String shown = name.getText().toString();
        assertTrue(shown, first.getParent() == a.recyclerView && !shown.equals("第一章测验"));
        menu(a, shown, "删除");
        clickIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor("deleted", () -> "任务删除成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.db()) {
            List<JsonObject> tasks = Db.list(Db.find(server.db().classCourses, "pid", "301"), "tasks");
            assertEquals(null, Db.find(tasks, "taskName", shown));
            assertNotNull(Db.find(tasks, "pid", "701"));
        }
    }

    @Test
    public void withNoRunningClassThePickerPicksNone() {
        classEnded(true);
        TaskCenterAct a = taskCentre();
        answered(); // the class list is answered while the class is still ended
        classEnded(false);
        tap(a.edt_class_name);
        clickIn(popup().getContentView(), "确定");
        // When no running class is offered, confirming the picker leaves the field empty.
        assertEquals("", a.edt_class_name.getText().toString());
    }

    @Test
    public void searchingBeforePickingAClassFindsNoTasks() {
        TaskCenterAct a = taskCentre();
        tap(a.img_search);
        waitFor("the answer", () -> "暂无任务".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen(a).contains("第一章测验"));
    }
}
