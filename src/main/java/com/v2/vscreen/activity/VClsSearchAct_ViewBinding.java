/*
 * Binds the recyclerView field of a VClsSearchAct by resource id and nulls it on unbind. The
 * one-argument constructor searches the window's decor view; a missing id or a view of the wrong
 * type throws, naming the field.
 */
package com.v2.vscreen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.library.view.vrecylerview.VRecyclerView;
import com.yxt.stu.R;

public class VClsSearchAct_ViewBinding implements Unbinder {
  private VClsSearchAct target;

  @UiThread
  public VClsSearchAct_ViewBinding(VClsSearchAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VClsSearchAct_ViewBinding(VClsSearchAct target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", VRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VClsSearchAct target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
