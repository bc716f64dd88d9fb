/*
 * Base screen whose onCreate runs the parent setup first, then binds ButterKnife fields, recolours
 * the middle title and shows the back icon.
 */
package com.v2.vbase;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.yxt.stu.R;

/**
 * 带有返回按钮的抽象Activity。由此类衍生的类，顶部均具有返回按钮。
 *
 */
public abstract class VBarPage extends VTitleDataPage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getMidTitle().setTextColor(-1);
        setShowBackIcon(R.mipmap.icon_back);
    }

}
