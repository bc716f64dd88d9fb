/*
 * Builds a titled tab strip over a ViewPager. initView inflates the layout, sets the heading and
 * finds the pager and tab views; initData then fills the pager from pages() and the titles and
 * links the strip to it. The no-argument constructor gives the three task tabs, while subclasses
 * pass their own heading and titles and override pages(). Titles and pages are matched by index.
 */
package com.pririlor.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.gallalio.task.EndFragment;
import com.gallalio.task.LostFragment;
import com.gallalio.task.NoSendFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的任务：未提交、已完成、已过期. The other tabs of MainActivity are the same pager with other pages.
 */
public class MyTaskFragment extends BaseFragment {
    private ViewPager vp_pager;
    private SmartTabLayout stl_tab;
    private final String heading;
    /**
     * One title per page, in the order pages() returns them; getPageTitle indexes it directly, so
     * fewer titles than pages throws ArrayIndexOutOfBoundsException.
     */
    private final String[] title;

    public MyTaskFragment() {
        this("我的任务", "未提交", "已完成", "已过期");
    }

    protected MyTaskFragment(String heading, String... title) {
        this.heading = heading;
        this.title = title;
    }

    /**
     * Returns new fragment instances on each call, and the adapter keeps this list for the life of
     * the pager.
     */
    protected List<Fragment> pages() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new NoSendFragment());
        fragments.add(new EndFragment());
        fragments.add(new LostFragment());
        return fragments;
    }

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_tab_pager, null);
        ((TextView) view.findViewById(R.id.tv_tab_title)).setText(heading);
        vp_pager = (ViewPager) view.findViewById(R.id.vp_pager);
        stl_tab = (SmartTabLayout) view.findViewById(R.id.stl_tab);
        return view;
    }

    @Override
    public void initData() {
        // Uses the child fragment manager so the pages belong to this fragment; the adapter must
        // be set before setViewPager, which reads its titles and count.
        vp_pager.setAdapter(new MyAdapter(getChildFragmentManager(), pages(), title));
        stl_tab.setViewPager(vp_pager);
    }

    /**
     * FragmentPagerAdapter keeps pages it has created in the fragment manager and calls getItem
     * only for positions it lacks, so after a restore it may show earlier page instances instead
     * of those in the list.
     */
    public static class MyAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private String[] titles;

        public MyAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
