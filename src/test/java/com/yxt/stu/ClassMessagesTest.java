/*
 * Checks the messages tab of a class detail screen, where notices and plain messages sit on two
 * pages of an inner pager. A notice is created, read and deleted there. message reads one stored
 * message of the default class course by title, so each step is checked in storage as well as in
 * the list. The test ends by deleting the last notice, to check that the list can become empty.
 */
package com.yxt.stu;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.v2.vscreen.activity.MsgDeatilAct;
import com.v2.vscreen.activity.VClassDetailsAct;
import com.v2.vscreen.fragment.ClsDFrg3;
import com.v2.vscreen.fragment.ClsDFrg3Chidle;

import org.junit.Test;

import schoolstub.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J24: the messages tab: notices and messages listed by type; create, read (marks read), delete. */
public class ClassMessagesTest extends ClassDetailTest {

    /**
     * Returns a deep copy, so callers read a snapshot. It returns null when no stored message has
     * that title, which the delete checks rely on.
     */
    private static JsonObject message(String title) {
        JsonObject m = Db.find(Db.list(classCourse(), "messages"), "title", title);
        return m == null ? null : m.deepCopy();
    }

    @Test
    public void createReadAndDeleteANotice() {
        VClassDetailsAct d = openClass("消息");
        ClsDFrg3 f = page(d, 3);
        // Both child pages are taken straight from the pager adapter, so both lists can be checked
        // without switching tabs.
        FragmentPagerItemAdapter pages = (FragmentPagerItemAdapter) f.viewPager.getAdapter();
        ClsDFrg3Chidle notices = (ClsDFrg3Chidle) pages.getPage(0);
        ClsDFrg3Chidle messages = (ClsDFrg3Chidle) pages.getPage(1);
        waitFor("notices", () -> texts(notices.recyclerView).contains("开课通知"));
        waitFor("messages", () -> texts(messages.recyclerView).contains("作业提醒"));
        // Each list holds only its own type: the starting notice must not show on the messages
        // page.
        assertFalse(texts(messages.recyclerView).contains("开课通知"));

        tap(notices.tv_createMsg);
        // Confirming with an empty title is refused with a toast, and the popup stays open for the
        // next lines.
        tap(popup().findViewById(R.id.tv_ok));
        assertEquals("请输入标题", toast());
        ((EditText) popup().findViewById(R.id.edt_title)).setText("期中考试安排");
        ((EditText) popup().findViewById(R.id.edt_content)).setText("第十周周三进行期中考试。");
        tap(popup().findViewById(R.id.tv_ok));
        waitFor("created", () -> texts(notices.recyclerView).contains("期中考试安排"));
        assertEquals("新建成功", toast());
        // A new notice is stored with the notice type code and does not appear on the messages
        // page.
        assertEquals("10151006", message("期中考试安排").get("messageType").getAsString());
        assertFalse(texts(messages.recyclerView).contains("期中考试安排"));

        tap(row(notices.recyclerView, "期中考试安排").findViewById(R.id.ll_click));
        MsgDeatilAct read = next(MsgDeatilAct.class);
        assertTrue(screen(read).contains("期中考试安排\n发布人：\n李明"));
        assertTrue(screen(read).contains("第十周周三进行期中考试。"));
        // Opening the detail screen marks the message read by adding the viewer's id to readBy,
        // which exists only after the first read.
        waitFor("marked read", () -> message("期中考试安排").has("readBy"));
        assertEquals("[\"501\"]", message("期中考试安排").get("readBy").toString());
        answered();

        tap(row(notices.recyclerView, "期中考试安排").findViewById(R.id.img_del));
        waitFor("deleted", () -> !texts(notices.recyclerView).contains("期中考试安排"));
        assertEquals("删除成功", toast());
        assertNull(message("期中考试安排"));
        // Deleting the starting notice as well leaves the notice list empty.
        tap(row(notices.recyclerView, "开课通知").findViewById(R.id.img_del));
        waitFor("the last one deleted", () -> texts(notices.recyclerView).isEmpty());
        assertNull(message("开课通知"));
    }
}
