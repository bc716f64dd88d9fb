/*
 * Wires a VClsCreatAct to its layout. It finds the text field and both buttons by id and stores
 * them in the activity's fields. Each button gets a DebouncingOnClickListener that forwards the
 * click to the activity's onClick, which tells the buttons apart by view id. A missing view, or
 * one of another type, makes the lookup throw with the field named in the message. The button
 * views are also kept here so unbind can remove their listeners. unbind clears everything once; a
 * second call throws IllegalStateException.
 */
package com.v2.vscreen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.view.library.button.StateButton;
import com.yxt.stu.R;

public class VClsCreatAct_ViewBinding implements Unbinder {
  private VClsCreatAct target;

  private View view2131296362;

  private View view2131296354;

  @UiThread
  public VClsCreatAct_ViewBinding(VClsCreatAct target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VClsCreatAct_ViewBinding(final VClsCreatAct target, View source) {
    this.target = target;

    View view;
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'onClick'");
    target.btn_search = Utils.castView(view, R.id.btn_search, "field 'btn_search'", StateButton.class);
    view2131296362 = view;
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
    VClsCreatAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.btn_search = null;
    target.btn_cancel = null;

    view2131296362.setOnClickListener(null);
    view2131296362 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
  }
}
