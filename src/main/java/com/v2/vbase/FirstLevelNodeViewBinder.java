package com.v2.vbase;

import android.view.View;

import com.yxt.stu.R;

/** Binds a top-level node as SecondLevelNodeViewBinder does, in the first level's layout. */
public class FirstLevelNodeViewBinder extends SecondLevelNodeViewBinder {

    public FirstLevelNodeViewBinder(View itemView) {
        super(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_first_level;
    }
}
