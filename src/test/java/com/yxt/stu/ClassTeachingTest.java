/*
 * Checks the teaching tab of a class detail screen. Each kind of class content opens its viewer
 * with the right extras, a sign-in made for a chosen date shows in the summary, and a roll call
 * picks a student and records it. opened taps a content row and reads the next started intent, so
 * its extras can be checked without running the viewer. The sign-in test derives the expected date
 * and weekday from the current month, so it does not depend on the day it runs.
 */
package com.yxt.stu;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import com.gallalio.activities.PDFAct;
import com.gallalio.activities.TestActivity;
import com.gallalio.activities.UVvideoAct;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.v2.vscreen.activity.ClsSignAct;
import com.v2.vscreen.activity.LookImgAct;
import com.v2.vscreen.activity.VClassDetailsAct;
import com.v2.vscreen.activity.VClsKtbxAct;
import com.v2.vscreen.activity.VClsQdAct;
import com.v2.vscreen.fragment.ClsDFrg0;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21: the teaching tab: class contents open their viewers; sign in on a date, the sign-in summary, roll call. */
public class ClassTeachingTest extends ClassDetailTest {

    /**
     * Fails unless the tapped row started the expected activity class, then returns the intent for
     * further checks. Each call consumes one started intent.
     */
    private static Intent opened(ClsDFrg0 f, String item, Class<?> screen) {
        tap(row(f.recyclerView, item));
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void contentsOpenDocumentVideoImageAndPaper() {
        VClassDetailsAct d = openClass("授课");
        ClsDFrg0 f = page(d, 0);
        waitFor("contents", () -> screen(d).contains("第一章练习\n试卷\n类与对象示意图\nPNG"));
        Intent pdf = opened(f, "Java 入门讲义", PDFAct.class);
        assertTrue(pdf.getStringExtra("coursewareUrl").endsWith("/files/java-ch1.pdf"));
        assertEquals("1001", pdf.getStringExtra("coursewareId"));
        assertEquals("301", pdf.getStringExtra("classCourseId"));
        assertTrue(opened(f, "开发环境安装", UVvideoAct.class).getStringExtra("url").endsWith("/files/java-ch1.mp4"));
        assertEquals("801", opened(f, "第一章练习", TestActivity.class).getStringExtra("textPaperId"));
        // The image viewer is taken as a running screen with next, so its own intent is read
        // instead.
        tap(row(f.recyclerView, "类与对象示意图"));
        LookImgAct img = next(LookImgAct.class);
        assertTrue(img.getIntent().getStringExtra("imgUrl").endsWith("/files/java-ch2.png"));
    }

    @Test
    public void signInOnADateThenItShowsInTheSummary() {
        VClassDetailsAct d = openClass("授课");
        click(d, "签到");
        ClsSignAct sign = next(ClsSignAct.class);
        click(sign, "立即签到");
        assertEquals("请选择日期", toast());
        // Signing in needs a chosen day; tapping the cell showing 15 picks the 15th of the shown
        // month.
        tap(withText(sign.calendarView, "15"));
        click(sign, "立即签到");
        waitFor("signed in", sign::isFinishing);
        assertEquals("签到成功", toast());
        // The expected date is the 15th of the current month, the month the calendar starts on.
        String day = LocalDate.now().withDayOfMonth(15).toString();
        JsonArray signIns = classCourse().getAsJsonArray("signIns");
        assertEquals(day, signIns.get(signIns.size() - 1).getAsJsonObject().get("date").getAsString());

        click(d, "签到汇总");
        VClsQdAct qd = next(VClsQdAct.class);
        waitFor("summary", () -> screen(qd).contains("2019-09-02"));
        // Maps the ISO day of week, 1 for Monday through 7 for Sunday, to its character in the
        // seven-character table. For example, a Wednesday gives 3 and index 2.
        String week = "星期" + "一二三四五六日".charAt(LocalDate.parse(day).getDayOfWeek().getValue() - 1);
        // The new sign-in has nobody signed in yet, while the stored one shows one of two.
        assertTrue(screen(qd), screen(qd).contains("应到2人/实到0人\n" + day + "    " + week));
        assertTrue(screen(qd).contains("应到2人/实到1人\n2019-09-09    星期一"));
    }

    @Test
    public void rollCallPicksAStudentAndRecordsIt() throws InterruptedException {
        VClassDetailsAct d = openClass("授课");
        click(d, "课堂点名");
        VClsKtbxAct k = next(VClsKtbxAct.class);
        waitFor("students", () -> screen(k).contains("王芳\n软件1901班\n2019-09-10    星期二"));
        assertTrue(screen(k).contains("张伟"));
        click(k, "开始点名");
        // The sleep lets the running roll call's timed name changes fall due, and idle then runs
        // them so a name is shown.
        Thread.sleep(500);
        idle(0);
        String picked = k.tv_name.getText().toString();
        assertTrue(picked, picked.equals("张伟") || picked.equals("王芳"));
        List<CharSequence> shown = new ArrayList<>();
        // From here on, every change to the shown name is recorded.
        k.tv_name.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { shown.add(s); }
            public void afterTextChanged(Editable s) { }
        });
        Thread.sleep(300); // ticks are waiting when stop is tapped
        click(k, "停止点名");
        waitFor("recorded", () -> "点名成功".equals(toast()));
        // No name change came after stopping, so the ticks that were already due when stop was
        // tapped were dropped.
        assertEquals("[]", shown.toString());
        JsonArray calls = classCourse().getAsJsonArray("rollCalls");
        JsonObject last = calls.get(calls.size() - 1).getAsJsonObject();
        // Two roll calls: the stored one and the one just made, which holds the picked student and
        // today's date.
        assertEquals(2, calls.size());
        assertEquals(picked.equals("张伟") ? "601" : "602", last.get("student").getAsString());
        assertEquals(LocalDate.now().toString(), last.get("date").getAsString());
    }
}
