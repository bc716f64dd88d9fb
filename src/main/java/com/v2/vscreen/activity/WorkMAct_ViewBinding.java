/*
 * Binds the ViewPager and SmartTabLayout fields of a WorkMAct by resource id and nulls both on
 * unbind. The one-argument constructor searches the window's decor view. unbind works once;
 * clearing target first makes a repeat call throw.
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

public class WorkMAct_ViewBinding implements Unbinder {
  private WorkMAct target;

  @UiThread
  public WorkMAct_ViewBinding(WorkMAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkMAct_ViewBinding(WorkMAct target, View source) {
    this.target = target;

    // The field names differ from the ids (viewpagerwk, viewpagertabwk); a missing id or wrong
    // view type throws with the field name.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpagerwk, "field 'viewPager'", ViewPager.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.viewpagertabwk, "field 'smartTabLayout'", SmartTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkMAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.smartTabLayout = null;
  }
}
