/*
 * Binds a VClsJoinAct to its layout. The list view and both buttons are found by id and stored in
 * the activity's public fields. Each button gets a DebouncingOnClickListener that passes the click
 * to the activity's onClick, where the view id picks join or cancel. A missing view, or one of
 * another type, makes the lookup throw with the field named. unbind nulls the fields and detaches
 * both listeners; calling it a second time throws IllegalStateException.
 */
package com.v2.vscreen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.library.view.vrecylerview.VRecyclerView;
import com.view.library.button.StateButton;
import com.yxt.stu.R;

public class VClsJoinAct_ViewBinding implements Unbinder {
  private VClsJoinAct target;

  private View view2131296359;

  private View view2131296354;

  @UiThread
  public VClsJoinAct_ViewBinding(VClsJoinAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VClsJoinAct_ViewBinding(final VClsJoinAct target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", VRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onClick'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", StateButton.class);
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClick'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", StateButton.class);
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VClsJoinAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btn_ok = null;
    target.btn_cancel = null;

    // The listeners are removed through the view references kept in this object, because the
    // activity's fields were already nulled above.
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
  }
}
