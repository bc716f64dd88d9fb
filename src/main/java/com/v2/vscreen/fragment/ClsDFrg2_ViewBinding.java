/*
 * Injects ClsDFrg2's add and invite buttons and its recyclerView from the fragment's root view.
 * Both buttons' clicks go through debouncing listeners to ClsDFrg2.onClick, which switches on the
 * view id; unbind reverses the binding.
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

public class ClsDFrg2_ViewBinding implements Unbinder {
  private ClsDFrg2 target;

  /**
   * Both fields are kept only so unbind can remove the click listeners after target's fields are
   * nulled.
   */
  private View viewTvAdd;

  private View viewTvInvite;

  /**
   * The fragment passes its inflated root as source; there is no activity decor-view form.
   */
  @UiThread
  public ClsDFrg2_ViewBinding(final ClsDFrg2 target, View source) {
    this.target = target;

    View view;
    // Throws if tv_add is missing or is not a TextView, naming the field and the onClick method.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'onClick'");
    target.tv_add = Utils.castView(view, R.id.tv_add, "field 'tv_add'", TextView.class);
    viewTvAdd = view;
    // Repeated taps in quick succession are ignored, so the selection screen is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tv_invite' and method 'onClick'");
    target.tv_invite = Utils.castView(view, R.id.tv_invite, "field 'tv_invite'", TextView.class);
    viewTvInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", VRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClsDFrg2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.tv_add = null;
    target.tv_invite = null;
    target.recyclerView = null;

    // Detaching the listeners releases the lambdas' reference to the fragment.
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
    viewTvInvite.setOnClickListener(null);
    viewTvInvite = null;
  }
}
