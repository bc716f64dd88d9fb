/*
 * Wires a RsYTKAct's views into its fields, sends clicks on four of them to its onClick, and
 * undoes both in unbind. The one-argument constructor searches the activity window's decor view,
 * and the two-argument constructor does the lookups, throwing when a required id is absent. Each
 * clickable view is also kept in a private field so unbind can detach its listener after the
 * activity's fields are nulled. unbind may run only once for each binding.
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

public class RsYTKAct_ViewBinding implements Unbinder {
  private RsYTKAct target;

  /**
   * Kept only so unbind can remove the listeners set on these views.
   */
  private View btnOkView;
  private View tvIndustryView;
  private View tvProfessionView;
  private View tvFirstView;

  @UiThread
  public RsYTKAct_ViewBinding(RsYTKAct target) {
    // Views are looked up under the window's decor view, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RsYTKAct_ViewBinding(final RsYTKAct target, View source) {
    this.target = target;

    View view;
    // The view with id btn_ok is stored as btnLogin; the string is used only in the error raised
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_ok, "field 'btnLogin'", StateButton.class);
    btnOkView = view;
    // Debounced listener: a rapid repeat tap is dropped. All four views call the same onClick, so
    // it must switch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_industry, "field 'tv_industry' and method 'onClick'");
    target.tv_industry = Utils.castView(view, R.id.tv_industry, "field 'tv_industry'", TextView.class);
    tvIndustryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_profession, "field 'tv_profession' and method 'onClick'");
    target.tv_profession = Utils.castView(view, R.id.tv_profession, "field 'tv_profession'", TextView.class);
    tvProfessionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_first, "field 'tv_first' and method 'onClick'");
    target.tv_first = Utils.castView(view, R.id.tv_first, "field 'tv_first'", TextView.class);
    tvFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // et_code and recyclerView get no listener, so unbind has nothing to detach for them.
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", VRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RsYTKAct target = this.target;
    // target is cleared on the first call, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.tv_industry = null;
    target.tv_profession = null;
    target.tv_first = null;
    target.et_code = null;
    target.recyclerView = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
    tvIndustryView.setOnClickListener(null);
    tvIndustryView = null;
    tvProfessionView.setOnClickListener(null);
    tvProfessionView = null;
    tvFirstView.setOnClickListener(null);
    tvFirstView = null;
  }
}
