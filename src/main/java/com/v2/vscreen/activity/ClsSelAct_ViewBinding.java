/*
 * Connects ClsSelAct's view fields to views in its layout and sends clicks on the four selector
 * fields to ClsSelAct.onClick. The constructor looks up each view by id and fails if one is
 * absent. It keeps the four clickable views so unbind can remove their listeners later. unbind
 * clears the activity's view fields and those listeners and may run only once.
 */
package com.v2.vscreen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.library.view.vrecylerview.VRecyclerView;
import com.yxt.stu.R;

public class ClsSelAct_ViewBinding implements Unbinder {
  private ClsSelAct target;

  /**
   * The four saved views are the clickable selector fields, held only so unbind can detach their
   * listeners.
   */
  private View view2131296454;

  private View view2131296457;

  private View view2131296446;

  private View view2131296436;

  @UiThread
  public ClsSelAct_ViewBinding(ClsSelAct target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClsSelAct_ViewBinding(final ClsSelAct target, View source) {
    this.target = target;

    View view;
    // The text names the field and method reported in the error raised when the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.et_xymc, "field 'et_xymc' and method 'onClick'");
    target.et_xymc = Utils.castView(view, R.id.et_xymc, "field 'et_xymc'", EditText.class);
    view2131296454 = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap opens one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_zymc, "field 'et_zymc' and method 'onClick'");
    target.et_zymc = Utils.castView(view, R.id.et_zymc, "field 'et_zymc'", EditText.class);
    view2131296457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_nj, "field 'et_nj' and method 'onClick'");
    target.et_nj = Utils.castView(view, R.id.et_nj, "field 'et_nj'", EditText.class);
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_bj, "field 'et_bj' and method 'onClick'");
    target.et_bj = Utils.castView(view, R.id.et_bj, "field 'et_bj'", EditText.class);
    view2131296436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_lst = Utils.findRequiredViewAsType(source, R.id.ll_lst, "field 'll_lst'", LinearLayout.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", VRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClsSelAct target = this.target;
    // A second call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_xymc = null;
    target.et_zymc = null;
    target.et_nj = null;
    target.et_bj = null;
    target.ll_lst = null;
    target.tv_ok = null;
    target.recyclerView = null;

    // Removing the listeners lets the views drop their reference to the activity.
    view2131296454.setOnClickListener(null);
    view2131296454 = null;
    view2131296457.setOnClickListener(null);
    view2131296457 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
  }
}
