/*
 * Builds the class-course tab screen: a banner, a message line, a search box with a create button,
 * and a ViewPager whose pages are Frg2Chidle lists, one per TABS entry. onInitFragment sets up the
 * pager first and then sends the banner and message requests. successResponseMsg fills the banner
 * or the message line depending on whatValue. Taps on add and search go through onClick, which
 * opens other screens.
 */
package com.v2.vscreen.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallalio.entity.MsQeeBean;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.v2.vbase.HYApi;
import com.v2.vbase.VCDFrg;
import com.v2.vbean.BannerBean;
import com.v2.vscreen.activity.VClsCreatAct;
import com.v2.vscreen.activity.VClsSearchAct;
import com.v2.vutils.ResJsonUtil;
import com.xy.util.VStringUtil;
import com.youth.banner.Banner;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班课
 */
public class Frg2 extends VCDFrg {

    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;
    @BindView(R.id.viewpagertab)
    public SmartTabLayout smartTabLayout;
    @BindView(R.id.tv_msg)
    public TextView tv_msg;
    @BindView(R.id.tv_add)
    public TextView tv_add;
    @BindView(R.id.edt_searchView)
    public EditText edt_searchView;
    @BindView(R.id.tv_search)
    public TextView tv_search;
    private Context mContext;

    public static final String TAG = "Frg2";
    /**
     * Tab titles in page order; Frg2Chidle maps each page position to the same index of its STATUS
     * array, so the two arrays need the same length and order.
     */
    public final static String[] TABS = {"进行中班课", "已结束班课","已删除班课"};
    /**
     * Set in initFC and kept so the pager's adapter stays reachable from this fragment.
     */
    FragmentPagerItemAdapter adapter;

    public Frg2() {

    }

    public static Fragment newInstance(String param1) {
        Frg2 fragment = new Frg2();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    @OnClick({R.id.tv_add, R.id.tv_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                loadNext(VClsCreatAct.class);
                break;
            case R.id.tv_search:
                // The text is trimmed before the blank check, so input of only spaces gets the
                // toast and no search.
                if (VStringUtil.isBlank(edt_searchView.getText().toString().trim())) {
                    showToast("请输入班课名称");
                } else {
                    Bundle data = new Bundle();
                    // Passes the trimmed text, e.g. '  math ' becomes 'math', under the key sdata.
                    data.putString("sdata", edt_searchView.getText().toString().trim());
                    loadNext(VClsSearchAct.class,data);
                }

                break;
        }
    }

    @Override
    protected int onInitLayoutID() {
        return R.layout.v_frg_2;
    }

    @Override
    protected void onInitFindView(View view) {
        ButterKnife.bind(this, view);
        mContext = getActivity();
    }

    @Override
    protected void onInitFragment(Bundle savedInstanceState) {
        // initFC uses viewPager and smartTabLayout, so it relies on the binding done in
        // onInitFindView.
        initFC();
        isShowDlg = false;
        c_A10005();
        msgReq();
    }

    private void msgReq() {
        isShowDlg = false;
        Map<String, Object> map = new HashMap<>();
        map.put("userToken", userToken());
        map.put("loginAccount", loginAccount());
        map.put("accountSource", "1");
        // Apart from the token and account, every field of this request is a fixed string.
        map.put("messageType", "10151006");
        c_A10015(map);
    }

    @Override
    public void successResponseMsg(String result, int whatValue) {
        if (whatValue == HYApi.ID_A1005) {
            BannerBean bean = ResJsonUtil.getBannerBean(result);
            if (bean.result != null) {
                if (bean.result.size() > 0) {
                    List<String> mList = new ArrayList<>();
                    for (int i = 0; i < bean.result.size(); i++) {
                        mList.add(bean.result.get(i).url);
                    }
                    banner.setImageLoader(new GlideImageLoader());
                    banner.setImages(mList);
                    //设置轮播时间
                    banner.isAutoPlay(true);
                    banner.setDelayTime(2000);
                    banner.start();
                }
            }
        } else if (whatValue == HYApi.ID_A1015) {
            MsQeeBean bean = ResJsonUtil.getMsQeeBean(result);
            // Only the first message's content is shown; a null or empty result shows the fixed
            // placeholder instead, so the line never keeps stale text after a reply.
            if (bean.result != null && bean.result.size() > 0) {
                tv_msg.setText(bean.result.get(0).content);
            }else{
                tv_msg.setText("暂无");
            }
        }
    }

    private void initFC() {
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getActivity());
        Bundler bundler = new Bundler();
        // One page per tab title, e.g. three titles give three Frg2Chidle pages at positions 0 to
        // 2.
        for (String tab : TABS) {
            bundler.putString("url", tab);
            creator.add(FragmentPagerItem.of(tab, Frg2Chidle.class));
        }

        // Built on this fragment's child manager, so the pages belong to this fragment.
        adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), creator.create());

        viewPager.setAdapter(adapter);
        // The tab strip is attached after the adapter is set, so it can read the page titles from
        // the adapter.
        smartTabLayout.setViewPager(viewPager);

    }
}
