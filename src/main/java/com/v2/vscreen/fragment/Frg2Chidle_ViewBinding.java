/*
 * Binds Frg2Chidle's recyclerView from a view tree, throwing if the view is missing or not a
 * VRecyclerView. unbind nulls the field again, and a second unbind throws IllegalStateException
 * because target is cleared on the first.
 */
package com.v2.vscreen.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.library.view.vrecylerview.VRecyclerView;
import com.yxt.stu.R;

public class Frg2Chidle_ViewBinding implements Unbinder {
  private Frg2Chidle target;

  @UiThread
  public Frg2Chidle_ViewBinding(Frg2Chidle target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", VRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Frg2Chidle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
