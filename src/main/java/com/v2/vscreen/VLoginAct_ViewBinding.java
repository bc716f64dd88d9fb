/*
 * Connects VLoginAct's fields to views under a root view and sends clicks on the login button, the
 * forgot-password text and the agreement text to target.onClick. It does this through
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind reverses every step.
 */
package com.v2.vscreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.view.library.button.StateButton;
import com.view.library.checkbox.CircleCheckBox;
import com.view.library.edt.XPEditText;
import com.yxt.stu.R;

public class VLoginAct_ViewBinding implements Unbinder {
  private VLoginAct target;

  private View btnOkView;

  private View txtForPwdView;

  private View tvArgView;

  @UiThread
  public VLoginAct_ViewBinding(VLoginAct target) {
    // Uses the window's decor view as the root, so it can only be called once the activity's
    // content exists.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VLoginAct_ViewBinding(final VLoginAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is missing from the layout. Any layout change must keep
    // all seven IDs.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_ok, "field 'btnLogin'", StateButton.class);
    // The three clickable views are kept so that unbind can remove their listeners after the
    // target's fields are cleared.
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.edtPNumber = Utils.findRequiredViewAsType(source, R.id.edt_number, "field 'edtPNumber'", XPEditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", XPEditText.class);
    target.cb_pwd = Utils.findRequiredViewAsType(source, R.id.cb_pwd, "field 'cb_pwd'", CircleCheckBox.class);
    view = Utils.findRequiredView(source, R.id.txt_for_pwd, "field 'txt_for_pwd' and method 'onClick'");
    target.txt_for_pwd = Utils.castView(view, R.id.txt_for_pwd, "field 'txt_for_pwd'", TextView.class);
    txtForPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_arg, "field 'tv_arg' and method 'onClick'");
    target.tv_arg = Utils.castView(view, R.id.tv_arg, "field 'tv_arg'", TextView.class);
    tvArgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.cb_xy = Utils.findRequiredViewAsType(source, R.id.cb_xy, "field 'cb_xy'", CircleCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VLoginAct target = this.target;
    // Nulling target makes a second unbind call fail with this exception instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.edtPNumber = null;
    target.edtPwd = null;
    target.cb_pwd = null;
    target.txt_for_pwd = null;
    target.tv_arg = null;
    target.cb_xy = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
    txtForPwdView.setOnClickListener(null);
    txtForPwdView = null;
    tvArgView.setOnClickListener(null);
    tvArgView = null;
  }
}
