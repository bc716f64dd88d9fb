/*
 * Tests of the course-message tab on the main page and of MessageDetailActivity, which lists the
 * messages of one type and keeps them in the app's local xUtils database. Tests change the
 * messages arrays of courses pid 301 and 321 in server.db() under its lock and undo the change in
 * a finally block. takeMessages and restore work as a pair: restore puts back the two arrays
 * takeMessages removed, in the same order. Expired-token cases store "expired" as the token before
 * the screen asks for data.
 */
package com.yxt.stu;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.gallalio.activities.LoginActivity;
import com.gallalio.activities.MainActivity;
import com.gallalio.activities.MessageDetailActivity;
import com.gallalio.activities.MessageMoreActivity;
import com.gallalio.entity.MessageDb;
import com.gallalio.view.XListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.pririlor.utils.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import schoolstub.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J40 course messages; messages of a type kept in the local database (a screen nothing starts) and one of them. */
@Config(qualifiers = "w360dp-h3000dp")
public class StudentMsgTest extends AppTest {

    /**
     * The activity is built directly with a type code and display name as extras; setup() runs it
     * through create, start and resume.
     */
    private static MessageDetailActivity notices() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class)
                .putExtra("messageType", "10151006").putExtra("messageTypeName", "通知");
        return Robolectric.buildActivity(MessageDetailActivity.class, i).setup().get();
    }

    @Test
    public void courseMessagesComeNewestFirstAndPaged() {
        JsonArray english;
        synchronized (server.db()) {
            // Gson's getAsJsonArray returns the array held in the course itself, so the copies
            // appended below are seen by the server and removed from it again in the finally
            // block.
            english = Db.find(server.db().classCourses, "pid", "321").getAsJsonArray("messages");
            // Twenty copies of the course's first message, titled week 10 to 29, give enough
            // messages to need a second page.
            for (int i = 10; i < 30; i++) {
                JsonObject m = english.get(0).getAsJsonObject().deepCopy();
                m.addProperty("title", "第" + i + "周通知");
                m.addProperty("sendTime", "2019-11-" + i + " 08:00");
                english.add(m);
            }
        }
        try {
            MainActivity main = studentLogin();
            tap(main.findViewById(R.id.rb_msg));
            XListView list = main.findViewById(R.id.lv_course_msg);
            waitFor("the first page", () -> screen(main).contains("第11周通知"));
            // Newest first: week 29, the latest send time, heads the list, and the oldest message
            // is not on the first page.
            assertTrue(screen(main).contains("第29周通知\n2019-11-29 08:00"));
            assertFalse(screen(main).contains("开课通知"));
            click(main, "查看更多");
            idle(2000);
            waitFor("the next page", () -> screen(main).contains("开课通知"));
            assertTrue(screen(main).contains("第10周通知\n2019-11-10 08:00\n本周英语课改在教学楼B203上课。\n调课通知\n2019-10-21 10:00\n"
                    + "本周英语课改在教学楼B203上课。\n作业提醒\n2019-09-10 08:05\n第一章测验请在一周内完成。\n开课通知"));
            // 20 copies plus the three messages already held give 23; the 2 subtracted are the
            // XListView's header and footer.
            assertEquals(23, list.getAdapter().getCount() - 2);
        } finally {
            synchronized (server.db()) {
                // Truncating to one element leaves only index 0, the message the copies were made
                // from.
                while (english.size() > 1) {
                    english.remove(1);
                }
            }
        }
    }

    /** Takes the course messages of both classes off the stand-in; restore puts them back. */
    private static JsonArray[] takeMessages() {
        synchronized (server.db()) {
            // JsonObject.remove returns the removed element, so each course's messages are taken
            // off and kept in one step, leaving the server with none.
            return new JsonArray[]{Db.find(server.db().classCourses, "pid", "301").remove("messages").getAsJsonArray(),
                    Db.find(server.db().classCourses, "pid", "321").remove("messages").getAsJsonArray()};
        }
    }

    private static void restore(JsonArray[] messages) {
        synchronized (server.db()) {
            Db.find(server.db().classCourses, "pid", "301").add("messages", messages[0]);
            Db.find(server.db().classCourses, "pid", "321").add("messages", messages[1]);
        }
    }

    @Test
    public void pullToRefreshEmptiesTheCourseMessagesWhenNoneAreLeft() throws Exception {
        MainActivity main = studentLogin();
        tap(main.findViewById(R.id.rb_msg));
        waitFor("the messages", () -> screen(main).contains("开课通知"));
        JsonArray[] messages = takeMessages();
        try {
            XListView list = main.findViewById(R.id.lv_course_msg);
            // Refreshing when the server has no messages left must clear the rows loaded before.
            listener(list).onRefresh();
            idle(2000);
            answeredOld();
            assertFalse(screen(main).contains("开课通知"));
        } finally {
            restore(messages);
        }
    }

    @Test
    public void anExpiredLoginLeavesTheCourseMessagesEmpty() throws Exception {
        MainActivity main = studentLogin();
        // The token is spoiled before the tab is opened, so its first request goes out with it;
        // the count minus header and footer must be 0.
        SharedPrefsUtil.putValue(main, "token", "expired");
        tap(main.findViewById(R.id.rb_msg));
        answeredOld();
        assertEquals(0, ((XListView) main.findViewById(R.id.lv_course_msg)).getAdapter().getCount() - 2);
    }

    @Test
    public void messagesOfATypeAreKeptAndOneOpens() throws Exception {
        studentLogin();
        MessageDetailActivity a = notices();
        waitFor("the notices", () -> screen(a).contains("标题:开课通知"));
        // The list shows the time with two spaces between date and hour, while the single-message
        // screen shows one.
        assertTrue(screen(a).contains("标题:调课通知\n时间:2019-10-21  10:00\n内容:本周英语课改在教学楼B203上课。\n发件人:赵静"));
        assertFalse(screen(a).contains("作业提醒"));
        // Two notices are stored in the local database for account student01; "作业提醒" is neither
        // stored nor shown.
        List<MessageDb> kept = DbUtils.create(a).findAll(Selector.from(MessageDb.class).where("accid", "=", "student01"));
        assertEquals(2, kept.size());

        tap(withText(a.getWindow().getDecorView(), "标题:调课通知"));
        MessageMoreActivity one = next(MessageMoreActivity.class);
        assertTrue(screen(one), screen(one).contains("通知详情\n标题:调课通知\n时间:2019-10-21 10:00\n内容:本周英语课改在教学楼B203上课。\n发件人:赵静"));
    }

    @Test
    public void keptMessagesShowOnceWhenTheServerHasNoneLeft() {
        studentLogin();
        MessageDetailActivity first = notices();
        waitFor("the notices", () -> screen(first).contains("标题:开课通知"));
        JsonArray[] messages = takeMessages();
        try {
            MessageDetailActivity again = notices();
            waitFor("the kept notices", () -> screen(again).contains("标题:开课通知"));
            // A plain ListView with no header or footer, so the count of 2 means each kept notice
            // appears once, not once more from the server.
            assertEquals(2, ((ListView) again.findViewById(R.id.lv_detail_msg)).getAdapter().getCount());
            assertTrue(screen(again).contains("标题:调课通知"));
        } finally {
            restore(messages);
        }
    }

    @Test
    public void expiredLoginAsksToLogInAgain() {
        // The token is set on the application before the activity is built, so its first request
        // already fails and the dialog appears.
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "token", "expired");
        MessageDetailActivity a = notices();
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("用户信息已过期，请重新登录"));
        tap(withText(d.getWindow().getDecorView(), "确定"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Confirming the dialog starts the login screen and finishes this activity.
        assertTrue(a.isFinishing());
    }
}
