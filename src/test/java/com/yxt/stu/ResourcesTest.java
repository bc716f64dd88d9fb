/*
 * Exercises the resources tab Frg3 and the screens behind its five tiles: the cloud question bank
 * with chained category pickers, cloud resources by type, personal courseware, personal questions
 * and papers, and the detail screens they open. The list screens are driven in the same way: set
 * filters, tap btn_ok and wait for the answer (query), read the screen text, open a row through
 * its own img_more button, then show that a search matching nothing empties the list
 * (findsNothing). pickKnowledge drives the knowledge-point tree dialog and feeds its result back
 * to the calling activity by hand. The last two tests build the detail and tree screens directly
 * from intents rather than from a tile.
 */
package com.yxt.stu;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gallalio.activities.PDFAct;
import com.gallalio.activities.UVvideoAct;
import com.v2.vscreen.VMainNewAct;
import com.v2.vscreen.activity.RsGRSJAct;
import com.v2.vscreen.activity.RsGRSTAct;
import com.v2.vscreen.activity.RsGRZLKAct;
import com.v2.vscreen.activity.RsParerAct;
import com.v2.vscreen.activity.RsTestDetailAct;
import com.v2.vscreen.activity.RsYTKAct;
import com.v2.vscreen.activity.RsYZYAct;
import com.v2.vscreen.activity.RsZsdTreeActDialog;
import com.v2.vscreen.fragment.Frg3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J30-J34: the resources tab (Frg3) and the screens behind its five tiles. */
public class ResourcesTest extends AppTest {

    /** Logs in, opens the resources tab and taps one of its tiles. */
    private static <T extends Activity> T tile(int id, Class<T> cls) {
        // Each call logs in again before it switches to the resources tab.
        VMainNewAct main = login();
        click(main, "资源");
        tap(main.findViewById(id));
        return next(cls);
    }

    /** Taps "查看" on the list row that shows the text. */
    private static void openRow(Activity a, String text) {
        View v = withText(a.findViewById(R.id.recyclerView), text);
        // The failure message carries the whole screen text, so a missing row shows what was
        // listed instead.
        assertNotNull(text + " is not listed:\n" + screen(a), v);
        // Climbs from the matched text view to the row directly inside the RecyclerView, so
        // img_more is found in that row and not in the first row.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        tap(v.findViewById(R.id.img_more));
    }

    private static void query(Activity a) {
        tap(a.findViewById(R.id.btn_ok));
        answered();
    }

    /** A search that finds nothing says so and leaves none of the earlier search's rows. */
    private static void findsNothing(Activity a, RecyclerView list, String before) {
        query(a);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        // The adapter count catches rows that were kept in data; the text check catches views
        // still drawn from the earlier search.
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(screen(a), screen(a).contains(before));
    }

    /** Picks a knowledge point in the tree screen the activity opens (expanding the path to it) and hands the result back. */
    private static Intent pickKnowledge(Activity a, String[] path, String name) {
        tap(a.findViewById(R.id.tv_zsd));
        RsZsdTreeActDialog d = next(RsZsdTreeActDialog.class);
        // Waits for the root node before tapping, since the tree loads after the dialog opens.
        waitFor("the tree", () -> withText(d.getWindow().getDecorView(), path[0]) != null);
        // Taps each node of the path in order, expanding each level so the next becomes visible.
        for (String p : path) {
            tap(withText(d.getWindow().getDecorView(), p));
        }
        // The checkbox is a sibling of the name inside the same row, so it is found through the
        // name's parent.
        tap(((View) withText(d.getWindow().getDecorView(), name).getParent()).findViewById(R.id.checkBox));
        tap(d.findViewById(R.id.tv_select));
        assertTrue(d.isFinishing());
        Intent data = shadowOf(d).getResultIntent();
        // The dialog's own starting intent pairs the result with the request the activity made.
        shadowOf(a).receiveResult(d.getIntent(), shadowOf(d).getResultCode(), data);
        return data;
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void questionBankByCategoryAndCodeOpensTheQuestion() throws Exception {
        VMainNewAct main = login();
        click(main, "资源");
        Frg3 frg = null;
        // Keeps the last Frg3 found; with none, frg stays null and the next line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            frg = f instanceof Frg3 ? (Frg3) f : frg;
        }
        View tab = frg.getView();
        waitFor("recommended courses", () -> texts(tab).contains("Java程序设计"));
        waitFor("the newest notice", () -> texts(tab).contains("本课程9月2日开课，请按时上课。"));
        // The recommended-course list has three rows.
        assertEquals(3, frg.recyclerView.getAdapter().getItemCount());
        assertTrue(String.join("\n", texts(tab)).contains("云题库\n云资源\n个人资料库\n个人试题\n个人试卷"));
        tap(main.findViewById(R.id.img_tab1));
        RsYTKAct a = next(RsYTKAct.class);
        // Each level's choices follow the level above (choosing a category first only raises a
        // toast, as the next test shows), so each pick is followed by answered() before the next
        // picker opens.
        answered();
        tap(a.tv_industry);
        choose(0);
        answered();
        tap(a.tv_profession);
        choose(0);
        answered();
        tap(a.tv_first);
        choose(0);
        assertTrue(screen(a).contains("信息技术\n专业\n软件技术\n类别\n程序设计"));
        a.et_code.setText("Q1102");
        query(a);
        String s = screen(a);
        assertTrue(s, s.contains("试题编号\nQ1102\n试题内容\n下列哪些是 Java 的基本数据类型？"));
        // Q1101 being absent shows the code filter took effect, not just that Q1102 exists.
        assertFalse(s, s.contains("Q1101"));

        openRow(a, "Q1102");
        RsTestDetailAct d = next(RsTestDetailAct.class);
        waitFor("the question", () -> screen(d).contains("正确答案\nACD"));
        assertTrue(screen(d), screen(d).contains("知识点\nK01\n题型\n多选题\n创建人\n李明\n创建时间\n2019-08-20\n难度\n中等\n"
                + "题目\n下列哪些是 Java 的基本数据类型？\nA.\nint\nB.\nString"));
        // Four options are listed, and the fourth is "double".
        assertEquals(4, d.listView.getCount());
        assertEquals("double", d.listView.getItemAtPosition(3));
    }

    @Test
    public void choosingAHigherCategoryResetsTheLowerOnes() throws Exception {
        RsYTKAct a = tile(R.id.img_tab1, RsYTKAct.class);
        answered();
        tap(a.tv_industry);
        choose(0);
        answered();
        tap(a.tv_first);
        // Asking for categories before a profession only shows this toast.
        assertEquals("请选择专业", ShadowToast.getTextOfLatestToast());
        tap(a.tv_profession);
        choose(0);
        answered();
        tap(a.tv_first);
        choose(0);

        // Opening the industry picker already resets the lower labels to their placeholders,
        // checked before any choice is made.
        tap(a.tv_industry);
        assertEquals("请选择专业", a.tv_profession.getText().toString());
        assertEquals("请选择类别", a.tv_first.getText().toString());
        choose(0);
        answered();
        tap(a.tv_profession);
        // The second profession, with no category picked, still lists its questions, as the
        // placeholder and Q1104 show.
        choose(1);
        query(a);
        String s = screen(a);
        assertTrue(s, s.contains("计算机网络技术\n类别\n请选择类别"));
        assertTrue(s, s.contains("Q1104\n试题内容\nTCP/IP 模型共有几层？"));
        assertFalse(s, s.contains("Q1101"));
        a.et_code.setText("Q9999");
        findsNothing(a, a.recyclerView, "Q1104");

        tap(a.tv_industry);
        choose(1);
        answered();
        tap(a.tv_profession);
        choose(0);
        answered();
        tap(a.tv_first);
        choose(0); // 电子商务 has no categories: confirming picks none
        assertTrue(screen(a), screen(a).contains("电子商务\n类别\n请选择类别"));
    }

    @Test
    public void cloudResourcesByTypeOpenADocumentOrAVideo() throws Exception {
        RsYZYAct a = tile(R.id.img_tab2, RsYZYAct.class);
        query(a);
        String s = screen(a);
        assertTrue(s, s.contains("资源名称\nJava 入门讲义\n资源类型\npdf"));
        assertTrue(s, s.contains("网络概述讲义"));
        assertFalse(s, s.contains("开发环境安装"));
        openRow(a, "Java 入门讲义");
        // Opening a row starts PDFAct with coursewareUrl, so the intent is read from the
        // application rather than a next activity.
        Intent pdf = started();
        assertEquals(PDFAct.class.getName(), pdf.getComponent().getClassName());
        assertEquals(server.db().url("java-ch1.pdf"), pdf.getStringExtra("coursewareUrl"));

        tap(a.tv_type);
        // The third type choice makes the label read "mp4".
        choose(2);
        assertEquals("mp4", a.tv_type.getText().toString());
        query(a);
        assertFalse(screen(a).contains("Java 入门讲义"));
        openRow(a, "开发环境安装");
        Intent video = started();
        assertEquals(UVvideoAct.class.getName(), video.getComponent().getClassName());
        assertEquals(server.db().url("java-ch1.mp4"), video.getStringExtra("url"));
        a.et_name.setText("无此资源");
        findsNothing(a, a.recyclerView, "开发环境安装");
    }

    @Test
    public void myCoursewareNarrowedByKnowledgePoints() {
        RsGRZLKAct a = tile(R.id.img_tab3, RsGRZLKAct.class);
        query(a);
        String s = screen(a);
        assertTrue(s, s.contains("Java 入门讲义") && s.contains("开发环境安装"));
        assertEquals(4, a.recyclerView.getAdapter().getItemCount());

        Intent picked = pickKnowledge(a, new String[]{"Java程序设计", "Java 入门", "开发环境"}, "JDK 安装");
        // Each picked point is followed by a comma, in both the kid extra and the label, so one
        // pick gives "K0111,".
        assertEquals("K0111,", picked.getStringExtra("kid"));
        assertEquals("JDK 安装,", a.tv_zsd.getText().toString());
        query(a);
        s = screen(a);
        assertTrue(s, s.contains("资源名称\n开发环境安装\n课件类型\n视频"));
        // The knowledge point narrows four rows to one.
        assertEquals(1, a.recyclerView.getAdapter().getItemCount());

        a.et_name.setText("讲义");
        findsNothing(a, a.recyclerView, "开发环境安装");
    }

    @Test
    public void myQuestionsByStateAndKnowledgePoint() throws Exception {
        RsGRSTAct a = tile(R.id.img_tab4, RsGRSTAct.class);
        tap(a.tv_type);
        choose(1);
        assertEquals("已定稿", a.tv_type.getText().toString());
        pickKnowledge(a, new String[]{"Java程序设计"}, "面向对象");
        query(a);
        String s = screen(a);
        assertTrue(s, s.contains("Q1103\n试题内容\n一个类可以有多个构造方法。"));
        assertFalse(s, s.contains("Q1101") || s.contains("Q1105"));
        openRow(a, "Q1103");
        RsTestDetailAct d = next(RsTestDetailAct.class);
        waitFor("the question", () -> screen(d).contains("题型\n是非题"));
        a.et_name.setText("无此试题");
        findsNothing(a, a.recyclerView, "Q1103");
    }

    @Test
    public void myPapersOpenOnePagePerQuestion() {
        RsGRSJAct a = tile(R.id.img_tab5, RsGRSJAct.class);
        a.et_name.setText("基础");
        query(a);
        String s = screen(a);
        assertTrue(s, s.contains("试卷名称\nJava 基础测验\n试卷类型\n单选题、多选题、是非题"));
        assertFalse(s, s.contains("网络基础测验"));
        openRow(a, "Java 基础测验");
        RsParerAct p = next(RsParerAct.class);
        answered();
        // The pager holds one fragment per question: three for this paper.
        RsParerAct.MyAdapter pages = (RsParerAct.MyAdapter) p.vp_test.getAdapter();
        assertEquals(3, pages.getCount());
        waitFor("options", () -> texts(pages.list_fragment.get(0).getView()).contains("A..java"));
        assertEquals("单选题\n1/3\nJava 源文件的扩展名是？\nA..java\nB..class\nC..jar\nD..exe",
                String.join("\n", texts(pages.list_fragment.get(0).getView())));
        // Idling after the page change lets the third page's fragment build its view before it is
        // read.
        p.vp_test.setCurrentItem(2);
        idle(100);
        assertEquals("是非题\n3/3\n一个类可以有多个构造方法。\nA.正确\nB.错误",
                String.join("\n", texts(pages.list_fragment.get(2).getView())));
        a.et_name.setText("无此试卷");
        findsNothing(a, a.recyclerView, "Java 基础测验");
    }

    @Test
    public void unknownQuestionShowsTheServersMessage() {
        login();
        // A pid the stub server answers with an error message; the screen must show that message
        // and leave the content empty.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RsTestDetailAct.class).putExtra("pid", "9999");
        RsTestDetailAct d = Robolectric.buildActivity(RsTestDetailAct.class, i).setup().get();
        answered();
        assertEquals("试题不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", d.tv_questionContent.getText().toString());
    }

    @Test
    public void knowledgePointsConfirmedWithoutATreeGiveNone() {
        RsZsdTreeActDialog d = launch(RsZsdTreeActDialog.class); // not signed in: the list is refused
        answered();
        tap(d.findViewById(R.id.tv_select));
        assertTrue(d.isFinishing());
        // The result has an empty kid, not a missing one.
        assertEquals("", shadowOf(d).getResultIntent().getStringExtra("kid"));
    }
}
