/*
 * Reuses the MyTaskFragment tab pager with a single page, the current week's schedule, under its
 * own heading and tab title.
 */
package com.pririlor.fragment;

import android.support.v4.app.Fragment;

import java.util.Collections;
import java.util.List;

public class ClassSchedualFragment extends MyTaskFragment {

    public ClassSchedualFragment() {
        super("课表", "本周课表");
    }

    @Override
    protected List<Fragment> pages() {
        return Collections.<Fragment>singletonList(new ThisClassFragment());
    }
}
