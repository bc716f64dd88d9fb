/*
 * Binds the pager and its tab strip into a Frg3_3 and clears them again on unbind.
 */
package com.v2.vscreen.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.yxt.stu.R;

public class Frg3_3_ViewBinding implements Unbinder {
  private Frg3_3 target;

  @UiThread
  public Frg3_3_ViewBinding(Frg3_3 target, View source) {
    this.target = target;

    // Both views are required: a missing id or a wrong view type throws here instead of leaving a
    // null field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager3, "field 'viewPager'", ViewPager.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.viewpagertab3, "field 'smartTabLayout'", SmartTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Frg3_3 target = this.target;
    // The target is cleared first, so a second unbind throws rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.smartTabLayout = null;
  }
}
