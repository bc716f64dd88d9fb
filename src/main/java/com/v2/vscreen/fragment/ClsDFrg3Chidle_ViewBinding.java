/*
 * Connects ClsDFrg3Chidle's recyclerView and tv_createMsg fields to views found in source and
 * forwards tv_createMsg clicks to the fragment's onClick. A missing or wrongly typed view makes
 * the constructor throw. unbind clears the fields and the listener and may run only once.
 */
package com.v2.vscreen.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.library.view.vrecylerview.VRecyclerView;
import com.yxt.stu.R;

public class ClsDFrg3Chidle_ViewBinding implements Unbinder {
  private ClsDFrg3Chidle target;

  /**
   * Keeps the tv_createMsg view so unbind can detach its click listener.
   */
  private View view2131296958;

  @UiThread
  public ClsDFrg3Chidle_ViewBinding(final ClsDFrg3Chidle target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", VRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_createMsg, "field 'tv_createMsg' and method 'onClick'");
    target.tv_createMsg = Utils.castView(view, R.id.tv_createMsg, "field 'tv_createMsg'", TextView.class);
    view2131296958 = view;
    // DebouncingOnClickListener drops a click that follows another before its reset runs, so a
    // double tap opens a single popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClsDFrg3Chidle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_createMsg = null;

    view2131296958.setOnClickListener(null);
    view2131296958 = null;
  }
}
