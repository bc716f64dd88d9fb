/*
 * Abstract activity base whose onCreate records the screen size, sets the subclass layout and then
 * calls onInitFindView, onInitCallBack and onInitData in that order, finally registering the
 * activity with VAppManager unless isAddStackManager is false. The other methods wrap toasts,
 * start activities with or without extras or results, and return string key/value pairs to the
 * caller through setResult.
 */
package com.xy.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.Toast;

import java.io.Serializable;

/**
 * BaseActivity
 *
 */
public abstract class VBasePage extends AppCompatActivity {

    // 基类上下文
    protected Context mContext;

    // 是否加入Activity入栈管理
    protected boolean isAddStackManager = true;
    /**
     * Pixel size of the default display, filled in onCreate before any init hook runs.
     */
    protected int screenWidth;
    protected int screenHight;

    protected abstract int onInitLayoutID();

    protected abstract void onInitFindView(Bundle savedInstanceState);

    protected abstract void onInitCallBack();

    protected abstract void onInitData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHight = dm.heightPixels;
        // The layout is set before onInitFindView, so views can be looked up there.
        setContentView(onInitLayoutID());
        onInitFindView(savedInstanceState);
        onInitCallBack();
        onInitData();
        // The flag is checked after all three hooks, so a subclass can clear isAddStackManager as
        // late as onInitData to skip registration.
        if (isAddStackManager)
            VAppManager.getAppManager().addActivity(this);
    }

    /**
     * *提示信息
     */
    protected void showToast(String message) {
        if (message == null)
            message = "?";
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        toast.show();
    }

    /**
     * *后退
     */
    protected void jumpBack() {
        finish();
    }


    /**
     * *后退
     */
    protected void jumpBackForResultOK(String[]... keyValue) {
        finishForResultOK(keyValue);
    }


    protected void jump2Next(Class<?> activity, String key, Serializable obj) {
        Intent intent = new Intent(this,
                activity);
        // The Serializable is stored under the given key, then this activity finishes after
        // starting the next one.
        intent.putExtra(key, obj);
        startActivity(intent);
        finish();
    }

    protected void jump2Next(Class<?> activity) {
        loadNext(activity);
        finish();
    }

    protected void jump2Next(Class<?> activity, Bundle bundle) {
        loadNext(activity, bundle);
        finish();
    }

    protected void loadNext(Class<?> activity) {
        Intent intent = new Intent(this,
                activity);
        startActivity(intent);
    }

    protected void loadNext(Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(this,
                activity);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void loadNextForResult(Class<?> activity, int code) {
        Intent intent = new Intent(this, activity);
        startActivityForResult(intent, code);
    }

    protected void loadNextBundle4Result(Class<?> activity, Bundle bundle, int code) {
        Intent intent = new Intent(this, activity);
        intent.putExtras(bundle);
        startActivityForResult(intent, code);
    }

    protected boolean onActivityBack() {
        return false;
    }

    /**
     * 页面返回给前个页面
     */
    protected void finishForResultOK(String[]... items) {
        Intent intent = new Intent();
        // Each item is a key/value pair: index 0 is the extra's key and index 1 its value, so
        // finishForResultOK(new String[]{"id","7"}) returns extra id="7"; an item shorter than two
        // throws ArrayIndexOutOfBoundsException.
        if (items != null && items.length > 0) {
            for (String[] item : items) {
                intent.putExtra(item[0], item[1]);
            }
        }
        // The result must be set before finish so it reaches the caller's onActivityResult.
        this.setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 页面返回给前个页面
     */
    protected void finishForResult(int resultConstant, String[]... items) {
        Intent intent = new Intent();
        // Called with no items, the varargs array is empty, so only resultConstant and an empty
        // intent are returned.
        for (String[] item : items) {
            intent.putExtra(item[0], item[1]);
        }
        this.setResult(resultConstant, intent);
        finish();
    }


}
