/*
 * Connects ClsSignAct to its layout. It looks up the calendar and OK button by id, stores them in
 * the activity's public fields, and routes OK-button clicks to the activity's onClick through a
 * debouncing listener. unbind reverses this and may be called only once.
 */
package com.v2.vscreen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.view.library.button.StateButton;
import com.yxt.stu.R;

public class ClsSignAct_ViewBinding implements Unbinder {
  private ClsSignAct target;

  private View view2131296359;

  @UiThread
  public ClsSignAct_ViewBinding(ClsSignAct target) {
    // Without a given root, views are searched for in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClsSignAct_ViewBinding(final ClsSignAct target, View source) {
    this.target = target;

    View view;
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onClick'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", StateButton.class);
    view2131296359 = view;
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
    ClsSignAct target = this.target;
    // A second unbind call fails here because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.btn_ok = null;

    view2131296359.setOnClickListener(null);
    view2131296359 = null;
  }
}
