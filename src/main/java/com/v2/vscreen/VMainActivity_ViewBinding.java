/*
 * Fills VMainActivity's bottomNavigatorView from a root view, or the window's decor view with the
 * one-argument constructor, and fails if the ID is missing. unbind clears the field once; a second
 * call throws because target is already null.
 */
package com.v2.vscreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v2.bottom.BottomNavigatorView;
import com.yxt.stu.R;

public class VMainActivity_ViewBinding implements Unbinder {
  private VMainActivity target;

  @UiThread
  public VMainActivity_ViewBinding(VMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VMainActivity_ViewBinding(VMainActivity target, View source) {
    this.target = target;

    target.bottomNavigatorView = Utils.findRequiredViewAsType(source, R.id.bottomNavigatorView, "field 'bottomNavigatorView'", BottomNavigatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigatorView = null;
  }
}
