/*
 * Builds a tabbed pager of course categories. onInitFragment requests the category titles;
 * successResponseMsg copies a non-empty reply into the static list datas and sends message 3 to
 * the handler, which then builds one Frg3Chidle page per entry and ties the tab strip to the
 * pager. Because datas is static, its contents outlive this fragment and are replaced only when a
 * later reply is non-empty. Pages are created through FragmentPagerItem, which records each page's
 * position for the page to read back.
 */
package com.v2.vscreen.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.v2.vbase.VCDFrg;
import com.v2.vbean.CourseTitleBean;
import com.v2.vutils.ResJsonUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.List;

public class Frg3_3 extends VCDFrg {


    public static final String TAG = Frg3_3.class.getSimpleName();
    public static final String[] TABS = {"首页", "班1课", "课2程", "乐山大佛", "数学", "英语", "舞蹈"};

    public static Frg3_3 newInstance(String title) {
        Frg3_3 frg = new Frg3_3();
        Bundle args = new Bundle();
        frg.setArguments(args);
        return frg;
    }

    private Context mContext;
    @BindView(R.id.viewpager3)
    public ViewPager viewPager;
@BindView(R.id.viewpagertab3)
public SmartTabLayout smartTabLayout;

    @Override
    protected void onInitFindView(View view) {
        ButterKnife.bind(this, view);
        mContext = getActivity();
    }

    @Override
    protected void onInitFragment(Bundle savedInstanceState) {
        isShowDlg = false;
        c_A100002();
    }

    @Override
    protected int onInitLayoutID() {
        return R.layout.v_frg_3;
    }

    @Override
    public void onClick(View view) {

    }
    /**
     * Shared across instances; cleared and refilled only on a non-empty reply, so an empty reply
     * keeps the previous categories.
     */
    public static List<CourseTitleBean.Result>datas=new ArrayList<>();
    private void initFrgView() {

        FragmentPagerItems pages = new FragmentPagerItems(getActivity());
        for (int i = 0; i < datas.size(); i++) {
            // Each tab is titled with its category text, and its position in this loop becomes the
            // page's index.
            pages.add(FragmentPagerItem.of(datas.get(i).text, Frg3Chidle.class ));

        }

        // The adapter uses the activity's fragment manager, not this fragment's child manager.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getActivity().getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(viewPager);
    }

    /**
     * The Handler is bound to the looper of the thread that constructs this fragment; message 3
     * triggers the pager build and other values are ignored.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 3:
            initFrgView();
            break;}
        }
    };
    @Override
    public void successResponseMsg(String res, int RequestCode) {
        CourseTitleBean titleBean = ResJsonUtil.getCourseTitleBean(res);
        // The pager is rebuilt only when the reply holds at least one category.
        if(titleBean.result.size()>0){
            datas.clear();
            datas.addAll(titleBean.result);
            handler.sendEmptyMessage(3);
        }
    }
}
