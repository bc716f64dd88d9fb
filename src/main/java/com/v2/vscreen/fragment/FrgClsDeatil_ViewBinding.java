/*
 * ButterKnife binding that sets tv_jianjie from the inflated root and nulls it in unbind. Because
 * target is cleared first, a second unbind throws, and a layout missing the id fails at
 * construction.
 */
package com.v2.vscreen.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yxt.stu.R;

public class FrgClsDeatil_ViewBinding implements Unbinder {
    private FrgClsDeatil target;

    @UiThread
    public FrgClsDeatil_ViewBinding(FrgClsDeatil target, View source) {
        this.target = target;

        target.tv_jianjie = Utils.findRequiredViewAsType(source, R.id.tv_jianjie, "field 'tv_jianjie'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FrgClsDeatil target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_jianjie = null;
    }
}
