/*
 * Binds ClsSelYKCAct's recyclerView field to its layout view and fails if the id is missing.
 * unbind sets the field back to null and throws if called a second time.
 */
package com.v2.vscreen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.library.view.vrecylerview.VRecyclerView;
import com.yxt.stu.R;

public class ClsSelYKCAct_ViewBinding implements Unbinder {
  private ClsSelYKCAct target;

  @UiThread
  public ClsSelYKCAct_ViewBinding(ClsSelYKCAct target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClsSelYKCAct_ViewBinding(ClsSelYKCAct target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", VRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClsSelYKCAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
