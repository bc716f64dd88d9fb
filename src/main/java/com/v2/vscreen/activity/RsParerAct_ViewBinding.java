/*
 * Connects RsParerAct's vp_test field to the ViewPager with id vp_test in the given view tree, and
 * unbind clears it again.
 */
package com.v2.vscreen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yxt.stu.R;

public class RsParerAct_ViewBinding implements Unbinder {
  private RsParerAct target;

  @UiThread
  public RsParerAct_ViewBinding(RsParerAct target) {
    // With no root given, the search runs over the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RsParerAct_ViewBinding(RsParerAct target, View source) {
    this.target = target;

    target.vp_test = Utils.findRequiredViewAsType(source, R.id.vp_test, "field 'vp_test'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RsParerAct target = this.target;
    // A second unbind call fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_test = null;
  }
}
