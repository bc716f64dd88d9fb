/*
 * Shows one fragment at a time in R.id.container through VFragmentNavigator, switching on
 * bottom-navigator clicks and keeping the title equal to Constants.TABS at the selected position.
 * The navigator gets the saved state on create and writes to the outgoing bundle on save, so the
 * selected tab can survive recreation.
 */
package com.v2.vscreen;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.frame.library.VCToolBarPage;
import com.v2.bottom.BottomNavigatorView;
import com.v2.vbase.Constants;
import com.v2.vscreen.adapter.FragmentAdapter;
import com.xy.fragmentnavigator.VFragmentNavigator;
import com.yxt.stu.R;

public class VMainActivity extends VCToolBarPage implements BottomNavigatorView.OnBottomNavigatorViewItemClickListener {

    private static final int POSITION_LOAN = 1;
    private static final int POSITION_CUSTOM = 2;

    private static final int DEFAULT_POSITION = 0;

    @BindView(R.id.bottomNavigatorView)
    public BottomNavigatorView bottomNavigatorView;

    private Context mContext;
    private VFragmentNavigator mNavigator;


    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mContext = this;
        mNavigator = new VFragmentNavigator(this.getSupportFragmentManager(), new FragmentAdapter(), R.id.container);
        // The default position is set before onCreate(savedInstanceState), so a restored position
        // can replace it. onInitData then reads whichever position is current.
        mNavigator.setDefaultPosition(DEFAULT_POSITION);
        // 动态设置标题
        setMidTitle(Constants.TABS[DEFAULT_POSITION]);
        mNavigator.onCreate(savedInstanceState);

        if (bottomNavigatorView != null){
            bottomNavigatorView.setOnBottomNavigatorViewItemClickListener(this);
        }
    }

    @Override
    protected void onResponse(String result, int id) {

    }

    @Override
    protected void onInitData() {
        int position = mNavigator.getCurrentPosition();
        setCurrentTab(position);
    }

    /**
     * Keeps three things in step: the bottom highlight, the visible fragment and the title. The
     * position must be a valid index into Constants.TABS.
     */
    private void setCurrentTab(int position) {
        bottomNavigatorView.select(position);
        mNavigator.showFragment(position);
        setMidTitle(Constants.TABS[position]);
    }

    @Override
    public void onBottomNavigatorViewItemClick(int position, View view) {
        setCurrentTab(position);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the navigator save its state into the bundle, which mNavigator.onCreate reads back
        // when the activity is recreated.
        mNavigator.onSaveInstanceState(outState);
    }

    @Override
    protected int onInitLayoutID() {
        return R.layout.v_activity_main;
    }


}
