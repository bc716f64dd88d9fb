/*
 * Looks up the view with id recyclerView in the root view and stores it as FrgWork's recyclerView.
 * The lookup fails when the view is missing or has another type. unbind later nulls that field and
 * the target.
 */
package com.v2.vscreen.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.library.view.vrecylerview.VRecyclerView;
import com.yxt.stu.R;

public class FrgWork_ViewBinding implements Unbinder {
  private FrgWork target;

  @UiThread
  public FrgWork_ViewBinding(FrgWork target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", VRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrgWork target = this.target;
    // The target is cleared after the first unbind, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
