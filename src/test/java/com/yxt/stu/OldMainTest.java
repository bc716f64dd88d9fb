/*
 * Checks VMainActivity's bottom bar. Each item selects itself and leaves exactly one of Frg1 to
 * Frg4 visible. That page must show its data, and the screen's text must end with the matching
 * Constants.TABS title. A recreated screen must keep the chosen tab. shown filters the fragment
 * manager's visible fragments down to the four tab classes.
 */
package com.yxt.stu;

import android.support.v4.app.Fragment;
import android.view.View;

import com.v2.vbase.Constants;
import com.v2.vscreen.VMainActivity;
import com.v2.vscreen.fragment.Frg1;
import com.v2.vscreen.fragment.Frg2;
import com.v2.vscreen.fragment.Frg3;
import com.v2.vscreen.fragment.Frg4;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J45 the older teacher main screen, which only an Intent starts: its bottom bar switches the four tabs. */
public class OldMainTest extends AppTest {

    private static final List<Class<?>> TABS = Arrays.asList(Frg1.class, Frg2.class, Frg3.class, Frg4.class);

    /** The tab fragments on show. */
    private static List<Fragment> shown(VMainActivity m) {
        List<Fragment> l = new ArrayList<>();
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && TABS.contains(f.getClass())) {
                l.add(f);
            }
        }
        return l;
    }

    @Test
    public void theBottomBarSwitchesTheFourTabs() {
        login();
        VMainActivity m = launch(VMainActivity.class);
        // shows[i] is text expected on tab i's page.
        String[] shows = {"Java程序设计", "Java程序设计-软件1901", "计算机网络基础", "高级讲师"};
        // The order 0, 3, 1, 2, 0 visits every tab and then returns to one already shown.
        for (int i : new int[]{0, 3, 1, 2, 0}) {
            View item = m.bottomNavigatorView.getChildAt(i);
            tap(item);
            assertTrue(item.isSelected());
            List<Fragment> f = shown(m);
            assertEquals(1, f.size());
            assertEquals(TABS.get(i), f.get(0).getClass());
            waitFor(shows[i], () -> String.join("\n", texts(f.get(0).getView())).contains(shows[i]));
            // The screen's text must end with the current tab's title; screen(m) doubles as the
            // failure message.
            assertTrue(screen(m), screen(m).endsWith("\n" + Constants.TABS[i]));
        }
    }

    @Test
    public void aRecreatedScreenKeepsItsTabAndTheClassPages() {
        login();
        ActivityController<VMainActivity> c = Robolectric.buildActivity(VMainActivity.class).setup();
        tap(c.get().bottomNavigatorView.getChildAt(1));
        waitFor("running classes", () -> String.join("\n", texts(shown(c.get()).get(0).getView())).contains("Java程序设计-软件1901"));
        // recreate returns the controller, and its get is the new activity instance.
        VMainActivity m = c.recreate().get();
        assertTrue(m.bottomNavigatorView.getChildAt(1).isSelected());
        List<Fragment> f = shown(m);
        assertEquals(1, f.size());
        assertEquals(Frg2.class, f.get(0).getClass());
        waitFor("running classes again", () -> String.join("\n", texts(f.get(0).getView())).contains("Java程序设计-软件1901"));
    }
}
