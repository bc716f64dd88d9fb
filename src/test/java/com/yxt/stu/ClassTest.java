/*
 * Tests the teacher's class list on the main screen: classes split into running, ended and deleted
 * tabs, search by name, joining and leaving by class code, and creating a class course with a
 * picked class, cloud course and cover image. It also holds the static helpers the other class
 * tests import. openClasses, tab, classCourse, popup and toast read the app's state or the stub
 * database, and back delivers a finished screen's result to the screen that started it. Checks
 * pair what the screen shows with what the stub server stored.
 */
package com.yxt.stu;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.common.library.base.PermissionKey;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.v2.vscreen.VMainNewAct;
import com.v2.vscreen.activity.ClsSelAct;
import com.v2.vscreen.activity.ClsSelYKCAct;
import com.v2.vscreen.activity.CreateClsAct;
import com.v2.vscreen.activity.VClassDetailsAct;
import com.v2.vscreen.activity.VClsCreatAct;
import com.v2.vscreen.activity.VClsJoinAct;
import com.v2.vscreen.activity.VClsSearchAct;
import com.v2.vscreen.fragment.Frg2;
import com.v2.vscreen.fragment.Frg2Chidle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import schoolstub.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16-J19: the teacher's classes by status, search, join by code, create a class course. */
public class ClassTest extends AppTest {

    /** Logs in (the main screen has loaded the teacher's data, as a user sees it), opens the classes tab. */
    static VMainNewAct openClasses() {
        VMainNewAct main = login();
        click(main, "班课");
        return main;
    }

    /**
     * Finds the classes fragment among the main screen's fragments; the test fails here rather
     * than getting null when it has not been added.
     */
    static Frg2 frg2(VMainNewAct main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Frg2) {
                return (Frg2) f;
            }
        }
        throw new AssertionError("no Frg2");
    }

    /** The texts of the class list in tab pos (0 running, 1 ended, 2 deleted). */
    static String tab(VMainNewAct main, int pos) {
        // A page the pager has not built yet comes back null and counts as an empty list.
        Fragment f = ((FragmentPagerItemAdapter) frg2(main).viewPager.getAdapter()).getPage(pos);
        return f == null ? "" : String.join("\n", texts(((Frg2Chidle) f).recyclerView));
    }

    /**
     * Reads the class course with that pid under the database lock and returns a deep copy, so
     * later server changes do not show in it.
     */
    static JsonObject classCourse(String pid) {
        synchronized (server.db()) {
            return Db.find(server.db().classCourses, "pid", pid).deepCopy();
        }
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    static void back(Activity from, Activity to) {
        // Robolectric does not deliver activity results here on its own, so the finished screen's
        // result code and data are passed to the starter, and idle then runs the starter's
        // handling of them.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle(0);
    }

    /**
     * The latest popup shown anywhere in the app, so callers read it right after the action that
     * opened it.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Text of the latest toast, so a check after an action that shows no toast still sees the
     * previous one.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void classesShowByStatusWithBannerAndOpenTheirDetail() {
        VMainNewAct main = openClasses();
        waitFor("running classes", () -> tab(main, 0).contains("Java程序设计-软件1901"));
        // Ended and deleted classes must not appear in the running tab.
        assertFalse(tab(main, 0).contains("计算机网络-网络1901"));
        assertFalse(tab(main, 0).contains("市场营销-电商2001"));
        waitFor("banner", () -> ((ViewPager) frg2(main).banner.getChildAt(0)).getAdapter() != null);
        // The banner's first child is a ViewPager whose adapter is set once the data arrives; two
        // banner pages are expected.
        assertEquals(2, ((ViewPager) frg2(main).banner.getChildAt(0)).getAdapter().getCount());
        waitFor("the newest notice", () -> "本课程9月2日开课，请按时上课。".equals(frg2(main).tv_msg.getText().toString()));
        click(main, "已结束班课");
        waitFor("ended classes", () -> tab(main, 1).contains("计算机网络-网络1901"));
        assertFalse(tab(main, 1).contains("Java程序设计-软件1901"));
        click(main, "已删除班课");
        // The deleted tab must hold exactly one class, compared field by field.
        waitFor("deleted classes", () -> tab(main, 2).equals(String.join("\n", "Java程序设计-软件1902", "软件技术", "李明", "班课号：", "JAVA02")));
        click(main, "Java程序设计-软件1902");
        VClassDetailsAct d = next(VClassDetailsAct.class);
        assertTrue(screen(d).contains("Java程序设计-软件1902\n软件技术"));
        assertEquals("2", VClassDetailsAct.clsFlag);
    }

    @Test
    public void aRecreatedMainScreenShowsItsClassPages() {
        login();
        // A second main screen is built and then recreated, as on a configuration change, to check
        // that the class pages come back with their data.
        ActivityController<VMainNewAct> c = Robolectric.buildActivity(VMainNewAct.class).setup();
        click(c.get(), "班课");
        waitFor("running classes", () -> tab(c.get(), 0).contains("Java程序设计-软件1901"));
        VMainNewAct main = c.recreate().get();
        click(main, "班课");
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only a visible classes fragment is waited on; any other in the manager is skipped.
            if (f instanceof Frg2 && f.isVisible()) {
                waitFor("running classes again", () -> texts(((Frg2) f).viewPager).contains("Java程序设计-软件1901"));
            }
        }
    }

    @Test
    public void searchFindsClassesByNameAndOpensOne() {
        VMainNewAct main = openClasses();
        Frg2 f = frg2(main);
        tap(f.tv_search);
        // Searching with an empty field is refused with a toast before any screen opens.
        assertEquals("请输入班课名称", toast());
        // The padded term still finds both classes containing it, so it is trimmed before
        // matching.
        f.edt_searchView.setText(" 软件 ");
        tap(f.tv_search);
        VClsSearchAct s = next(VClsSearchAct.class);
        waitFor("matches", () -> screen(s).contains("Java程序设计-软件1901") && screen(s).contains("Java程序设计-软件1902"));
        assertFalse(screen(s).contains("计算机网络-网络1901"));
        click(s, "Java程序设计-软件1901");
        VClassDetailsAct d = next(VClassDetailsAct.class);
        click(d, "详情");
        waitFor("details", () -> screen(d).contains("JAVA01"));
        assertTrue(screen(d).contains("结束班课"));
    }

    /**
     * Set by findByCode, so a test can later pass the join screen's result back to the code entry
     * screen.
     */
    private VClsCreatAct codeScreen;

    private VClsJoinAct findByCode(VMainNewAct main, String code) {
        click(main, "加入班课");
        codeScreen = next(VClsCreatAct.class);
        codeScreen.searchView.setText(code);
        click(codeScreen, "查找");
        return next(VClsJoinAct.class);
    }

    @Test
    public void findByCodeJoinAndLeave() {
        VMainNewAct main = openClasses();
        waitFor("running classes", () -> tab(main, 0).contains("Java程序设计-软件1901"));
        VClsJoinAct j = findByCode(main, "MKT01");
        waitFor("found class", () -> screen(j).contains("市场营销-电商2001"));
        click(j, "加入班课");
        waitFor("joined", j::isFinishing);
        assertEquals("加入成功", toast());
        // The join result reaches the code screen, which then finishes as well.
        back(j, codeScreen);
        assertTrue(codeScreen.isFinishing());
        // The teacher's id is now a member of the joined class course.
        assertTrue(classCourse("304").getAsJsonArray("members").contains(new JsonPrimitive("501")));
        waitFor("running list reloaded", () -> tab(main, 0).contains("市场营销-电商2001"));
        assertFalse(tab(main, 1).contains("Java程序设计-软件1901"));

        // The lowercase code finds the same class, so code lookup ignores case.
        VClsJoinAct j2 = findByCode(main, "mkt01");
        waitFor("found class", () -> screen(j2).contains("市场营销-电商2001"));
        click(j2, "退出班课");
        waitFor("left", j2::isFinishing);
        assertEquals("取消成功", toast());
        assertFalse(classCourse("304").getAsJsonArray("members").contains(new JsonPrimitive("501")));
        waitFor("running list reloaded", () -> !tab(main, 0).contains("市场营销-电商2001"));
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        VClsJoinAct j = findByCode(openClasses(), "NOPE99");
        // An unknown code shows the server's message; joining after that is refused with another
        // toast, and the screen stays open.
        waitFor("answer", () -> "未找到该班课".equals(toast()));
        click(j, "加入班课");
        assertEquals("暂无班课", toast());
        assertFalse(j.isFinishing());
    }

    /** Taps the field, then the wheel's confirm button: the first entry of that level is taken. */
    private static boolean pick(EditText field) {
        tap(field);
        tap(withText(popup().getContentView(), "确定"));
        // Returns true once the field holds text, so the first call can serve as a wait condition
        // until the wheel's data has loaded.
        return field.getText().length() > 0;
    }

    @Test
    public void createClassCourseWithPickedClassCourseAndCover() throws Exception {
        VMainNewAct main = openClasses();
        click(main, "+创建班课");
        CreateClsAct a = next(CreateClsAct.class);
        click(a, "确定");
        assertEquals("请输入班课名称", toast());
        a.et_name.setText("网络基础实验班");

        tap(a.et_class);
        ClsSelAct sel = next(ClsSelAct.class);
        // The top level is retried until the organisation data has loaded; the lower levels are
        // then picked in turn, the first entry each time.
        waitFor("organisation", () -> pick(sel.et_xymc));
        assertTrue(pick(sel.et_zymc) && pick(sel.et_nj) && pick(sel.et_bj));
        assertEquals("信息工程学院 软件技术 2019级 软件1901班", sel.et_xymc.getText() + " " + sel.et_zymc.getText()
                + " " + sel.et_nj.getText() + " " + sel.et_bj.getText());
        click(sel, "确定");
        back(sel, a);
        assertEquals("软件1901班", a.et_class.getText().toString());

        tap(a.et_ykc);
        ClsSelYKCAct y = next(ClsSelYKCAct.class);
        waitFor("cloud courses", () -> screen(y).contains("计算机网络基础"));
        click(y, "计算机网络基础");
        back(y, a);
        assertEquals("计算机网络基础", a.et_ykc.getText().toString());

        a.edt_teacher_content.setText("完成全部实验");
        a.edt_jd.setText("第一章");
        // Permissions are granted first, so tapping the cover leads straight to the photo menu.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionKey.multiPermissionWRCArr);
        tap(a.img_bg);
        waitFor("photo menu", () -> withText(popup().getContentView(), "从相册选择") != null);
        tap(withText(popup().getContentView(), "从相册选择"));
        Intent selector = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), selector.getComponent().getClassName());
        File png = File.createTempFile("cover", ".png");
        // The temporary file only needs to exist and begin with the PNG signature; its path is
        // returned as the selector's result.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(a).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(png.getPath()))));
        // The picked image is uploaded at once, before the class course is saved.
        waitFor("upload", () -> "上传成功".equals(toast()));

        click(a, "确定");
        waitFor("saved", a::isFinishing);
        assertEquals("新增班课成功", toast());
        JsonObject c;
        // The stored record is read under the database lock; its cover path must point into the
        // upload directory.
        synchronized (server.db()) {
            c = Db.find(server.db().classCourses, "name", "网络基础实验班");
            assertEquals("501 41 2 完成全部实验 第一章", Db.s(c, "teacherId") + " " + Db.s(c, "classId") + " "
                    + Db.s(c, "courseId") + " " + Db.s(c, "learningRequirements") + " " + Db.s(c, "teachingProgress"));
            assertTrue(Db.s(c, "img").contains("/upload/head"));
        }
        // The new class must also appear in the running tab of the main screen, which reloads
        // after the save.
        waitFor("running list reloaded", () -> tab(main, 0).contains("网络基础实验班"));
    }
}
