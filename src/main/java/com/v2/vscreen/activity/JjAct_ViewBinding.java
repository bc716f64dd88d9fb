/*
 * Assigns the introduction text view to JjAct.tv_jianjie at bind time and clears it on unbind. No
 * click listeners are attached.
 */
package com.v2.vscreen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yxt.stu.R;

/**
 * 学校简介
 */
public class JjAct_ViewBinding implements Unbinder {
  private JjAct target;

  @UiThread
  public JjAct_ViewBinding(JjAct target) {
    // Without a source view, the search root is the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JjAct_ViewBinding(JjAct target, View source) {
    this.target = target;

    target.tv_jianjie = Utils.findRequiredViewAsType(source, R.id.tv_jianjie, "field 'tv_jianjie'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JjAct target = this.target;
    // A second unbind call throws because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_jianjie = null;
  }
}
