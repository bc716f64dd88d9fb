/*
 * Reuses the MyTaskFragment tab pager with a single page listing ended courses, passing its
 * heading and one tab title up.
 */
package com.pririlor.fragment;

import android.support.v4.app.Fragment;

import java.util.Collections;
import java.util.List;

public class CourseFragment extends MyTaskFragment {

    public CourseFragment() {
        super("课程中心", "已结束课程");
    }

    @Override
    protected List<Fragment> pages() {
        return Collections.<Fragment>singletonList(new EndCourseFragment());
    }
}
