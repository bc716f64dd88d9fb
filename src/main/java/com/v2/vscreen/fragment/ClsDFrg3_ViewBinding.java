/*
 * Connects ClsDFrg3's viewPager and smartTabLayout fields to the views R.id.viewpager_msg and
 * R.id.viewpagertab_msg in source, and throws if either is missing or of the wrong type. unbind
 * sets both fields back to null, and a second call throws IllegalStateException because target is
 * already null.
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

public class ClsDFrg3_ViewBinding implements Unbinder {
  private ClsDFrg3 target;

  @UiThread
  public ClsDFrg3_ViewBinding(ClsDFrg3 target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_msg, "field 'viewPager'", ViewPager.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.viewpagertab_msg, "field 'smartTabLayout'", SmartTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClsDFrg3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.smartTabLayout = null;
  }
}
