/*
 * Provides a lighter toolbar base that installs a support-library Toolbar through ToolBarHelper in
 * setContentView. It routes titles, the back arrow and a navigation icon to that toolbar, and it
 * creates no network callback. The home button finishes the activity unless onActivityBack reports
 * that it handled the press.
 */
package com.frame.library;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.frame.library.navi.ToolBarHelper;
import com.xy.base.VBasePage;

/**
 * ToolBar 的activity
 */

public abstract class VToolBarPage extends VBasePage {

    protected Toolbar toolbar;
    private ToolBarHelper mToolBarHelper;

    @Override
    protected void onInitCallBack() {

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setContentView(int layoutResID) {
        mToolBarHelper = new ToolBarHelper(this, layoutResID);
        toolbar = mToolBarHelper.getToolBar();
        setContentView(mToolBarHelper.getContentView());
        setSupportActionBar(toolbar);
    }

    /**
     * 是否显示返回键
     *
     * @param isShow true 显示
     */
    public void setShowBack(boolean isShow) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(isShow);
    }

    /**
     * Titles go straight to the support action bar, so they rely on setContentView having
     * installed the toolbar.
     */
    @Override
    public void setTitle(CharSequence title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        getSupportActionBar().setTitle(titleId);
    }

    /**
     * Replaces the toolbar's navigation click listener, so a click on this icon goes to listener
     * rather than through onOptionsItemSelected.
     */
    public void setLeftIconListner(int resDrawableId, View.OnClickListener listener) {
        toolbar.setNavigationIcon(resDrawableId);
        toolbar.setNavigationOnClickListener(listener);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (!onActivityBack()) {
                finish();
            }
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }


}
