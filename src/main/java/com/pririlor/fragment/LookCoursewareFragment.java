/*
 * Shows the label for one page of a courseware item out of a total count.
 */
package com.pririlor.fragment;

import android.view.View;
import android.widget.TextView;

import com.yxt.stu.R;

/**
 * 课件的一页，page 从 1 开始
 */
public class LookCoursewareFragment extends BaseFragment {
    private int page;
    private int count;

    /**
     * Must be called before the view is created, because initView reads page and count once.
     */
    public void setData(int page, int count, int pid) {
        this.page = page;
        this.count = count;
    }

    @Override
    public View initView() {
        // E.g. page 3 of 12 puts 3 and 12 into the label; fields never set show 0.
        View view = View.inflate(getActivity(), R.layout.fragment_look_courseware, null);
        ((TextView) view.findViewById(R.id.tv_page)).setText("第" + page + "页 / 共" + count + "页");
        return view;
    }

    @Override
    public void initData() {
    }
}
