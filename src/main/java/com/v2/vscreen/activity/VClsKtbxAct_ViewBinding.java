/*
 * Attaches a VClsKtbxAct to its layout. It finds the course header views, the list and the name
 * view by id and stores them in the activity's fields. The two action text views each get a
 * DebouncingOnClickListener that forwards clicks to the activity's onClick, where the id chooses
 * start or stop. A missing or mistyped view makes the lookup throw with the field named in the
 * message. unbind runs once, nulling each field and detaching both listeners; a second call throws
 * IllegalStateException.
 */
package com.v2.vscreen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.library.view.vrecylerview.VRecyclerView;
import com.yxt.stu.R;

public class VClsKtbxAct_ViewBinding implements Unbinder {
  private VClsKtbxAct target;

  private View view2131297068;

  private View view2131297152;

  @UiThread
  public VClsKtbxAct_ViewBinding(VClsKtbxAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VClsKtbxAct_ViewBinding(final VClsKtbxAct target, View source) {
    this.target = target;

    View view;
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.iv_course = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'iv_course'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", VRecyclerView.class);
    // Clickable views use findRequiredView followed by castView, so the same View is both stored
    // in the field and kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_qddm, "field 'tv_qddm' and method 'onClick'");
    target.tv_qddm = Utils.castView(view, R.id.tv_qddm, "field 'tv_qddm'", TextView.class);
    view2131297068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tzdm, "field 'tv_tzdm' and method 'onClick'");
    target.tv_tzdm = Utils.castView(view, R.id.tv_tzdm, "field 'tv_tzdm'", TextView.class);
    view2131297152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VClsKtbxAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.tv_tip = null;
    target.iv_course = null;
    target.recyclerView = null;
    target.tv_qddm = null;
    target.tv_tzdm = null;
    target.tv_name = null;

    // The listeners are cleared through the kept references because the activity's fields are
    // already null at this point. Without these references there would be no view left to detach
    // the listeners from.
    view2131297068.setOnClickListener(null);
    view2131297068 = null;
    view2131297152.setOnClickListener(null);
    view2131297152 = null;
  }
}
