/*
 * Shows a course page. onInitData reads the course id, name, type, picture URL and description
 * from the intent, loads the picture with Glide, shows the name and builds two tabs. The tabs
 * place FrgClsDeatil and MuluFragment in a ViewPager driven by SmartTabLayout, labelled in order
 * from title. courseId and courseDesc are static, so every instance shares them and they hold the
 * values of the last course opened.
 */
package com.gallalio.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pririlor.fragment.JianjieFragment;
import com.pririlor.fragment.MuluFragment;
import com.pririlor.fragment.MyTaskFragment;
import com.pririlor.utils.Normally;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.v2.vbase.VBarPage;
import com.v2.vscreen.fragment.FrgClsDeatil;
import com.v2.vutils.CommUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailsActivity extends VBarPage{
    /**
     * Filled by ButterKnife.bind in onInitFindView; these fields stay null until that call.
     */
    @BindView(R.id.viewpagerc)
    public ViewPager viewPager;//课程简介、目录
    @BindView(R.id.viewpagertabc)
    public SmartTabLayout smartTabLayout;
    private MyTaskFragment.MyAdapter adapter;
    private List<Fragment> fragmentsList;
    private View view;
    private Context mContext;
    private String[] title={"云课程简介","云课程目录"};
    @BindView(R.id.iv_course)
    public ImageView iv_course;
    @BindView(R.id.tv_content)
    public TextView tv_content;
    public String coursewareDesc;
    private String pic;

    public static String courseId;//课程id
    private String courseName;//课程名字
    private String type;
    public static String courseDesc;
    @Override
    protected int onInitLayoutID() {
        return R.layout.activity_course_details;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        // Binding here fills the @BindView fields that onInitData and initFC use.
        ButterKnife.bind(this);
        mContext = this;
    }

    @Override
    protected void onInitData() {
        // Missing extras leave these fields null. The static courseId and courseDesc are
        // overwritten each time this runs.
        courseId = getIntent().getStringExtra(Normally.COURSEID);
        courseName = getIntent().getStringExtra(Normally.COURSENAME);
        type = getIntent().getStringExtra(Normally.TYPE);
        pic = getIntent().getStringExtra("pic");
        courseDesc = getIntent().getStringExtra("courseDesc");

        setMidTitle("云课程详情");
        Glide.with(this)
                .load(pic)
                .into(iv_course);
        CommUtil.setTextData(tv_content,courseName);
        initFC();
    }
    private void initFC(){
        /*******ViewPagerItems方式******/
        FragmentPagerItems pages = new FragmentPagerItems(this);

        // Tabs follow the order of adding, so title[0] labels the FrgClsDeatil page and title[1]
        // labels the MuluFragment page.
        pages.add(FragmentPagerItem.of(title[0], FrgClsDeatil.class));
        pages.add(FragmentPagerItem.of(title[1], MuluFragment.class));

        FragmentPagerItemAdapter pagerAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);
        // setViewPager comes after setAdapter, because the tab strip builds its tabs from the
        // adapter's page titles.
        smartTabLayout.setViewPager(viewPager);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void successResponseMsg(String jsonData, int serverModel) {

    }
    private void initViewPager() {
        try {
            fragmentsList = new ArrayList<>();
            Bundle bundle = new Bundle();
            bundle.putString("courseId", courseId);



            JianjieFragment jianjieFragment = new JianjieFragment();
            jianjieFragment.setArguments(bundle);
            MuluFragment muluFragment = new MuluFragment();
            muluFragment.setArguments(bundle);



            fragmentsList.add(jianjieFragment);
            fragmentsList.add(muluFragment);
        } catch (Exception e) {

        }
    }
}
