/*
 * Declares the setup hooks that BaseActivity calls in sequence during creation; BaseActivity gives
 * each one an empty body.
 */
package com.gallalio.activities;

import android.view.View;

public interface BaseUi {
    // 界面传递过来的内容
    public abstract void getBundle();

    // 初始化界面
    public abstract void initView(View contentView);

    //初始化内容
    public abstract void initView();
    //初始化数据
    public abstract void initdata();

    // 添加监听事件
    public abstract void setMonitor();

}
