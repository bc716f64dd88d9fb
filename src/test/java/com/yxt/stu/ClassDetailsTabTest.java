/*
 * Drives the class details tab from start to finish on a running class: it checks the shown
 * fields, edits progress and requirements through the popup, ends the class and then deletes an
 * ended one. details opens a class from the main list, switches to the details tab and returns the
 * fragment once its data has loaded. field and edit fill in and confirm the popup editor. Each
 * change is checked on screen and in the stub database, and then on the main screen's running,
 * ended and deleted tabs.
 */
package com.yxt.stu;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.v2.vscreen.VMainNewAct;
import com.v2.vscreen.activity.VClassDetailsAct;
import com.v2.vscreen.fragment.ClsDFrg4;

import org.junit.Test;

import schoolstub.Db;

import static com.yxt.stu.ClassTest.classCourse;
import static com.yxt.stu.ClassTest.openClasses;
import static com.yxt.stu.ClassTest.popup;
import static com.yxt.stu.ClassTest.tab;
import static com.yxt.stu.ClassTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J20: the details tab of a class (ClsDFrg4): its data, editing progress and requirements, ending and deleting. */
public class ClassDetailsTabTest extends AppTest {

    /**
     * Opens the named class, switches to the details tab and searches the fragment manager for the
     * details fragment. It waits until tv_tnum is non-empty, which marks that the tab's data has
     * arrived, so callers can read the other fields at once.
     */
    private static ClsDFrg4 details(VMainNewAct main, String name) {
        click(main, name);
        VClassDetailsAct d = next(VClassDetailsAct.class);
        click(d, "详情");
        for (Fragment f : d.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClsDFrg4) {
                waitFor("details", () -> !((ClsDFrg4) f).tv_tnum.getText().toString().isEmpty());
                return (ClsDFrg4) f;
            }
        }
        // Reached when switching tabs added no details fragment; the test fails here instead of
        // returning null.
        throw new AssertionError("no details tab");
    }

    /**
     * Depth-first search for the first visible EditText, checking v itself before its children in
     * order. It returns null when there is none, so a popup with no visible field makes edit
     * throw.
     */
    private static EditText field(View v) {
        if (v instanceof EditText && v.getVisibility() == View.VISIBLE) {
            return (EditText) v;
        }
        // The loop condition also guards the cast, so the body never runs for a plain View.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = field(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    /** Taps the pencil, types the text into the popup and confirms. */
    private static void edit(View pencil, String text) {
        tap(pencil);
        View content = popup().getContentView();
        field(content).setText(text);
        tap(withText(content, "确定"));
    }

    @Test
    public void detailsShowEditEndAndDelete() {
        VMainNewAct main = openClasses();
        waitFor("running classes", () -> tab(main, 0).contains("Java程序设计-软件1901"));
        ClsDFrg4 f = details(main, "Java程序设计-软件1901");
        assertTrue(String.join("|", texts(f.getView())).contains("院系|信息工程学院|专业|软件技术|年级|2019级|班级|软件1901班"
                + "|课程|Java程序设计|云课程|课程名称|Java程序设计|授课教师|李明|课程类型|计算机|班课信息|教师|李明|班课号|JAVA01"
                + "|学习要求|按时完成每章练习。|修改|学习进度|第一章|修改|结束班课"));
        // The delete button stays hidden while the class is still running; only an ended class
        // shows it, as checked further down.
        assertFalse(f.tv_scbk.isShown());

        // A single space counts as empty input: it is refused with a prompt toast and the progress
        // text keeps its old value.
        edit(f.img_jd, " ");
        assertEquals("请输入内容", toast());
        edit(f.img_jd, "第二章");
        waitFor("progress reloaded", () -> f.tv_xxjd.getText().toString().equals("第二章"));
        assertEquals("修改成功", toast());
        edit(f.img_yq, "完成第二章练习");
        waitFor("requirements reloaded", () -> f.tv_xxyq.getText().toString().equals("完成第二章练习"));
        // Both edits must reach the stored class course record 301, not only the screen.
        assertEquals("第二章 完成第二章练习", Db.s(classCourse("301"), "teachingProgress") + " "
                + Db.s(classCourse("301"), "learningRequirements"));

        // Ending closes the detail screen, flags the record finished and moves the class from the
        // running tab to the ended tab.
        tap(f.tv_jsbk);
        waitFor("ended", () -> f.getActivity().isFinishing());
        assertEquals("结束班课成功", toast());
        assertEquals("1", Db.s(classCourse("301"), "isFinish"));
        waitFor("running tab reloaded", () -> tab(main, 0).isEmpty());
        waitFor("ended tab reloaded", () -> tab(main, 1).contains("Java程序设计-软件1901"));

        click(main, "已结束班课");
        // On an ended class the two buttons swap: end is hidden and delete is shown.
        ClsDFrg4 ended = details(main, "计算机网络-网络1901");
        assertFalse(ended.tv_jsbk.isShown());
        tap(ended.tv_scbk);
        waitFor("deleted", () -> ended.getActivity().isFinishing());
        assertEquals("删除班课成功", toast());
        // Deleting only flags the record, which is why the class then shows under the deleted tab
        // instead of vanishing.
        assertEquals("1", Db.s(classCourse("302"), "isDelete"));
        waitFor("ended tab reloaded", () -> !tab(main, 1).contains("计算机网络-网络1901"));
        click(main, "已删除班课");
        waitFor("deleted tab", () -> tab(main, 2).contains("计算机网络-网络1901"));
    }
}
