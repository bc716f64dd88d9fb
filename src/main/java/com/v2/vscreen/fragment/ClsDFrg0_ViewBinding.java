/*
 * Injects ClsDFrg0's three buttons and its recyclerView from the fragment's root view. Each
 * button's clicks go to ClsDFrg0.onClick, which tells them apart by view id.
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

public class ClsDFrg0_ViewBinding implements Unbinder {
  private ClsDFrg0 target;

  /**
   * Held so unbind can detach each listener after the fragment's fields are nulled.
   */
  private View viewTvSign;

  private View viewTvQd;

  private View viewTvKtbx;

  /**
   * There is only this two-argument form, because a fragment passes its own inflated view as the
   * source.
   */
  @UiThread
  public ClsDFrg0_ViewBinding(final ClsDFrg0 target, View source) {
    this.target = target;

    View view;
    // Throws if tv_sign is missing, and the message names both the field and onClick.
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tv_sign' and method 'onClick'");
    target.tv_sign = Utils.castView(view, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    viewTvSign = view;
    // The debouncing listener ignores clicks that come in quick succession, so one tap opens only
    // one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qd, "field 'tv_qd' and method 'onClick'");
    target.tv_qd = Utils.castView(view, R.id.tv_qd, "field 'tv_qd'", TextView.class);
    viewTvQd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ktbx, "field 'tv_ktbx' and method 'onClick'");
    target.tv_ktbx = Utils.castView(view, R.id.tv_ktbx, "field 'tv_ktbx'", TextView.class);
    viewTvKtbx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The recyclerView gets no click handler here; only the type is checked.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", VRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClsDFrg0 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on the binding is spent, and a second unbind call throws.
    this.target = null;

    target.tv_sign = null;
    target.tv_qd = null;
    target.tv_ktbx = null;
    target.recyclerView = null;

    // Detaching the listeners stops the button views from keeping the fragment reachable.
    viewTvSign.setOnClickListener(null);
    viewTvSign = null;
    viewTvQd.setOnClickListener(null);
    viewTvQd = null;
    viewTvKtbx.setOnClickListener(null);
    viewTvKtbx = null;
  }
}
