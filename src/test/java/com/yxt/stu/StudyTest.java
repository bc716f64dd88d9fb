/*
 * Checks objective papers from loading to the explained result. A paper is opened either from a
 * course catalogue or straight from an intent, answered option by option and submitted. It is then
 * read back from the result and question-detail screens. The helpers run in a fixed order: pages
 * waits for the ViewPager's adapter, answer taps options on one page, and submit sends the paper
 * and walks through SelectActivity to TestResultActivity. The tall screen in @Config keeps every
 * option row laid out, since answer picks rows by child index. Tests that alter questions or
 * records change the server's JSON while holding the server.db() monitor and restore it in
 * finally.
 */
package com.yxt.stu;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.gallalio.activities.QuestionDetailActivity;
import com.gallalio.activities.SelectActivity;
import com.gallalio.activities.TestActivity;
import com.gallalio.activities.TestResultActivity;
import com.gallalio.bean.MyAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pririlor.fragment.TestFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import schoolstub.Db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: a practice or a task paper answered, submitted, marked by the stand-in and explained question by question. */
@Config(qualifiers = "w360dp-h1200dp")
public class StudyTest extends AppTest {

    /**
     * The paper arrives from the server, so this waits until the ViewPager has an adapter before
     * its pages are read.
     */
    static ViewPager pages(TestActivity test) {
        ViewPager vp = test.findViewById(R.id.vp_test);
        waitFor("the paper", () -> vp.getAdapter() != null);
        return vp;
    }

    /** Swipes to the question's page and picks the options (letters) as a user taps them. */
    static void answer(ViewPager vp, int page, String letters) {
        // Switching page and then idling lets that page's fragment view exist before its options
        // are looked up.
        vp.setCurrentItem(page);
        idle(100);
        // Goes through MyAdapter's fragment list to the page's own option ListView.
        ListView options = ((MyAdapter) vp.getAdapter()).list.get(page).getView().findViewById(R.id.lv_test);
        for (char c : letters.toCharArray()) {
            // The letter maps to a child index, so 'A' is 0 and 'C' is 2. getChildAt only covers
            // rows that are laid out, so the option must be on screen.
            View row = options.getChildAt(c - 'A');
            View multi = row.findViewById(R.id.ll_item_select);
            // A row whose ll_item_select has its own click listener takes the tap there. Other
            // rows get a list item click at the same position.
            if (multi.hasOnClickListeners()) {
                tap(multi);
            } else {
                options.performItemClick(row, c - 'A', 0);
            }
            idle(100);
        }
    }

    private static TestActivity paper(String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class);
        // Extras come as key and value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // at the missing value.
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return Robolectric.buildActivity(TestActivity.class, i).setup().get();
    }

    /** Submits from the last page and opens the result as the user does. */
    private static TestResultActivity submit(TestActivity test) {
        // The activity finishes only after the submission is accepted, which is what the wait
        // detects.
        tap(test.findViewById(R.id.tv_test_send));
        waitFor("the submission", test::isFinishing);
        SelectActivity select = next(SelectActivity.class);
        // The result is reached as a user reaches it, through SelectActivity's "查看结果" button.
        click(select, "查看结果");
        return next(TestResultActivity.class);
    }

    /**
     * Returns the first RadioButton in the row's ll_item_select1, or null if the row has none.
     */
    private static RadioButton radio(View row) {
        ViewGroup line = row.findViewById(R.id.ll_item_select1);
        for (int k = 0; k < line.getChildCount(); k++) {
            if (line.getChildAt(k) instanceof RadioButton) {
                return (RadioButton) line.getChildAt(k);
            }
        }
        return null;
    }

    @Test
    public void practiceFromTheCatalogueIsMarkedAndEachQuestionExplained() {
        ExpandableListView list = CourseTest.catalogue("Java程序设计");
        CourseTest.openChapter(list, "第一章 Java 入门");
        tap(CourseTest.entry(list, "第一章练习").findViewById(R.id.iv_part_item_test2));
        TestActivity test = next(TestActivity.class);
        ViewPager vp = pages(test);
        assertEquals(3, vp.getAdapter().getCount());
        assertTrue(screen(test).contains("Java 源文件的扩展名是？"));
        answer(vp, 0, "A");
        answer(vp, 1, "ACD");
        answer(vp, 2, "B");
        TestResultActivity result = submit(test);

        // The stored record for paper 801 maps question ids to the chosen letters, matching the
        // three answers given above.
        assertEquals(JsonParser.parseString("{\"1101\":\"A\",\"1102\":\"ACD\",\"1103\":\"B\"}"), CourseTest.kept("practiceRecords", "paperId", "801").get("answers"));
        // tit holds the total, the marks earned, the question count and the right answers. Three
        // questions at 10 marks make 30, and the wrong third answer leaves 20 earned from 2 right.
        assertArrayEquals(new int[]{30, 20, 3, 2}, result.tit);
        assertTrue(((ViewGroup) result.findViewById(R.id.ll_char)).getChildAt(0) instanceof TestResultActivity.HistogramView);
        ListView rows = result.findViewById(R.id.lv_result);
        // Each result row shows the number, the given answer and the right answer; the third row
        // reads B against A.
        assertEquals(Arrays.asList("1", "A", "A", "2", "ACD", "ACD", "3", "B", "A"), texts(rows));

        // Position 2 is the third question, whose details open next.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        QuestionDetailActivity question = next(QuestionDetailActivity.class);
        waitFor("the analysis", () -> screen(question).contains("构造方法可以重载。"));
        assertTrue(screen(question).contains("3,一个类可以有多个构造方法。"));
        ListView options = question.findViewById(R.id.lv_test);
        assertEquals(Arrays.asList("正确", "错误"), texts(options));
        // The two options must carry different backgrounds. xa3x is also what a chosen
        // multiple-choice option shows in the rebinding test below.
        assertEquals(R.drawable.xa3x, shadowOf(radio(options.getChildAt(0)).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.wb3x, shadowOf(radio(options.getChildAt(1)).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aFractionalScoreIsRounded() {
        JsonObject first;
        synchronized (server.db()) {
            first = Db.find(server.db().questions, "pid", "1101");
            // A score of 2.5 on question 1101 makes the paper's total 2.5 + 10 + 10 = 22.5.
            first.addProperty("score", 2.5);
        }
        try {
            CourseTest.signedIn("teacher01");
            TestActivity test = paper("textPaperId", "801", "flag", "lianxi");
            ViewPager vp = pages(test);
            answer(vp, 0, "A");
            answer(vp, 1, "ACD");
            answer(vp, 2, "B");
            // Half marks round up: the total of 22.5 shows as 23, and 2.5 + 10 = 12.5 earned shows
            // as 13, with 3 questions and 2 right as before.
            assertArrayEquals(new int[]{23, 13, 3, 2}, submit(test).tit);
        } finally {
            synchronized (server.db()) {
                // Removing score returns question 1101 to its seeded state. Dropping the last
                // practice record undoes this test's submission, so later lookups for paper 801
                // find no extra record.
                first.remove("score");
                JsonArray kept = server.db().seed.getAsJsonArray("practiceRecords");
                if (kept != null && kept.size() > 0) {
                    kept.remove(kept.size() - 1);
                }
            }
        }
    }

    @Test
    public void aResultScreenWithoutAResultOpensEmpty() {
        TestResultActivity result = launch(TestResultActivity.class);
        // Opened without any extras, the result screen shows an empty list instead of failing.
        assertEquals(0, ((ListView) result.findViewById(R.id.lv_result)).getCount());
    }

    @Test
    public void anUnansweredQuestionStopsTheSubmission() {
        CourseTest.signedIn("teacher01");
        TestActivity test = paper("textPaperId", "801", "flag", "lianxi");
        ViewPager vp = pages(test);
        // Page 0, the first question, is left unanswered.
        answer(vp, 1, "AC");
        answer(vp, 2, "A");
        tap(test.findViewById(R.id.tv_test_send));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals("还有未做完的题,请做完后再提交.", shadowOf(d).getMessage().toString());
        // The wait after the dialog shows that no submission went through behind it.
        idle(500);
        assertFalse(test.isFinishing());
        assertNull(CourseTest.kept("practiceRecords", "paperId", "801"));
    }

    @Test
    public void taskAnswersBecomeTheStudentsSubmissionOnce() {
        CourseTest.signedIn("student01");
        // A taskId with an empty textPaperId loads the task's paper instead of a practice.
        TestActivity test = paper("taskId", "701", "flag", "nosend", "textPaperId", "");
        ViewPager vp = pages(test);
        answer(vp, 0, "A");
        answer(vp, 1, "ACD");
        answer(vp, 2, "A");
        TestResultActivity result = submit(test);
        // All three answers are right, so 30 of 30 marks and 3 of 3 questions.
        assertArrayEquals(new int[]{30, 30, 3, 3}, result.tit);
        JsonObject sub = CourseTest.kept("submissions", "studentId", "601");
        assertEquals("701", sub.get("taskId").getAsString());
        assertEquals("03", sub.get("status").getAsString());
        assertEquals("ACD", sub.getAsJsonObject("answers").get("1102").getAsString());

        // A second attempt at the same task must be refused by the server.
        TestActivity again = paper("taskId", "701", "flag", "nosend", "textPaperId", "");
        ViewPager vp2 = pages(again);
        answer(vp2, 0, "B");
        answer(vp2, 1, "A");
        answer(vp2, 2, "B");
        tap(again.findViewById(R.id.tv_test_send));
        waitFor("the refusal", () -> "任务已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        // The stored answer for 1101 is still the first attempt's "A", not the later "B".
        assertEquals("A", CourseTest.kept("submissions", "studentId", "601").getAsJsonObject("answers").get("1101").getAsString());
    }

    @Test
    public void chosenOptionsOfAMultipleChoiceStayChosenWhenItsRowsAreBoundAgain() {
        CourseTest.signedIn("teacher01");
        TestActivity test = paper("textPaperId", "801", "flag", "lianxi");
        ViewPager vp = pages(test);
        answer(vp, 1, "AC");
        TestFragment question = ((MyAdapter) vp.getAdapter()).list.get(1);
        // Telling the option adapter its data changed makes every row bind again from the answer
        // kept so far.
        ListView options = question.getView().findViewById(R.id.lv_test);
        ((BaseAdapter) options.getAdapter()).notifyDataSetChanged(); // as after a change of the list's size
        idle(100);
        // Row A must still show the chosen background after the rows are bound again.
        assertEquals(R.drawable.xa3x, shadowOf(options.getChildAt(0).findViewById(R.id.iv_test_item_select).getBackground()).getCreatedFromResId());
        answer(vp, 1, "A");
        // Tapping A a second time unselects it, so only "C" is left as the question's answer.
        assertEquals("C", question.requestBean.answer);
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp-xxhdpi")
    public void aVideoInAQuestionIsHalfTheScreenWide() {
        JsonObject q;
        String content;
        synchronized (server.db()) {
            q = Db.find(server.db().questions, "pid", "1101");
            content = q.get("questionContent").getAsString();
            // The first question's content is replaced with HTML holding a 640 by 360 video.
            q.addProperty("questionContent", "<p>看视频作答</p><video src=\"a.mp4\" width=\"640\" height=\"360\" controls></video>");
        }
        try {
            CourseTest.signedIn("teacher01");
            TestActivity test = paper("textPaperId", "801", "flag", "lianxi");
            WebView page = ((MyAdapter) pages(test).getAdapter()).list.get(0).getView().findViewById(R.id.wv_test);
            String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
            // On the 360dp-wide screen, the page's HTML gives the video width 180, half of that,
            // and height 300.
            assertTrue(html, html.contains("width=\"180\" height=\"300\""));
        } finally {
            synchronized (server.db()) {
                // Puts the question's original content back.
                q.addProperty("questionContent", content);
            }
        }
    }
}
