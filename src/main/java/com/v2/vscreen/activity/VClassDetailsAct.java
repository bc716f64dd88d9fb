/*
 * Shows one class chosen elsewhere: its picture, name and category above five tabs, each of them a
 * fragment. The class arrives as the "cdata" intent extra and is copied into public static fields,
 * so those fields hold whichever class was opened last. The activity registers with EventBus when
 * its views are bound and unregisters in onDestroy. While registered, a "clsDFrg4" string event
 * closes the page through jumpBack.
 */
package com.v2.vscreen.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.v2.vbase.VBarPage;
import com.v2.vbean.ClassBean;
import com.v2.vscreen.fragment.ClsDFrg0;
import com.v2.vscreen.fragment.ClsDFrg1;
import com.v2.vscreen.fragment.ClsDFrg2;
import com.v2.vscreen.fragment.ClsDFrg3;
import com.v2.vscreen.fragment.ClsDFrg4;
import com.xy.util.VLogUtil;
import com.yxt.stu.R;

import de.greenrobot.event.EventBus;

public class VClassDetailsAct extends VBarPage {
    @BindView(R.id.viewpager_class)
    public ViewPager viewPager;
    @BindView(R.id.viewpagertab_calss)
    public SmartTabLayout smartTabLayout;
    @BindView(R.id.iv_course)
    public ImageView iv_course;
    @BindView(R.id.tv_content)
    public TextView tv_content;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    private Context mContext;
    /**
     * Tab titles, in the same order as the fragment classes added in initFC.
     */
    private String[] title = new String[]{"授课", "任务", "成员", "消息", "详情"};
    public static String pid, coursewareId;
    public static ClassBean.Rows cdata;
    public static String clsFlag;

    @Override
    protected int onInitLayoutID() {
        return R.layout.v_activity_class_details;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mContext = this;
        //注册
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onInitData() {
        setMidTitle("我的班课");
        // The "cdata" extra must hold a ClassBean.Rows, because its fields are read right away.
        ClassBean.Rows rows = (ClassBean.Rows) getIntent().getSerializableExtra("cdata");
        clsFlag = getIntent().getStringExtra("clsFlag");
        VLogUtil.d("van", "---------"+clsFlag);
        cdata = rows;
        VLogUtil.d("van", rows.pid);

        pid = rows.pid;
        coursewareId = rows.coursewareId;
        // Glide loads the class image into iv_course asynchronously.
        Glide.with(this).load(rows.img).into(iv_course);
        tv_content.setText(rows.name);
        tv_tip.setText(rows.categoryName);
        initFC();
    }

    private void initFC() {
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(title[0], ClsDFrg0.class));
        pages.add(FragmentPagerItem.of(title[1], ClsDFrg1.class));
        pages.add(FragmentPagerItem.of(title[2], ClsDFrg2.class));
        pages.add(FragmentPagerItem.of(title[3], ClsDFrg3.class));
        pages.add(FragmentPagerItem.of(title[4], ClsDFrg4.class));

        // setViewPager is called after setAdapter so the tab strip can read the five pages from
        // the pager.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

        viewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(viewPager);
    }

    // 下面方法是来接受消息的通知的
    public void onEventMainThread(String str) {
        // Any other string posted on the bus is ignored.
        if (str.equals("clsDFrg4")) {
            jumpBack();
        }
    }

    @Override
    public void successResponseMsg(String message, int flag) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销
        EventBus.getDefault().unregister(this);
    }

}
