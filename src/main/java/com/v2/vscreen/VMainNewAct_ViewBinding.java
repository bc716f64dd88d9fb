/*
 * Looks up the tl_bottom view for VMainNewAct under a root view, or the decor view with the
 * one-argument constructor, and fails if the ID is missing. unbind clears the field and throws if
 * called a second time.
 */
package com.v2.vscreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.yxt.stu.R;

public class VMainNewAct_ViewBinding implements Unbinder {
  private VMainNewAct target;

  @UiThread
  public VMainNewAct_ViewBinding(VMainNewAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VMainNewAct_ViewBinding(VMainNewAct target, View source) {
    this.target = target;

    target.tl_bottom = Utils.findRequiredViewAsType(source, R.id.tl_bottom, "field 'tl_bottom'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VMainNewAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_bottom = null;
  }
}
