/*
 * Looks up the five views that VClassDetailsAct declares with @BindView and stores them in its
 * fields, and unbind sets those fields back to null. No click listeners are attached, so there is
 * nothing else to undo.
 */
package com.v2.vscreen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.yxt.stu.R;

public class VClassDetailsAct_ViewBinding implements Unbinder {
  private VClassDetailsAct target;

  @UiThread
  public VClassDetailsAct_ViewBinding(VClassDetailsAct target) {
    // Uses the decor view as the root, so the activity's layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VClassDetailsAct_ViewBinding(VClassDetailsAct target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_class, "field 'viewPager'", ViewPager.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.viewpagertab_calss, "field 'smartTabLayout'", SmartTabLayout.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.iv_course = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'iv_course'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VClassDetailsAct target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.smartTabLayout = null;
    target.tv_content = null;
    target.tv_tip = null;
    target.iv_course = null;
  }
}
