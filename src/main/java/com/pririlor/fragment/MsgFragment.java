/*
 * Reuses the MyTaskFragment tab pager with a single page of course messages, under its own heading
 * and one tab title.
 */
package com.pririlor.fragment;

import android.support.v4.app.Fragment;

import com.gallalio.msg.CourseMsgFragment;

import java.util.Collections;
import java.util.List;

public class MsgFragment extends MyTaskFragment {

    public MsgFragment() {
        super("消息中心", "课程消息");
    }

    @Override
    protected List<Fragment> pages() {
        return Collections.<Fragment>singletonList(new CourseMsgFragment());
    }
}
