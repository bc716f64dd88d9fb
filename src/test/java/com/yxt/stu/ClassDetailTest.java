/*
 * Base of the tests of one class's detail tabs. openClass logs in as the teacher, opens class 301
 * from the "班课" tab and switches to the named tab. The remaining helpers reach that tab's
 * fragment, a list row, the latest popup, the last toast and a copy of the server's record of the
 * class.
 */
package com.yxt.stu;

import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.v2.vscreen.VMainNewAct;
import com.v2.vscreen.activity.VClassDetailsAct;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import schoolstub.Db;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The tabs of the class "Java程序设计-软件1901" (301), reached as the teacher does; a tall screen shows whole lists. */
@Config(qualifiers = "h1600dp")
public abstract class ClassDetailTest extends AppTest {

    /**
     * Waits for the class list to be answered before clicking its name; the detail screen is then
     * the next started activity.
     */
    static VClassDetailsAct openClass(String tab) {
        VMainNewAct main = login();
        click(main, "班课");
        waitFor("classes", () -> screen(main).contains("Java程序设计-软件1901"));
        click(main, "Java程序设计-软件1901");
        VClassDetailsAct d = next(VClassDetailsAct.class);
        click(d, tab);
        return d;
    }

    /**
     * The pager's adapter keeps the created pages, so pos is the tab index and T is the caller's
     * expected fragment type.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(VClassDetailsAct d, int pos) {
        return (T) ((FragmentPagerItemAdapter) d.viewPager.getAdapter()).getPage(pos);
    }

    /** The row (a child of list) that shows text. */
    static View row(View list, String text) {
        // Climbs from the matching text view to the ancestor whose parent is list, so the row
        // itself can be tapped or searched.
        View v = withText(list, text);
        assertNotNull("no row shows " + text + " in:\n" + String.join("\n", texts(list)), v);
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Confirms the first entry of the wheel popup that the tapped view opens. */
    static void pickFirst(View field) {
        tap(field);
        answered();
        tap(popup().findViewById(R.id.tv_select_sure));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * A deep copy, taken under the db lock, so later changes by the server do not alter what the
     * test compares.
     */
    static JsonObject classCourse() {
        synchronized (server.db()) {
            return Db.find(server.db().classCourses, "pid", "301").deepCopy();
        }
    }
}
