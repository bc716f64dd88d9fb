/*
 * Checks a subjective task from the student's homework screen. The student types an answer into
 * each page's text box and sends, and the server refuses the send while a question is blank. An
 * accepted send moves the task from the pending tab to the not-reviewed tab, and a finished task
 * shows the answers and the teacher's comment. The homework screen and its tabs come from
 * HomeworkTest's helpers.
 */
package com.yxt.stu;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.gallalio.activities.SubjectTestActivity;
import com.gallalio.bean.SubjectAdapter;
import com.google.gson.JsonObject;
import com.pririlor.fragment.TestSubjectFragment;
import com.v2.vscreen.activity.WorkMAct;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import schoolstub.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J27: a subjective task is answered and sent, then waits for review; a finished one shows the answers and the comment. */
@Config(qualifiers = "h1200dp")
public class SubjectTaskTest extends AppTest {

    /**
     * Opens the task from the given list and waits until its questions have loaded.
     */
    private static SubjectTestActivity open(View list) {
        tap(withText(list, "面向对象简答作业"));
        SubjectTestActivity s = next(SubjectTestActivity.class);
        waitFor("the questions", () -> screen(s).contains("简述面向对象的三大特征。"));
        return s;
    }

    /**
     * Sets the answer box's text directly instead of typing it.
     */
    private static void answer(TestSubjectFragment page, String text) {
        ((EditText) page.getView().findViewById(R.id.et_fragment_subject_content)).setText(text);
    }

    @Test
    public void answersAreSentAndTheTaskMovesToNotReviewed() {
        WorkMAct w = HomeworkTest.homework("student01");
        View pending = HomeworkTest.tab(w, "未提交", "面向对象简答作业");
        SubjectTestActivity s = open(pending);
        ViewPager vp = (ViewPager) s.findViewById(R.id.vp_subject);
        List<TestSubjectFragment> pages = ((SubjectAdapter) vp.getAdapter()).list;
        assertEquals(2, pages.size());
        answer(pages.get(0), "封装、继承、多态");
        vp.setCurrentItem(1);
        idle(0);
        click(s, "提交");
        // The server, not the app, rejects the blank second question, so the test waits for its
        // toast while the screen stays open.
        waitFor("the server's check", () -> "第2题未作答".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(s.isFinishing());

        answer(pages.get(1), "JDK 含 JRE 与开发工具");
        click(s, "提交");
        waitFor("the submit", s::isFinishing);
        synchronized (server.db()) {
            JsonObject sub = HomeworkTest.submission("702", "601");
            // The submission for task 702 by student 601 keeps both answers keyed by question id.
            assertEquals("02", Db.s(sub, "status"));
            assertEquals("封装、继承、多态", Db.s(sub.getAsJsonObject("answers"), "1111"));
            assertEquals("JDK 含 JRE 与开发工具", Db.s(sub.getAsJsonObject("answers"), "1112"));
        }
        // After the send, the pending tab reloads without the task, which must then appear in the
        // not-reviewed tab.
        waitFor("the reloaded tab", () -> !texts(pending).contains("面向对象简答作业"));
        HomeworkTest.tab(w, "未批阅", "面向对象简答作业");
    }

    @Test
    public void aFinishedTaskShowsTheAnswersAndTheTeachersComment() {
        SubjectTestActivity s = open(HomeworkTest.tab(HomeworkTest.homework("student02"), "已完成", "面向对象简答作业"));
        assertTrue(screen(s), screen(s).contains("封装、继承和多态。"));
        assertTrue(screen(s).contains("李明："));
        assertTrue(screen(s).contains("回答完整，要点清楚。"));
        // A finished task hides the send button.
        assertEquals(View.GONE, s.findViewById(R.id.tv_subject_send).getVisibility());
    }
}
