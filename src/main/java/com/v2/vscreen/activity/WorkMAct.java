/*
 * Builds the "作业单" screen: one swipeable page per entry in TABS, each page an FrgWork, with a
 * SmartTabLayout strip whose titles come from TABS. Views are bound in onInitFindView and used in
 * onInitData. The screen sends no requests, so successResponseMsg has nothing to handle.
 */
package com.v2.vscreen.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.v2.vbase.VBarPage;
import com.v2.vscreen.fragment.FrgWork;
import com.yxt.stu.R;

public class WorkMAct extends VBarPage {

    @BindView(R.id.viewpagerwk)
    public ViewPager viewPager;
    @BindView(R.id.viewpagertabwk)
    public SmartTabLayout smartTabLayout;

    /**
     * This private field hides the inherited mContext that other pages assign; the methods here
     * read only this one.
     */
    private Context mContext;
    /**
     * The order and count of these titles set the order and number of pages and tabs.
     */
    public static final String[] TABS = {"未提交", "未批阅", "已完成", "已过期"};

    @Override
    protected int onInitLayoutID() {
        return R.layout.v_activty_work;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mContext = this;
        setMidTitle("作业单");
    }

    @Override
    protected void onInitData() {
        FragmentPagerItems pages = new FragmentPagerItems(mContext);
        for (int i = 0; i < TABS.length; i++) {
            // Each page is added with only a title and no arguments Bundle, so all four FrgWork
            // instances are created alike.
            pages.add(FragmentPagerItem.of(TABS[i], FrgWork.class));
        }
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // The strip builds its tabs from the pager's adapter, which is why it is linked only after
        // setAdapter.
        smartTabLayout.setViewPager(viewPager);
    }


    @Override
    public void successResponseMsg(String res, int apiNum) {

    }
}
