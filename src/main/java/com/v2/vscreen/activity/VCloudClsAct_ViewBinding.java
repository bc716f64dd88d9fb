/*
 * Connects a VCloudClsAct to its layout. The one-argument constructor uses the window's decor view
 * as the root. The two-argument one finds the pager and tab strip by id and stores them in the
 * activity's public fields, and it throws if either view is missing or of another type. unbind
 * nulls those fields and works once; a second call throws IllegalStateException.
 */
package com.v2.vscreen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.yxt.stu.R;

public class VCloudClsAct_ViewBinding implements Unbinder {
  private VCloudClsAct target;

  @UiThread
  public VCloudClsAct_ViewBinding(VCloudClsAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VCloudClsAct_ViewBinding(VCloudClsAct target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager3, "field 'viewPager'", ViewPager.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.viewpagertab3, "field 'smartTabLayout'", SmartTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VCloudClsAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.smartTabLayout = null;
  }
}
