/*
 * Injects ClsDFrg1's four tab and button views and its recyclerView from the fragment's root view.
 * Every button's clicks go to ClsDFrg1.onClick, which switches on the view id. unbind nulls the
 * fields and detaches the listeners.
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

public class ClsDFrg1_ViewBinding implements Unbinder {
  private ClsDFrg1 target;

  /**
   * One field per clickable view, held so unbind can remove each listener after the target's
   * fields are cleared.
   */
  private View viewTvTask;

  private View viewTvRes;

  private View viewTvCj;

  private View viewTvZgt;

  /**
   * The fragment passes its own inflated view as source, so there is no decor-view form.
   */
  @UiThread
  public ClsDFrg1_ViewBinding(final ClsDFrg1 target, View source) {
    this.target = target;

    View view;
    // Throws if tv_task is missing; the message names both the field and the onClick method bound
    // to it.
    view = Utils.findRequiredView(source, R.id.tv_task, "field 'tv_task' and method 'onClick'");
    target.tv_task = Utils.castView(view, R.id.tv_task, "field 'tv_task'", TextView.class);
    viewTvTask = view;
    // The debouncing wrapper ignores clicks that follow too closely, so a double tap does not open
    // a screen or reload a list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_res, "field 'tv_res' and method 'onClick'");
    target.tv_res = Utils.castView(view, R.id.tv_res, "field 'tv_res'", TextView.class);
    viewTvRes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cj, "field 'tv_cj' and method 'onClick'");
    target.tv_cj = Utils.castView(view, R.id.tv_cj, "field 'tv_cj'", TextView.class);
    viewTvCj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zgt, "field 'tv_zgt' and method 'onClick'");
    target.tv_zgt = Utils.castView(view, R.id.tv_zgt, "field 'tv_zgt'", TextView.class);
    viewTvZgt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The list view is only injected; item clicks are wired through the adapter in ClsDFrg1.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", VRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClsDFrg1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here means a second unbind fails at the check above.
    this.target = null;

    target.tv_task = null;
    target.tv_res = null;
    target.tv_cj = null;
    target.tv_zgt = null;
    target.recyclerView = null;

    // The listeners are removed last, using the saved views, because the target's fields are
    // already null.
    viewTvTask.setOnClickListener(null);
    viewTvTask = null;
    viewTvRes.setOnClickListener(null);
    viewTvRes = null;
    viewTvCj.setOnClickListener(null);
    viewTvCj = null;
    viewTvZgt.setOnClickListener(null);
    viewTvZgt = null;
  }
}
