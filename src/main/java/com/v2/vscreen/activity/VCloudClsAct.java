/*
 * Shows a tabbed pager of course categories. onInitData sends one request, and successResponseMsg
 * parses the reply into the static datas list. It then posts message 3 to the handler, which
 * builds one Frg3Chidle page per entry and attaches the pager to the tab strip. Because the list
 * is static, every instance of this screen shares it.
 */
package com.v2.vscreen.activity;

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
import com.v2.vbase.VBarPage;
import com.v2.vbean.CourseTitleBean;
import com.v2.vscreen.fragment.Frg3Chidle;
import com.v2.vutils.ResJsonUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.List;

public class VCloudClsAct extends VBarPage {
    private Context mContext;

    @BindView(R.id.viewpager3)
    public ViewPager viewPager;

    @BindView(R.id.viewpagertab3)
    public SmartTabLayout smartTabLayout;

    @Override
    protected int onInitLayoutID() {
        return R.layout.v_frg_3_3;
    }

    @Override
    protected void onInitFindView(Bundle intentData) {
        ButterKnife.bind(this);
        mContext = this;

        setMidTitle("云课程");
    }

    @Override
    protected void onInitData() {
        c_A100002();
    }

    /**
     * The list is cleared and refilled only when a reply holds at least one entry. An empty reply
     * leaves the previous entries and any existing tabs as they were.
     */
    public static List<CourseTitleBean.Result> datas = new ArrayList<>();

    /**
     * Created with no looper argument, so it is tied to the looper of the thread that builds the
     * activity. initFrgView therefore runs on that thread, not on the thread that delivered the
     * response.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3) {
                initFrgView();
            }
        }
    };

    private void initFrgView() {
        // Each entry's text becomes a tab title, and every tab uses the same fragment class. With
        // three entries, three Frg3Chidle pages are added in list order.
        FragmentPagerItems pages = new FragmentPagerItems(mContext);
        for (int i = 0; i < datas.size(); i++) {
            pages.add(FragmentPagerItem.of(datas.get(i).text,
                    Frg3Chidle.class));
        }
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);

        // The tab strip is attached only after the adapter is set, so it can take its titles from
        // the filled adapter.
        smartTabLayout.setViewPager(viewPager);
    }

    @Override
    public void successResponseMsg(String response, int requestCode) {
        CourseTitleBean courseTitleBean = ResJsonUtil.getCourseTitleBean(response);
        if (courseTitleBean.result.size() > 0) {
            datas.clear();
            datas.addAll(courseTitleBean.result);
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
