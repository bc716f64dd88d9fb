/*
 * Tests that VFragmentNavigator swaps three tagged tab fragments in android.R.id.content. Each tab
 * is created once and then only hidden and shown again, and the current position survives
 * onSaveInstanceState and onCreate. Fragment transactions run asynchronously, so each check first
 * calls executePendingTransactions.
 */
package com.xy.fragmentnavigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VFragmentNavigatorTest {

    private static final String[] TABS = {"首页", "班课", "我的"};

    /**
     * Builds a navigator whose adapter hands out a plain new Fragment for each position, tagged
     * with that position's entry in TABS, so tabs can be found by tag.
     */
    private static VFragmentNavigator navigator(FragmentManager fm) {
        return new VFragmentNavigator(fm, new VFragmentNavigatorAdapter() {
            @Override
            public Fragment onCreateFragment(int position) {
                return new Fragment();
            }

            @Override
            public String getTag(int position) {
                return TABS[position];
            }

            @Override
            public int getCount() {
                return TABS.length;
            }
        }, android.R.id.content);
    }

    /**
     * A tab counts as shown only when its fragment exists, is added and is not hidden. A removed
     * or never-created tab is therefore false.
     */
    private static boolean shown(FragmentManager fm, String tag) {
        Fragment f = fm.findFragmentByTag(tag);
        return f != null && f.isAdded() && !f.isHidden();
    }

    @Test
    public void switchesTabsKeepingEachFragmentAndRestoresThePosition() {
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        VFragmentNavigator nav = navigator(fm);
        nav.setDefaultPosition(0);
        nav.onCreate(null);
        // setDefaultPosition plus onCreate(null) picks position 0, but nothing is displayed until
        // showFragment is called.
        nav.showFragment(nav.getCurrentPosition());
        fm.executePendingTransactions();
        Fragment home = fm.findFragmentByTag("首页");
        assertTrue(shown(fm, "首页"));

        nav.showFragment(2);
        fm.executePendingTransactions();
        assertTrue(shown(fm, "我的"));
        assertFalse(shown(fm, "首页"));

        nav.showFragment(0);
        fm.executePendingTransactions();
        // The same instance comes back, so returning to a tab reuses the fragment instead of
        // creating a new one.
        assertSame(home, fm.findFragmentByTag("首页"));
        assertTrue(shown(fm, "首页"));
        assertFalse(shown(fm, "我的"));

        // The position is saved without running the transaction, which shows that the saved state
        // follows the requested position.
        nav.showFragment(1);
        Bundle saved = new Bundle();
        nav.onSaveInstanceState(saved);
        VFragmentNavigator again = navigator(fm);
        again.setDefaultPosition(0);
        // The saved position 1 wins over the default of 0.
        again.onCreate(saved);
        assertEquals(1, again.getCurrentPosition());
    }
}
