/*
 * Shows a paper's questions as swipeable pages, one PaperFrg per question. onInitData reads pid
 * and paperName from the launching Intent; when pid is the literal "pid", the pages are built from
 * a serialized list passed in the Intent under "mdata", and otherwise requestPapers sends a
 * request and successResponseMsg builds the pages from the parsed PaperBean. On both paths each
 * fragment is told its 1-based number and the total count, added to pageList, and shown through a
 * MyAdapter set on vp_test.
 */
package com.v2.vscreen.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.v2.vbase.VBarPage;
import com.v2.vbean.PaperBean;
import com.v2.vscreen.fragment.PaperFrg;
import com.v2.vutils.ResJsonUtil;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 试卷详情
 */
public class RsParerAct extends VBarPage {
    private Context mContext;
    private String pid;
    private String paperName;
    @BindView(R.id.vp_test)
    public ViewPager vp_test;
    private MyAdapter adapter;
    PaperFrg frg;
    /**
     * Backs MyAdapter, which keeps a reference to this same list, so the adapter's page count
     * follows the list's size.
     */
    private List<PaperFrg> pageList = new ArrayList<>();

    @Override
    protected int onInitLayoutID() {
        return R.layout.v_activity_rs_paper;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setMidTitle("试卷详情");
        mContext = this;
    }

    @Override
    protected void onInitData() {
        pid = getIntent().getStringExtra("pid");
        paperName = getIntent().getStringExtra("paperName");
        setMidTitle(paperName);

        // The literal "pid" means the questions already came in the Intent; any other id is sent
        // to the server instead.
        if (pid.equals("pid")) {
            List<PaperBean.Result> mdata = (List<PaperBean.Result>) getIntent().getSerializableExtra("mdata");
            if (mdata != null && mdata.size() > 0) {
                for (int i = 0; i < mdata.size(); i++) {
                    frg = new PaperFrg();
                    // The second and third arguments are the total and the 1-based index; with 3
                    // questions, the second fragment gets (3, 2).
                    frg.setData(mdata.get(i), mdata.size(), i + 1);
                    pageList.add(frg);
                    adapter = new MyAdapter(getSupportFragmentManager(), pageList);
                    vp_test.setAdapter(adapter);
                }
            }
        } else {
            requestPapers();
        }
    }

    @Override
    public void onClick(View view) {
    }

    private void requestPapers() {
        // Session values from userToken() and loginAccount() go along with the pid and paperName
        // read in onInitData.
        Map<String, Object> params = new HashMap<>();
        params.put("userToken", userToken());
        params.put("loginAccount", loginAccount());
        params.put("pid", pid);
        params.put("paperName", paperName);
        c_A1052(params);
    }

    /**
     * requestid is not checked, so any successful reply is parsed as a PaperBean; an empty result
     * leaves the pager without an adapter.
     */
    @Override
    public void successResponseMsg(String jsonStr, int requestid) {
        PaperBean bean = ResJsonUtil.getPaperBean(jsonStr);
        if (bean.result.size() > 0) {
            for (int i = 0; i < bean.result.size(); i++) {
                frg = new PaperFrg();
                frg.setData(bean.result.get(i), bean.result.size(), i + 1);
                pageList.add(frg);
            }
            adapter = new MyAdapter(getSupportFragmentManager(), pageList);
            vp_test.setAdapter(adapter);
        }
    }

    /**
     * Pages over a fixed list of PaperFrg instances created ahead of time, instead of creating
     * fragments on demand.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        public FragmentManager fm;
        public List<PaperFrg> list_fragment;// fragment列表

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        //带参数的构造方法
        public MyAdapter(FragmentManager fm, List<PaperFrg> list) {
            super(fm);
            this.fm = fm;
            this.list_fragment = list;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored fragment for this position and gives it an "id" argument holding
            // the position as text, such as "0" for the first page.
            PaperFrg frg = list_fragment.get(position);
            Bundle args = new Bundle();
            args.putString("id", position + "");
            frg.setArguments(args);
            return frg;
        }

        @Override
        public int getCount() {
            return list_fragment.size();
        }

        @Override
        public Fragment instantiateItem(ViewGroup container, int position) {
            PaperFrg fragment = (PaperFrg) super.instantiateItem(container, position);
            fm.beginTransaction().show(fragment).commit();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            PaperFrg fragment = list_fragment.get(position);
            fm.beginTransaction().hide(fragment).commit();
        }
    }
}
