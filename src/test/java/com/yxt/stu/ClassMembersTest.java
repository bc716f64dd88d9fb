/*
 * Exercises the members tab of a class detail screen against the stub server. It removes a member
 * and adds her back through the class picker, opens a member's study details and the invite page,
 * and chats with a student. Each test opens the tab with openClass and page, then checks the
 * screen text together with the stored members array or chat log. The chat test connects its own
 * WebSocket as the student, so a message can be checked both arriving at the student and coming
 * back to the teacher's screen.
 */
package com.yxt.stu;

import android.app.Dialog;

import com.google.gson.JsonArray;
import com.v2.vscreen.activity.AddMemebersAct;
import com.v2.vscreen.activity.ClsSelAct;
import com.v2.vscreen.activity.MemberChatAct;
import com.v2.vscreen.activity.MemberDeatilAct;
import com.v2.vscreen.activity.VClassDetailsAct;
import com.v2.vscreen.fragment.ClsDFrg2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J23: the members tab: members, details with charts, remove, add a student, the invite page, chat. */
public class ClassMembersTest extends ClassDetailTest {

    /**
     * Serialises the member id array of the default class course as JSON text, so the whole list
     * and its order can be compared as one string.
     */
    private static String members() {
        return classCourse().getAsJsonArray("members").toString();
    }

    @Test
    public void removeAMemberThenAddHerBack() throws InterruptedException {
        VClassDetailsAct d = openClass("成员");
        ClsDFrg2 f = page(d, 2);
        waitFor("members", () -> screen(d).contains("王芳\nS2019002\n2经验值"));
        // Removal asks for confirmation in a dialog, and nothing changes until its confirm button
        // is tapped.
        tap(row(f.recyclerView, "王芳").findViewById(R.id.img_del));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(withText(dialog.getWindow().getDecorView(), "确定"));
        waitFor("removed", () -> !screen(d).contains("王芳"));
        assertEquals("移除成功", toast());
        // Only the other student's id is left in the stored array.
        assertEquals("[\"601\"]", members());

        click(d, "添加学员");
        ClsSelAct sel = next(ClsSelAct.class);
        answered();
        pickFirst(sel.et_xymc);
        pickFirst(sel.et_zymc);
        pickFirst(sel.et_nj);
        pickFirst(sel.et_bj);
        assertEquals("软件1901班", sel.et_bj.getText().toString());
        click(sel, "查询学生");
        waitFor("students of the class", () -> screen(sel).contains("王芳"));
        // Choosing the second class, which has no students, must clear the earlier results once
        // the query is answered.
        tap(sel.et_bj);
        choose(1);
        click(sel, "查询学生"); // 软件1902班 has no students
        answered();
        assertFalse(screen(sel).contains("王芳"));
        pickFirst(sel.et_bj);
        click(sel, "查询学生");
        waitFor("students of the class", () -> screen(sel).contains("王芳"));
        // A student who is already a member is refused with a toast and the picker stays open;
        // adding the removed student finishes the picker.
        tap(row(sel.recyclerView, "张伟").findViewById(R.id.tv_yq));
        waitFor("refused", () -> "张伟已在班课中".equals(toast()));
        tap(row(sel.recyclerView, "王芳").findViewById(R.id.tv_yq));
        waitFor("added", sel::isFinishing);
        assertEquals("学员添加成功", toast());
        waitFor("member list reloaded", () -> screen(d).contains("王芳"));
        // The re-added member is appended after the remaining one.
        assertEquals("[\"601\",\"602\"]", members());
    }

    @Test
    public void memberDetailsShowTheStudyChartsAndTheInvitePageOpens() {
        VClassDetailsAct d = openClass("成员");
        ClsDFrg2 f = page(d, 2);
        waitFor("members", () -> screen(d).contains("王芳"));
        tap(row(f.recyclerView, "王芳").findViewById(R.id.ll_click));
        MemberDeatilAct m = next(MemberDeatilAct.class);
        // Each expected line must appear on the member detail screen; on failure the message
        // prints the whole screen.
        for (String s : new String[]{"王芳", "云资源   100.0%", "个人资源   0%", "云教材学习67.0%", "云课程视频已阅读1个", "云课程文档已查阅1个"}) {
            assertTrue(s + " in\n" + screen(m), screen(m).contains(s));
        }
        // The invite action is on the class screen, which is still usable after the member screen
        // opened.
        click(d, "邀请学员");
        assertTrue(screen(next(AddMemebersAct.class)).contains("邀请学员"));
    }

    @Test
    public void chatRelaysMessagesBothWaysAndKeepsThem() {
        // Copy-on-write because OkHttp calls onMessage on its own thread while the test thread
        // polls the size and reads entries.
        List<String> toStudent = new CopyOnWriteArrayList<>();
        WebSocket student = new OkHttpClient().newWebSocket(new Request.Builder().url("ws://chat.edu-service.example/chatServer/S2019001").build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        toStudent.add(text);
                    }
                });
        // On connecting, the student receives one message before the teacher acts, and waiting for
        // it also makes sure the socket is open before the chat starts.
        waitFor("student's kept message", () -> toStudent.size() == 1);
        VClassDetailsAct d = openClass("成员");
        ClsDFrg2 f = page(d, 2);
        waitFor("members", () -> screen(d).contains("张伟"));
        tap(row(f.recyclerView, "张伟").findViewById(R.id.img_chat));
        MemberChatAct chat = next(MemberChatAct.class);
        waitFor("kept conversation", () -> screen(chat).contains("S2019001\n2019-09-11 19:30\n老师，第一章的练习在哪里？"));
        // Sending with an empty input is refused with a toast, and nothing is relayed.
        click(chat, "发送");
        assertEquals("请输入内容", toast());
        chat.et_msg.setText("在第一章的练习里。");
        click(chat, "发送");
        waitFor("relayed to the student", () -> toStudent.size() == 2);
        // The second message the student receives is the relayed one, with sender and receiver
        // filled in.
        assertTrue(toStudent.get(1), toStudent.get(1).contains("\"sender\":\"teacher01\",\"receiver\":\"S2019001\",\"content\":\"在第一章的练习里。\""));
        waitFor("shown as mine", () -> screen(chat).contains("我"));
        assertTrue(screen(chat).contains("在第一章的练习里。"));
        // The student's reply is sent as raw JSON naming the receiver and the class course id.
        student.send("{\"receiver\":\"teacher01\",\"content\":\"找到了，谢谢老师！\",\"classCourseId\":\"301\"}");
        waitFor("student's answer", () -> screen(chat).contains("找到了，谢谢老师！"));
        student.close(1000, null);
        JsonArray chats;
        // The chat array is deep-copied under the database lock, so the asserts read a snapshot
        // the server thread cannot change.
        synchronized (server.db()) {
            chats = server.db().seed.getAsJsonArray("chats").deepCopy();
        }
        // Three stored messages: the kept conversation plus the two new ones, with the student's
        // reply last.
        assertEquals(3, chats.size());
        assertEquals("S2019001", chats.get(2).getAsJsonObject().get("sender").getAsString());
        // The input box is emptied after a successful send.
        assertFalse(chat.et_msg.getText().length() > 0);
    }
}
