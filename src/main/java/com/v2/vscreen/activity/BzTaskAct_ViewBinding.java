/*
 * Connects BzTaskAct's annotated fields to views found under a source view, and routes clicks on
 * the three clickable views to target.onClick. It keeps those three views so that unbind can
 * detach their listeners. The one-argument constructor uses the activity's window decor view as
 * the source. Any missing or wrongly typed view makes the lookup throw during construction. unbind
 * nulls the fields and can succeed only once.
 */
package com.v2.vscreen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.view.library.checkbox.CircleCheckBox;
import com.yxt.stu.R;

public class BzTaskAct_ViewBinding implements Unbinder {
  /**
   * target is non-null until unbind and serves as the already-unbound flag.
   */
  private BzTaskAct target;

  private View viewXsfs;

  private View viewKslx;

  private View viewSelStu;

  @UiThread
  public BzTaskAct_ViewBinding(BzTaskAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BzTaskAct_ViewBinding(final BzTaskAct target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with the quoted field description if the id is absent or the view
    // has a different type.
    target.et_rwmc = Utils.findRequiredViewAsType(source, R.id.et_rwmc, "field 'et_rwmc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_xsfs, "field 'et_xsfs' and method 'onClick'");
    target.et_xsfs = Utils.castView(view, R.id.et_xsfs, "field 'et_xsfs'", EditText.class);
    viewXsfs = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach target.onClick, which
    // switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_kslx, "field 'et_kslx' and method 'onClick'");
    target.et_kslx = Utils.castView(view, R.id.et_kslx, "field 'et_kslx'", EditText.class);
    viewKslx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.cb_task = Utils.findRequiredViewAsType(source, R.id.cb_task, "field 'cb_task'", CircleCheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_sel_stu, "field 'tv_sel_stu' and method 'onClick'");
    target.tv_sel_stu = Utils.castView(view, R.id.tv_sel_stu, "field 'tv_sel_stu'", TextView.class);
    viewSelStu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_sel_num = Utils.findRequiredViewAsType(source, R.id.tv_sel_num, "field 'tv_sel_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BzTaskAct target = this.target;
    // A second call fails because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_rwmc = null;
    target.et_xsfs = null;
    target.et_kslx = null;
    target.cb_task = null;
    target.tv_sel_stu = null;
    target.tv_sel_num = null;

    // Clearing the listeners stops clicks from reaching the activity after unbinding.
    viewXsfs.setOnClickListener(null);
    viewXsfs = null;
    viewKslx.setOnClickListener(null);
    viewKslx = null;
    viewSelStu.setOnClickListener(null);
    viewSelStu = null;
  }
}
