/*
 * Binds RsYZYAct's views to its fields, sends clicks on btn_ok and tv_type to its onClick, and
 * reverses both in unbind. Lookups throw when a required id is missing. The two clickable views
 * are kept in private fields so unbind can detach their listeners, and a second unbind throws.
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

import com.common.library.view.vrecylerview.VRecyclerView;
import com.view.library.button.StateButton;
import com.yxt.stu.R;

public class RsYZYAct_ViewBinding implements Unbinder {
  private RsYZYAct target;

  private View btnOkView;
  private View tvTypeView;

  @UiThread
  public RsYZYAct_ViewBinding(RsYZYAct target) {
    // The layout must already be set, since views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RsYZYAct_ViewBinding(final RsYZYAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnLogin' and method 'onClick'");
    // The view with id btn_ok is stored as btnLogin; the string only feeds the error raised when
    // the id is absent.
    target.btnLogin = Utils.castView(view, R.id.btn_ok, "field 'btnLogin'", StateButton.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // et_name gets no listener; its text is read when the search is sent.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'onClick'");
    target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", VRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RsYZYAct target = this.target;
    // target is nulled on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.et_name = null;
    target.tv_type = null;
    target.recyclerView = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
  }
}
