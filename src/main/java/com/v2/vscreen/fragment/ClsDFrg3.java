/*
 * Hosts two child pages in a ViewPager with SmartTabLayout tabs. Both pages are ClsDFrg3Chidle
 * instances that FragmentPagerItemAdapter builds from the FragmentPagerItems list, titled by the
 * add calls in order.
 */
package com.v2.vscreen.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.v2.vbase.VCDFrg;
import com.yxt.stu.R;

/**
 * 消息: page 0 notices (10151006), page 1 messages (10151005), as ClsDFrg3Chidle picks by position.
 */
public class ClsDFrg3 extends VCDFrg {

    @BindView(R.id.viewpager_msg)
    public ViewPager viewPager;
    @BindView(R.id.viewpagertab_msg)
    public SmartTabLayout smartTabLayout;

    @Override
    protected int onInitLayoutID() {
        return R.layout.v_cls_frg_3;
    }

    @Override
    protected void onInitFindView(View v) {
        ButterKnife.bind(this, v);
    }

    @Override
    protected void onInitFragment(Bundle savedInstanceState) {
        FragmentPagerItems pages = FragmentPagerItems.with(getActivity())
                .add("通知", ClsDFrg3Chidle.class)
                .add("消息", ClsDFrg3Chidle.class)
                .create();
        // The child fragment manager is used because the pages live inside this fragment; the
        // activity's manager would not tie them to this fragment's lifecycle.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // setViewPager runs after setAdapter, because the tabs are built from the adapter's page
        // titles.
        smartTabLayout.setViewPager(viewPager);
    }

    /**
     * This fragment sends no requests, so there are no replies to handle.
     */
    @Override
    public void successResponseMsg(String result, int reqCode) {

    }

    @Override
    public void onClick(View v) {

    }
}
