package com.pririlor.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.gallalio.msg.CourseMsgFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.yxt.stu.R;

import java.util.ArrayList;
import java.util.List;

public class MsgFragment extends BaseFragment {
    private ViewPager vp_pager;
    private SmartTabLayout stl_tab;
    private String[] title = {"课程消息"};

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_tab_pager, null);
        ((TextView) view.findViewById(R.id.tv_tab_title)).setText("消息中心");
        vp_pager = (ViewPager) view.findViewById(R.id.vp_pager);
        stl_tab = (SmartTabLayout) view.findViewById(R.id.stl_tab);
        return view;
    }

    @Override
    public void initData() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CourseMsgFragment());
        vp_pager.setAdapter(new MyTaskFragment.MyAdapter(getChildFragmentManager(), fragments, title));
        stl_tab.setViewPager(vp_pager);
    }
}
